/*
 * Pairs an error code with a list of DataBean entries, each holding three Strings. Every accessor
 * is a direct field read or write with no checks.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GuangGaoBean {

    /**
     * Null until setData runs, and the getter hands back the same list object rather than a copy.
     */
    private List<DataBean> data;
    private String errorCode;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean {

        private String PicUrl;
        private String Url_app;
        /**
         * A free-form String passed through untouched; the class imposes no format on it.
         */
        private String otherParameter;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getUrl_app() {
            return Url_app;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }
    }
}
