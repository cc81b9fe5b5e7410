/*
 * Wraps an error code and a list of DataBean entries, each holding eight String fields with a
 * plain getter and setter apiece. Nothing is derived or checked, and any field that is not set
 * reads back as null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class HomeGpListBean {

    private String errorCode;
    /**
     * getData returns the same list object that was passed to setData, so callers share it and can
     * change it.
     */
    private List<HomeGpListBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<HomeGpListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<HomeGpListBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String site_title;
        private String 商品主图;
        private String 商品名称;
        /**
         * Both this field and the next are Strings, so comparing them as numbers needs parsing.
         * Compared as text, "9.5" orders after "10.0" because '9' follows '1'.
         */
        private String 销售价;
        private String 市场价;
        /**
         * A String despite its prefix; the bean performs no conversion.
         */
        private String int_sell;
        private String ID;
        /**
         * An identifier kept alongside ID; the class does not relate the two.
         */
        private String Account_ID;

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }
    }
}
