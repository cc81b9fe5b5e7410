/*
 * Holds a two-level record tree. The outer object carries an errorCode string and a list of Data
 * entries. Each Data entry carries logo, Object_Name, Slogan and Object_ID strings, plus four
 * lists built from the sibling nested classes ChannelList, Products, Accounts and NewsList. Every
 * method only stores or returns one field, so nothing is validated, defaulted or copied. A list
 * passed to a setter is the same instance the matching getter returns later, so changes made
 * through either reference are seen by both. Fields never set stay null, or 0 for the one int, so
 * readers have to null-check each list before iterating.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMakersListBean {

    /**
     * Kept as a raw String. Nothing in this class interprets it, so comparing it with any expected
     * status is left to whoever reads the bean.
     */
    private String errorCode;
    /**
     * Null until setData is called, so a list that was never set and an empty list are different
     * states, and both have to be handled before looping.
     */
    private List<GetMakersListBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GetMakersListBean.Data> getData() {
        return data;
    }

    public void setData(List<GetMakersListBean.Data> data) {
        this.data = data;
    }

    /**
     * One entry of data. The field names keep their mixed case and underscores (Object_Name,
     * Slogan, Products), and the accessors follow them. A mapper that binds by field name would
     * stop filling a field whose name is changed, so a rename has to stay in step with the data
     * source.
     */
    public static class Data {

        private String logo;
        private String backgroudLogo;
        private String Object_Name;
        private String Slogan;
        private String Object_ID;
        private List<GetMakersListBean.ChannelList> channelList;
        /**
         * The element type is this file's own Products class, not
         * GetMakersMoreInfo_sfBean.Products. The two share a simple name but have different
         * fields, so a list of one cannot be assigned to a field of the other.
         */
        private List<GetMakersListBean.Products> Products;
        private List<GetMakersListBean.Accounts> accounts;
        private List<GetMakersListBean.NewsList> newsList;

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

        public List<GetMakersListBean.ChannelList> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<GetMakersListBean.ChannelList> channelList) {
            this.channelList = channelList;
        }

        public List<GetMakersListBean.Products> getProducts() {
            return Products;
        }

        public void setProducts(List<GetMakersListBean.Products> Products) {
            this.Products = Products;
        }

        public List<GetMakersListBean.Accounts> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<GetMakersListBean.Accounts> accounts) {
            this.accounts = accounts;
        }

        public List<GetMakersListBean.NewsList> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<GetMakersListBean.NewsList> newsList) {
            this.newsList = newsList;
        }
    }

    /**
     * Holds only a logo string and a name string. There is no identifier field, so two entries can
     * be told apart only by those two values.
     */
    public static class ChannelList {

        private String channleLogo;
        private String channleName;

        public String getChannleLogo() {
            return channleLogo;
        }

        public void setChannleLogo(String channleLogo) {
            this.channleLogo = channleLogo;
        }

        public String getChannleName() {
            return channleName;
        }

        public void setChannleName(String channleName) {
            this.channleName = channleName;
        }
    }

    /**
     * The 市场价 and 销售价 values are Strings, so numeric use needs parsing, and the reader has to
     * handle a blank or non-numeric value. GetMakersMoreInfo_sfBean.Products uses ID and 价格_type,
     * while this class uses Product_ID and priceType, so code moving values between the two must
     * map those fields by hand.
     */
    public static class Products {

        private String 商品主图;
        private String 商品名称;
        private String priceType;
        private String 市场价;
        private String 销售价;
        private String Product_ID;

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

        public String getProduct_ID() {
            return Product_ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }
    }

    /**
     * Three String fields, held as given. This ID is a String, while ProductChannleList in
     * GetMakersMoreInfo_sfBean keeps its ID as an int, so the two cannot be compared without
     * conversion.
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
     * int_type is a primitive int and reads 0 when never set, whereas int_hist is a String.
     * GetMakersMoreInfo_sfBean.ChannleItem keeps int_type as a String, so values from the two
     * classes need conversion before they are compared.
     */
    public static class NewsList {

        private String PicUrl;
        private String int_hist;
        private String title;
        private int int_type;
        private String ID;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
