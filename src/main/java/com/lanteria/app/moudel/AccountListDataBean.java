/*
 * Gson model for a list reply: an error code string and a list of DataBean records. Each record
 * describes one listed site with location, branding, score, cost, distance, two icon and text
 * pairs, and paging counts. Every field is a String, so numeric values such as score, distance or
 * counts must be parsed by callers. Three getters replace null with an empty string; the rest
 * return the stored value, which is null when the JSON omits the key.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AccountListDataBean  {

    private String errorCode;
    /**
     * Null when the reply has no data array, so callers must check before iterating; an empty
     * array gives an empty list.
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

    /**
     * Static nested class, so Gson and callers can create records without an outer instance.
     */
    public static class DataBean {

        private String ID;
        private String x;
        private String y;
        private String National_Flag;
        private String site_Logo;
        private String site_title;
        private String Slogan;
        private String int_score;
        private String CostPerPerson;
        private String distance;
        private String des1;
        private String icon1;
        private String des2;
        private String icon2;
        /**
         * SN, RecordCount and PageCount sit on each record rather than on the outer bean, so
         * paging totals are read from a list element.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;
        private String Account_MemberLevelRemark;
        private String shop_Introduction;

        public void setAccount_MemberLevelRemark(String Account_MemberLevelRemark) {
            this.Account_MemberLevelRemark = Account_MemberLevelRemark;
        }

        public String getAccount_MemberLevelRemark() {
            // Null-safe: a missing value returns "", so callers can use string methods on it
            // without a check; the setter still stores null as given.
            return null == Account_MemberLevelRemark ? "" : Account_MemberLevelRemark;

        }

        public void setShop_Introduction(String shop_Introduction) {
            this.shop_Introduction = shop_Introduction;
        }

        public String getShop_Introduction() {
            // Same null-to-empty rule as getAccount_MemberLevelRemark.
            return null == shop_Introduction ? "" : shop_Introduction;
        }

        public void setNational_Flag(String National_Flag) {
            this.National_Flag = National_Flag;
        }

        public String getNational_Flag() {
            // Same rule again; the getters below return null for a missing field.
            return null == National_Flag ? "" : National_Flag;
        }

        public String getX() {
            return this.x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return this.y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getID() {
            return this.ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSite_Logo() {
            return this.site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_title() {
            return this.site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSlogan() {
            return this.Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        /**
         * Score is text, so a value like "4.5" must be parsed by the caller, and parsing fails on
         * null or non-numeric text.
         */
        public String getInt_score() {
            return this.int_score;
        }

        public void setInt_score(String int_score) {
            this.int_score = int_score;
        }

        public String getCostPerPerson() {
            return this.CostPerPerson;
        }

        public void setCostPerPerson(String CostPerPerson) {
            this.CostPerPerson = CostPerPerson;
        }

        /**
         * Distance is the server's text as sent; no units are added or converted here.
         */
        public String getDistance() {
            return this.distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }



        public String getIcon1() {
            return this.icon1;
        }

        public void setIcon1(String icon1) {
            this.icon1 = icon1;
        }

        public String getDes1() {
            return this.des1;
        }

        public void setDes1(String des1) {
            this.des1 = des1;
        }

        public String getIcon2() {
            return this.icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public String getDes2() {
            return this.des2;
        }

        public void setDes2(String des2) {
            this.des2 = des2;
        }

        public String getSN() {
            return this.SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getRecordCount() {
            return this.RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getPageCount() {
            return this.PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

    }
}
