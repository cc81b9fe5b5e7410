/*
 * Plain data holder: an errorCode string and a list of DataBean rows, each holding five string
 * values with one getter and one setter per value.
 */
package com.lanteria.app.v2.moudel;

import java.util.List;

public class MyShopInfo {

    private String errorCode;
    private List<MyShopInfo.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<MyShopInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<MyShopInfo.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The field is spelled site_Logo, but its accessors are getSite_logo and setSite_logo,
         * with a lower-case l. Anything matching by accessor name sees Site_logo, and anything
         * matching by field name sees site_Logo.
         */
        private String site_Logo;
        private String site_title;
        private String Slogan;
        private String accountLinkAPP;
        /**
         * ID is text and stays null until setID is called.
         */
        private String ID;

        public String getSite_logo() {
            return site_Logo;
        }

        public void setSite_logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getAccountLinkAPP() {
            return accountLinkAPP;
        }

        public void setAccountLinkAPP(String accountLinkAPP) {
            this.accountLinkAPP = accountLinkAPP;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
