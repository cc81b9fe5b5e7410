/*
 * Holds a response whose data is a list of Data rows beside an errorCode string. Each Data row
 * keeps twenty fields, all Strings, including numeric-looking ones such as int_Comments,
 * int_score, makerCount and CostPerPerson, so every conversion is left to callers. Getters and
 * setters only pass references in and out. There is no validation and no required call order, and
 * any field not set reads as null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class TailDetailsBean {

    private String errorCode;
    /**
     * Null until setData runs; getData returns this same list rather than a copy.
     */
    private List<TailDetailsBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<TailDetailsBean.Data> getData() {
        return data;
    }

    public void setData(List<TailDetailsBean.Data> data) {
        this.data = data;
    }

    /**
     * One row of shop detail. Since every field is a String, nothing here tells null apart from
     * empty text or normalises either.
     */
    public static class Data {

        private String site_title;
        private String CostPerPerson;
        private String shop_address;
        private String shop_tel;
        private String shop_BusinessHours;
        private String shop_Introduction;
        /**
         * Held as one String, not a List, beside the separate site_Logo field; this class does no
         * splitting of it.
         */
        private String site_Logo_arr;
        private String x;
        private String y;
        /**
         * int_Comments and int_score are Strings despite their prefix. A value like "4.5" passes
         * through unchanged, and Integer.parseInt on it would throw NumberFormatException, so
         * callers must choose a suitable parse.
         */
        private String int_Comments;
        private String int_score;
        private String site_web_URL_GoTo;
        private String Member_ID_Parent;
        private String NickName;
        private String Member_ID;
        /**
         * Text rather than boolean, so any check on it is a string comparison done by the caller.
         */
        private String IsAttention;
        private String makerCount;
        private String ID;
        private String site_Logo;
        private String shareurl;

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getCostPerPerson() {
            return CostPerPerson;
        }

        public void setCostPerPerson(String CostPerPerson) {
            this.CostPerPerson = CostPerPerson;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getShop_BusinessHours() {
            return shop_BusinessHours;
        }

        public void setShop_BusinessHours(String shop_BusinessHours) {
            this.shop_BusinessHours = shop_BusinessHours;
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

        public String getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(String int_Comments) {
            this.int_Comments = int_Comments;
        }

        public String getInt_score() {
            return int_score;
        }

        public void setInt_score(String int_score) {
            this.int_score = int_score;
        }

        public String getSite_web_URL_GoTo() {
            return site_web_URL_GoTo;
        }

        public void setSite_web_URL_GoTo(String site_web_URL_GoTo) {
            this.site_web_URL_GoTo = site_web_URL_GoTo;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        /**
         * Returns the count as stored text; convert before using it as a number.
         */
        public String getMakerCount() {
            return makerCount;
        }

        public void setMakerCount(String makerCount) {
            this.makerCount = makerCount;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
