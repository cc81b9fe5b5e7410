/*
 * Describes the same three-level tree as the index accounts bean, running from the top object to
 * Data groups to ChannleData entries. Here, though, each ChannleData entry carries two lists:
 * Products, and Accounts with a site logo, site title and ID each. The product rows use a
 * priceType accessor instead of the 价格_type name used elsewhere, while the price fields keep their
 * original names. All values are Strings and every list stays null until its setter runs; setters
 * keep the caller's list reference rather than copying it.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetIndexSalersBean {

    private String errorCode;
    private List<GetIndexSalersBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GetIndexSalersBean.Data> getData() {
        return data;
    }

    public void setData(List<GetIndexSalersBean.Data> data) {
        this.data = data;
    }

    public static class ChannleData {

        private String logo;
        private String backgroudLogo;
        private String Object_Name;
        private String Slogan;
        private String Object_ID;
        /**
         * An upper-case field name with getProducts and setProducts as accessors, while the
         * neighbouring accounts field is lower case; both expose the same get/set shape.
         */
        private List<GetIndexSalersBean.Products> Products;
        /**
         * Independent of Products; nothing ties the two lists' sizes or positions together, so
         * either may be null or empty on its own.
         */
        private List<GetIndexSalersBean.Accounts> accounts;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBackgroudLogo() {
            return backgroudLogo;
        }

        public void setBackgroudLogo(String backgroudLogo) {
            this.backgroudLogo = backgroudLogo;
        }

        public String getObject_Name() {
            return Object_Name;
        }

        public void setObject_Name(String Object_Name) {
            this.Object_Name = Object_Name;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getObject_ID() {
            return Object_ID;
        }

        public void setObject_ID(String Object_ID) {
            this.Object_ID = Object_ID;
        }

        public List<GetIndexSalersBean.Products> getProducts() {
            return Products;
        }

        public void setProducts(List<GetIndexSalersBean.Products> Products) {
            this.Products = Products;
        }

        public List<GetIndexSalersBean.Accounts> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<GetIndexSalersBean.Accounts> accounts) {
            this.accounts = accounts;
        }
    }

    public static class Products {

        private String 商品主图;
        private String 商品名称;
        /**
         * Holds the price type under a different name than the sibling product beans, so code
         * copying rows by matching accessor names across beans would not pair getPriceType with
         * get价格_type.
         */
        private String priceType;
        private String 市场价;
        private String 销售价;
        private String ID;

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Only three String fields, unlike the Accounts type in the makers-info bean, which holds
     * product-style rows instead.
     */
    public static class Accounts {

        private String site_Logo;
        private String site_title;
        private String ID;

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Top-level group; getData returns a list of these, each holding a channleName and its list of
     * ChannleData entries.
     */
    public static class Data {

        private String channleName;
        private List<GetIndexSalersBean.ChannleData> ChannleData;

        public String getChannleName() {
            return channleName;
        }

        public void setChannleName(String channleName) {
            this.channleName = channleName;
        }

        public List<GetIndexSalersBean.ChannleData> getChannleData() {
            return ChannleData;
        }

        public void setChannleData(List<GetIndexSalersBean.ChannleData> ChannleData) {
            this.ChannleData = ChannleData;
        }
    }
}
