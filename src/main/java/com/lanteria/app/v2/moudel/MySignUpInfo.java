/*
 * Plain data holder: an errorCode string and a list of DataBean rows, each a flat set of seventeen
 * String values. No value is parsed, checked or converted here, so each one holds exactly the text
 * it was given.
 */
package com.lanteria.app.v2.moudel;

import java.util.List;

public class MySignUpInfo {

    private String errorCode;
    /**
     * DataBean here is this file's nested class; the list is null until setData is called.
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

        private String headimgurl;
        private String RealName;
        private String title;
        /**
         * pubDate, pubDate_AD_begin and pubDate_AD_last are plain text, so any ordering or
         * comparison of them is a string comparison unless the caller parses them first.
         */
        private String pubDate;
        private String NickName;
        private String Mobile;
        private String pubDate_AD_begin;
        private String pubDate_AD_last;
        private String Address;
        /**
         * costsMoney is text, so arithmetic on it needs a parse by the caller, and that parse
         * fails for text that is not a number.
         */
        private String costsMoney;
        /**
         * isFinished is a String, not a boolean, so a test on it compares text.
         */
        private String isFinished;
        /**
         * otherParameter is stored as an opaque string; this class never splits it or reads into
         * it.
         */
        private String otherParameter;
        /**
         * Address_Y and Address_X are separate text values; nothing here ties them together or
         * checks them.
         */
        private String Address_Y;
        private String Address_X;
        /**
         * Article_ID, ID and Member_ID are three distinct ids, all text, so they compare as
         * strings, where "07" and "7" differ.
         */
        private String Article_ID;
        private String ID;
        private String Member_ID;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPubDate_AD_begin() {
            return pubDate_AD_begin;
        }

        public void setPubDate_AD_begin(String pubDate_AD_begin) {
            this.pubDate_AD_begin = pubDate_AD_begin;
        }

        public String getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setPubDate_AD_last(String pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getCostsMoney() {
            return costsMoney;
        }

        public void setCostsMoney(String costsMoney) {
            this.costsMoney = costsMoney;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setAddress_Y(String Address_Y) {
            this.Address_Y = Address_Y;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public void setAddress_X(String Address_X) {
            this.Address_X = Address_X;
        }

        public String getArticle_ID() {
            return Article_ID;
        }

        public void setArticle_ID(String Article_ID) {
            this.Article_ID = Article_ID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * Member_ID has a getter but no setter, so once a row is built this class offers no way to
         * change it.
         */
        public String getMember_ID() {
            return Member_ID;
        }
    }
}
