/*
 * Pairs a list of Data entries with an errorCode string. Each Data holds seven strings and a check
 * flag, all with plain accessors that store values unchanged.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class BrandApplicationBean {

    /**
     * Null until setData; stored and returned by reference.
     */
    private List<BrandApplicationBean.Data> data;
    private String errorCode;

    public List<BrandApplicationBean.Data> getData() {
        return data;
    }

    public void setData(List<BrandApplicationBean.Data> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class Data {

        private String site_title;
        /**
         * Kept as a String, so any numeric ordering needs parsing first.
         */
        private String int_Order_ABC;
        /**
         * Starts false for each entry; its getter is getCheck, not the isCheck form that
         * BanlanceBean.DataBean uses.
         */
        private boolean check;
        private String site_Logo;
        private String Slogan;
        private String ID;
        private String countryName;
        private String Account_MemberLevelRemark;

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getInt_Order_ABC() {
            return int_Order_ABC;
        }

        public void setInt_Order_ABC(String int_Order_ABC) {
            this.int_Order_ABC = int_Order_ABC;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getAccount_MemberLevelRemark() {
            return Account_MemberLevelRemark;
        }

        public void setAccount_MemberLevelRemark(String Account_MemberLevelRemark) {
            this.Account_MemberLevelRemark = Account_MemberLevelRemark;
        }
    }
}
