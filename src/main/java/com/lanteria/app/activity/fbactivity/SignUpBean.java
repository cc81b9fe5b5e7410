/*
 * Holds a reply made of an errorCode string and a list of DataBean entries. Every field of both
 * classes is a String or a list with a getter and a setter; nothing is computed or checked, so
 * absent values read as null.
 */
package com.lanteria.app.activity.fbactivity;

import java.util.List;

public class SignUpBean {

    private List<SignUpBean.DataBean> data;
    /**
     * A string, like the errorCode the other screens here compare with "200".
     */
    private String errorCode;

    public List<SignUpBean.DataBean> getData() {
        return data;
    }

    public void setData(List<SignUpBean.DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * One sign-up entry: the member's picture, ID, names and mobile, a pubDate text, a fee name
     * and amount, an otherParameter text and an isFinished text.
     */
    public static class DataBean {

        private String headimgurl;
        /**
         * The capitalised names keep the keys' spelling, such as Member_ID, which the requests
         * here also send.
         */
        private String Member_ID;
        private String RealName;
        private String Mobile;
        private String NickName;
        private String pubDate;
        private String costsName;
        /**
         * Raw text; this bean does not split it.
         */
        private String otherParameter;
        private String isFinished;
        /**
         * A string, so the amount is neither parsed nor rounded here.
         */
        private String costsMoney;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getCostsName() {
            return costsName;
        }

        public void setCostsName(String costsName) {
            this.costsName = costsName;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }

        public String getCostsMoney() {
            return costsMoney;
        }

        public void setCostsMoney(String costsMoney) {
            this.costsMoney = costsMoney;
        }
    }
}
