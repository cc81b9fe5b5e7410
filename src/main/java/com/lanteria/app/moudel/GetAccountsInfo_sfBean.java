/*
 * Holds a single DataBean made of logo and background image strings, names, flag strings, a
 * description, a slogan, address and contact strings, plus three lists of TelData, Products and
 * Accounts entries. Products and Accounts share the same six fields, and Accounts adds a
 * RecordCount string. Every field is a String or a List, so anything unset reads null rather than
 * a default number. Nothing is validated, derived or copied on the way in or out.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountsInfo_sfBean {

    /**
     * One object, not a list, and there is no errorCode beside it, unlike in CreatorShopBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs a Name with a Tel string; DataBean keeps a list of these next to its own single Tel
     * field, and the two are stored independently.
     */
    public static class TelData {

        private String Name;
        private String Tel;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }
    }

    /**
     * An element of DataBean.Products; its fields use Chinese identifiers, and the getters and
     * setters keep them unchanged, so get商品名称 returns 商品名称.
     */
    public static class Products {

        /**
         * Every field, including ID, 市场价 and 销售价, is a String, so sorting or summing them needs
         * parsing by the caller; ID here is a String while ChannleItem in
         * GetAccountMoreInfo_sfBean uses an int.
         */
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

    /**
     * An element of DataBean.accounts, with the same six fields as Products plus RecordCount; the
     * two classes are unrelated types, so a Products entry cannot be used where an Accounts entry
     * is expected, or the reverse.
     */
    public static class Accounts {

        /**
         * RecordCount is held by each entry, not by the list, so entries in one list may carry
         * different values and an empty list carries none.
         */
        private String RecordCount;
        private String 商品主图;
        private String 商品名称;
        private String 价格_type;
        private String 市场价;
        private String 销售价;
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

    /**
     * Every field starts null and stays null unless its setter runs, so callers that call methods
     * on a getter's result must handle null.
     */
    public static class DataBean {

        /**
         * The field is spelled backgroudLogo, and its accessors getBackgroudLogo and
         * setBackgroudLogo follow that spelling, so code must use those exact names.
         */
        private String backgroudLogo;
        private String logo;
        private String Object_Name;
        private String Ccname;
        private String National_Flag;
        /**
         * National_Flag and Account_Catalog_flag are Strings, not booleans, so any yes/no reading
         * depends on comparing their text, which String.equals does case-sensitively.
         */
        private String Account_Catalog_flag;
        private String Account_MemberLevelRemark;
        private String description;
        private String Slogan;
        private String Address;
        private String x;
        private String y;
        private String Account_ID_Admin;
        private String Object_ID;
        private String Tel;
        /**
         * telData, Products and accounts are three separate lists; the field Products is
         * capitalized, while its accessors are getProducts and setProducts.
         */
        private List<GetAccountsInfo_sfBean.TelData> telData;
        private List<GetAccountsInfo_sfBean.Products> Products;
        private List<GetAccountsInfo_sfBean.Accounts> accounts;
        /**
         * smallProgramPath and smallProgramOriginalID are separate strings with no check tying
         * them together; setting one leaves the other as it was.
         */
        private String smallProgramPath;
        private String smallProgramOriginalID;
        /**
         * A plain String; it is not parsed or validated here.
         */
        private String shareurl;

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

        public String getObject_Name() {
            return Object_Name;
        }

        public void setObject_Name(String Object_Name) {
            this.Object_Name = Object_Name;
        }

        public String getCcname() {
            return Ccname;
        }

        public void setCcname(String Ccname) {
            this.Ccname = Ccname;
        }

        public String getNational_Flag() {
            return National_Flag;
        }

        public void setNational_Flag(String National_Flag) {
            this.National_Flag = National_Flag;
        }

        public String getAccount_Catalog_flag() {
            return Account_Catalog_flag;
        }

        public void setAccount_Catalog_flag(String Account_Catalog_flag) {
            this.Account_Catalog_flag = Account_Catalog_flag;
        }

        public String getAccount_MemberLevelRemark() {
            return Account_MemberLevelRemark;
        }

        public void setAccount_MemberLevelRemark(String Account_MemberLevelRemark) {
            this.Account_MemberLevelRemark = Account_MemberLevelRemark;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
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

        public List<GetAccountsInfo_sfBean.TelData> getTelData() {
            return telData;
        }

        public void setTelData(List<GetAccountsInfo_sfBean.TelData> telData) {
            this.telData = telData;
        }

        /**
         * Returns the stored list itself, so adding to it changes this DataBean's contents
         * directly.
         */
        public List<GetAccountsInfo_sfBean.Products> getProducts() {
            return Products;
        }

        public void setProducts(List<GetAccountsInfo_sfBean.Products> Products) {
            this.Products = Products;
        }

        public List<GetAccountsInfo_sfBean.Accounts> getAccounts() {
            return accounts;
        }

        public void setAccounts(List<GetAccountsInfo_sfBean.Accounts> accounts) {
            this.accounts = accounts;
        }

        public String getSmallProgramPath() {
            return smallProgramPath;
        }

        public void setSmallProgramPath(String smallProgramPath) {
            this.smallProgramPath = smallProgramPath;
        }

        public String getSmallProgramOriginalID() {
            return smallProgramOriginalID;
        }

        public void setSmallProgramOriginalID(String smallProgramOriginalID) {
            this.smallProgramOriginalID = smallProgramOriginalID;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
