/*
 * Plain data holder: an errorCode string and a list of DataBean rows, each carrying text values
 * plus one boolean flag, checked.
 */
package com.lanteria.app.v2.moudel;

import java.util.List;

public class MyListInfo {

    private String errorCode;
    private List<MyListInfo.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<MyListInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<MyListInfo.DataBean> data) {
        this.data = data;
    }

    /**
     * Every field except checked starts null, and each getter returns whatever was last set.
     */
    public static class DataBean {

        private String Member_ID;
        private String RealName;
        private String job_business;
        private String Class_Name;
        /**
         * bit_auth is stored as a String even though its getter has the boolean-style name
         * isBit_auth; that getter returns the String.
         */
        private String bit_auth;
        /**
         * checked starts false and changes only through setChecked.
         */
        private boolean checked;
        private String headimgurl;
        /**
         * int_Article_count holds a count as text; nothing here parses it.
         */
        private String int_Article_count;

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

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String isBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        /**
         * This is the boolean overload of setBit_auth. String.valueOf turns true into "true" and
         * false into "false", so either setter leaves a String behind, and isBit_auth returns it.
         */
        public void setBit_auth(boolean bit_auth) {
            this.bit_auth = String.valueOf(bit_auth);
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getInt_Article_count() {
            return int_Article_count;
        }

        public void setInt_Article_count(String int_Article_count) {
            this.int_Article_count = int_Article_count;
        }
    }
}
