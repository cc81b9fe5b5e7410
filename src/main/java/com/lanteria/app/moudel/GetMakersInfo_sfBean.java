/*
 * Holds one DataBean record with no error code field. The record carries display strings, a share
 * URL, a license URL, an address with x and y strings, admin and object IDs, a phone number, an
 * int staff_int_type, and two lists. One list holds Products rows and the other holds Accounts
 * rows. Both row types store an image, a name, two price strings and an ID; Products adds 价格_type
 * and Accounts adds RecordCount. Every list and String starts null, and every setter keeps exactly
 * what it is given.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMakersInfo_sfBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Despite the name, these rows carry product-style fields rather than the site logo and title
     * of the Accounts type in the salers bean; the two classes share only the simple name.
     */
    public static class Accounts {

        /**
         * A String on every row; nothing here requires all rows to carry the same value or ties it
         * to the size of the accounts list.
         */
        private String RecordCount;
        private String 商品主图;
        private String 商品名称;
        private String 销售价;
        private String 市场价;
        private String ID;

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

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

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Same field set as the product rows in the index accounts bean, but a separate class, so
     * instances are not interchangeable between the two beans.
     */
    public static class Products {

        private String 商品主图;
        private String 商品名称;
        private String 价格_type;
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

        public String get价格_type() {
            return 价格_type;
        }

        public void set价格_type(String 价格_type) {
            this.价格_type = 价格_type;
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

    public static class DataBean {

        private String backgroudLogo;
        private String logo;
        private String shareurl;
        /**
         * Primitive int defaulting to 0, and the only non-String scalar in this record.
         */
        private int staff_int_type;
        private String License_url;
        private String Object_Name;
        private String Slogan;
        private String description;
        private String Address;
        /**
         * x and y are Strings, so a value such as "121.5" stays text and is neither parsed nor
         * range-checked here.
         */
        private String x;
        private String y;
        private String Account_ID_Admin;
        private String Object_ID;
        private String Tel;
        /**
         * Both list fields are held as passed; Products rows and Accounts rows are separate lists
         * with no link between their positions, and either may be null.
         */
        private List<GetMakersInfo_sfBean.Products> Products;
        private List<GetMakersInfo_sfBean.Accounts> accounts;

        public String getBackgroudLogo() {
            return backgroudLogo;
        }

        public void setBackgroudLogo(String backgroudLogo) {
            this.backgroudLogo = backgroudLogo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public int getStaff_int_type() {
            return staff_int_type;
        }

        public void setStaff_int_type(int staff_int_type) {
            this.staff_int_type = staff_int_type;
        }

        public String getLicense_url() {
            return License_url;
        }

        public void setLicense_url(String License_url) {
            this.License_url = License_url;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getAccount_ID_Admin() {
            return Account_ID_Admin;
        }

        public void setAccount_ID_Admin(String Account_ID_Admin) {
            this.Account_ID_Admin = Account_ID_Admin;
        }

        public String getObject_ID() {
            return Object_ID;
        }

        public void setObject_ID(String Object_ID) {
            this.Object_ID = Object_ID;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public List<GetMakersInfo_sfBean.Products> getProducts() {
            return Products;
        }

        public void setProducts(List<GetMakersInfo_sfBean.Products> Products) {
            this.Products = Products;
        }

        public List<GetMakersInfo_sfBean.Accounts> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<GetMakersInfo_sfBean.Accounts> accounts) {
            this.accounts = accounts;
        }
    }
}
