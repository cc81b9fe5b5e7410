/*
 * Carries an error code and a list of Data entries. Each Data holds ten String fields, an int
 * Account_ID, and two further lists of Product_Type and TypenumInfo entries, which gives a
 * three-level tree. All three nested types are inner classes, so each instance is tied to an
 * enclosing GetProductMember_listBean. Values are stored exactly as set, with no parsing or
 * validation.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetProductMember_listBean {

    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Inner class, created with bean.new Data(). Its two list fields start as null, not empty, so
     * callers must check them before iterating.
     */
    public class Data {

        private String Tel;
        private String Address;
        /**
         * Address_X and Address_Y are kept as Strings, and nothing here converts them to numbers.
         */
        private String Address_X;
        private String Address_Y;
        private String background;
        private String headimgurl;
        private String job_business;
        private String NickName;
        private String RealName;
        private String Mobile;
        /**
         * Primitive int, so an unset Account_ID reads as 0.
         */
        private int Account_ID;
        /**
         * Product_Type and TypenumInfo are declared beside Data in the outer class, not inside it.
         * Because each field name matches its type name, the bare name in an expression means the
         * field.
         */
        private List<Product_Type> Product_Type;
        private List<TypenumInfo> TypenumInfo;

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getTel() {
            return Tel;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress_X(String Address_X) {
            this.Address_X = Address_X;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public void setAddress_Y(String Address_Y) {
            this.Address_Y = Address_Y;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setProduct_Type(List<Product_Type> Product_Type) {
            this.Product_Type = Product_Type;
        }

        public List<Product_Type> getProduct_Type() {
            return Product_Type;
        }

        public void setTypenumInfo(List<TypenumInfo> TypenumInfo) {
            this.TypenumInfo = TypenumInfo;
        }

        public List<TypenumInfo> getTypenumInfo() {
            return TypenumInfo;
        }
    }

    /**
     * Inner class. num is a plain int that reads 0 when unset, and nothing here ties it to the
     * length of any list.
     */
    public class TypenumInfo {
        private int ID;
        private String name;
        private int num;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * Inner class holding an int ID and three Strings, stored as given with no checks.
     */
    public class Product_Type {
        private int ID;
        private String Menu_name;
        private String icon;
        private String Link_URL;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setMenu_name(String Menu_name) {
            this.Menu_name = Menu_name;
        }

        public String getMenu_name() {
            return Menu_name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setLink_URL(String Link_URL) {
            this.Link_URL = Link_URL;
        }

        public String getLink_URL() {
            return Link_URL;
        }
    }
}
