/*
 * Wraps an error code and a list of Data entries. Each entry has six String fields, read and
 * written only through direct accessors.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class LikePeopleBean {

    private String errorCode;
    /**
     * Null until setData runs, so callers must check it before iterating.
     */
    private List<LikePeopleBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<LikePeopleBean.Data> getData() {
        return data;
    }

    public void setData(List<LikePeopleBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String headimgurl;
        private String RealName;
        /**
         * Text, not a number, so a caller doing arithmetic must parse it and handle null.
         */
        private String int_hist;
        private String job_business;
        private String Member_ID;
        /**
         * Repeated on every entry as a String instead of being held once on the wrapper. The class
         * never keeps it in step with the list, so it can differ from getData().size().
         */
        private String RecordCount;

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

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }
    }
}
