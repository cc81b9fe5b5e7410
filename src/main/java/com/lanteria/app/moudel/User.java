/*
 * Holds an error code and one DataBean, not a list, carrying member values as Strings with a
 * getter and setter each. The object only stores what it is given; nothing is checked or derived.
 */
package com.lanteria.app.moudel;

public class User {

    /**
     * A single nested object; getData returns null until it is set, so callers check before
     * reading any member value.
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

    /**
     * Setters take any value, null included, and simply overwrite the field.
     */
    public static class DataBean {

        /**
         * Every field is a String, bit_auth included, so any yes-or-no reading of it is up to the
         * caller.
         */
        private String job_business;
        /**
         * The two IM_ values are independent Strings, stored and returned unchanged.
         */
        private String IM_PassWord;
        private String IM_PassWord_Tx;
        /**
         * Member_ID and parent_ID are separate fields; setting one never changes the other.
         */
        private String Member_ID;
        private String parent_ID;
        private String Mobile;
        private String headimgurl;
        private String bit_auth;
        private String NickName;

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getIM_PassWord() {
            return IM_PassWord;
        }

        public void setIM_PassWord(String IM_PassWord) {
            this.IM_PassWord = IM_PassWord;
        }

        public String getIM_PassWord_Tx() {
            return IM_PassWord_Tx;
        }

        public void setIM_PassWord_Tx(String IM_PassWord_Tx) {
            this.IM_PassWord_Tx = IM_PassWord_Tx;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }
}
