/*
 * Pairs a list of Data entries with an errorCode string. Each Data holds eleven strings with plain
 * getters and setters, among them two channel names, CaiJi_Channel_one and CaiJi_Channel_two,
 * amounts and an authID.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AuthRejectBean {

    /**
     * Null until setData; stored by reference, so getData returns the very list that was set.
     */
    private List<AuthRejectBean.Data> data;
    private String errorCode;

    public List<AuthRejectBean.Data> getData() {
        return data;
    }

    public void setData(List<AuthRejectBean.Data> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class Data {

        /**
         * These two names sit beside CaiJi_Channel_one and CaiJi_Channel_two; nothing here keeps
         * the pairs consistent.
         */
        private String Channel_two_name;
        private String Channel_one_name;
        private String CaiJi_Channel_one;
        private String CaiJi_Channel_two;
        /**
         * RealName and CertifiedImage are stored as given, with no checks.
         */
        private String RealName;
        private String CertifiedImage;
        private String AmountName;
        /**
         * A String here, unlike the int Amount_deposit in AuthData.DataBean, so a value read from
         * one must be converted before it goes into the other.
         */
        private String Amount_deposit;
        private String Amount;
        private String authID;
        /**
         * Text here, but an int in AuthenticationStateBean.Data.
         */
        private String int_type_news;

        public String getChannel_two_name() {
            return Channel_two_name;
        }

        public void setChannel_two_name(String Channel_two_name) {
            this.Channel_two_name = Channel_two_name;
        }

        public String getChannel_one_name() {
            return Channel_one_name;
        }

        public void setChannel_one_name(String Channel_one_name) {
            this.Channel_one_name = Channel_one_name;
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

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }

        public String getAmount_deposit() {
            return Amount_deposit;
        }

        public void setAmount_deposit(String Amount_deposit) {
            this.Amount_deposit = Amount_deposit;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getAuthID() {
            return authID;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(String int_type_news) {
            this.int_type_news = int_type_news;
        }
    }
}
