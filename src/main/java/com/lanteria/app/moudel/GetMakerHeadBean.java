/*
 * Holds a single DataBean object rather than a list, plus an error code string. The DataBean
 * gathers fourteen String fields for one record: names, logos, phone numbers, IDs, and strings
 * such as IsAttention and PerPerson. Because getData returns one object, callers read fields from
 * it directly and must handle it being null when it was never set.
 */
package com.lanteria.app.moudel;

public class GetMakerHeadBean {

    /**
     * A single object, unlike the list-valued data fields of most other beans in this package;
     * null until setData is called.
     */
    private DataBean data;
    private String errorCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean {

        private String logo;
        private String National_Flag;
        private String Object_Name;
        private String shop_Introduction;
        /**
         * Despite the _arr suffix this is one String, not a list; any splitting into parts is left
         * to the caller.
         */
        private String site_Logo_arr;
        /**
         * Tel and shop_Tel are separate fields with their own accessors; setting one never changes
         * the other.
         */
        private String Tel;
        private String Account_ID_Admin;
        private String backgroudLogo;
        private String PerPerson;
        /**
         * A String, not a boolean, so its value is whatever text was stored; nothing here maps it
         * to true or false.
         */
        private String IsAttention;
        private String Object_ID;
        private String Ccname;
        private String Manager_ID;
        /**
         * Like every field in this record it defaults to null, so a partly filled record returns
         * null from the getters of fields never set.
         */
        private String shop_Tel;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNational_Flag() {
            return National_Flag;
        }

        public void setNational_Flag(String National_Flag) {
            this.National_Flag = National_Flag;
        }

        public String getObject_Name() {
            return Object_Name;
        }

        public void setObject_Name(String Object_Name) {
            this.Object_Name = Object_Name;
        }

        public String getShop_Introduction() {
            return shop_Introduction;
        }

        public void setShop_Introduction(String shop_Introduction) {
            this.shop_Introduction = shop_Introduction;
        }

        public String getSite_Logo_arr() {
            return site_Logo_arr;
        }

        public void setSite_Logo_arr(String site_Logo_arr) {
            this.site_Logo_arr = site_Logo_arr;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getAccount_ID_Admin() {
            return Account_ID_Admin;
        }

        public void setAccount_ID_Admin(String Account_ID_Admin) {
            this.Account_ID_Admin = Account_ID_Admin;
        }

        public String getBackgroudLogo() {
            return backgroudLogo;
        }

        public void setBackgroudLogo(String backgroudLogo) {
            this.backgroudLogo = backgroudLogo;
        }

        public String getPerPerson() {
            return PerPerson;
        }

        public void setPerPerson(String PerPerson) {
            this.PerPerson = PerPerson;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getObject_ID() {
            return Object_ID;
        }

        public void setObject_ID(String Object_ID) {
            this.Object_ID = Object_ID;
        }

        public String getCcname() {
            return Ccname;
        }

        public void setCcname(String Ccname) {
            this.Ccname = Ccname;
        }

        public String getManager_ID() {
            return Manager_ID;
        }

        public void setManager_ID(String Manager_ID) {
            this.Manager_ID = Manager_ID;
        }

        public String getShop_Tel() {
            return shop_Tel;
        }

        public void setShop_Tel(String shop_Tel) {
            this.shop_Tel = shop_Tel;
        }
    }
}
