/*
 * Pairs an errorCode string with a list of DataBean entries, each holding twelve strings with
 * plain getters and setters that store values as given. Nothing here validates or links the
 * fields, so any consistency between them is up to callers.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class BoHuiBean {

    private String errorCode;
    /**
     * Null until setData; the list is held and returned by reference.
     */
    private List<BoHuiBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<BoHuiBean.DataBean> getData() {
        return data;
    }

    public void setData(List<BoHuiBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String NickName;
        /**
         * Only one channel pair appears here, Channel_one_name with CaiJi_Channel_one, unlike
         * AuthRejectBean.Data, which also carries the second pair.
         */
        private String Channel_one_name;
        private String CaiJi_Channel_one;
        private String job_business;
        private String CompanyName;
        private String RealName;
        /**
         * Card_ID and Card_SN are two separate strings; setting one leaves the other unchanged.
         */
        private String Card_ID;
        private String Card_SN;
        private String authurl;
        private String authID;
        /**
         * A String here, whereas AuthenticationStateBean.Data stores int_type_news as an int.
         */
        private String int_type_news;
        /**
         * Stored as a plain string; nothing here loads or checks what it refers to.
         */
        private String CertifiedImage;

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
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

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public String getCard_SN() {
            return Card_SN;
        }

        public void setCard_SN(String Card_SN) {
            this.Card_SN = Card_SN;
        }

        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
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

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }
    }
}
