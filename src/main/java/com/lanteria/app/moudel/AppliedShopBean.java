/*
 * Pairs an errorCode string with a list of Data rows, each a set of five strings with plain
 * accessors. Setters store what they receive as is, with no validation or copying.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AppliedShopBean {

    private String errorCode;
    /**
     * Null until setData is called; the list passed in is kept by reference, so later changes to
     * it show through getData.
     */
    private List<AppliedShopBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<AppliedShopBean.Data> getData() {
        return data;
    }

    public void setData(List<AppliedShopBean.Data> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows are created without an outer AppliedShopBean.
     */
    public static class Data {

        private String Account_ID;
        private String site_title;
        private String site_Logo;
        private String Slogan;
        /**
         * Kept as a String despite its prefix, so any numeric use needs the caller to parse it.
         */
        private String int_state;

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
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

        public String getInt_state() {
            return int_state;
        }

        public void setInt_state(String int_state) {
            this.int_state = int_state;
        }
    }
}
