/*
 * Pairs an errorCode string with a list of DataBean entries, each holding thirteen strings with
 * matching getters and setters. Every value, amounts and status included, is kept as text, so
 * callers parse before comparing or computing.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AuthInfoBean {

    private String errorCode;
    /**
     * Null until setData is called; the list is stored and returned by reference.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String authID;
        private String Card_ID;
        private String CertifiedImage;
        private String Class_Name;
        private String RealName;
        /**
         * A String here but an int in AuthenticationStateBean.Data, so code copying between them
         * must convert.
         */
        private String int_type_news;
        /**
         * Amount and Amount_Paid are separate strings; nothing here checks one against the other.
         */
        private String Amount;
        private String authurl;
        /**
         * The two CaiJi_Channel fields are independent; setting one leaves the other as it was.
         */
        private String CaiJi_Channel_one;
        private String CaiJi_Channel_two;
        /**
         * Also a String here, whereas AuthenticationStateBean.Data holds int_auth_status as an int
         * defaulting to 0.
         */
        private String int_auth_status;
        /**
         * Stored as given and null until set, even when int_auth_status has a value.
         */
        private String authRejectRemark;
        private String Amount_Paid;

        public String getAuthID() {
            return authID;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(String int_type_news) {
            this.int_type_news = int_type_news;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }

        public String getCaiJi_Channel_one() {
            return CaiJi_Channel_one;
        }

        public void setCaiJi_Channel_one(String CaiJi_Channel_one) {
            this.CaiJi_Channel_one = CaiJi_Channel_one;
        }

        public String getCaiJi_Channel_two() {
            return CaiJi_Channel_two;
        }

        public void setCaiJi_Channel_two(String CaiJi_Channel_two) {
            this.CaiJi_Channel_two = CaiJi_Channel_two;
        }

        public String getInt_auth_status() {
            return int_auth_status;
        }

        public void setInt_auth_status(String int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        public String getAmount_Paid() {
            return Amount_Paid;
        }

        public void setAmount_Paid(String Amount_Paid) {
            this.Amount_Paid = Amount_Paid;
        }
    }
}
