/*
 * Pairs an errorCode string with a list of DataBean records that mix text fields with a boolean
 * bit_auth and an int RecordCount.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class RewardBean {

    private String errorCode;
    private List<RewardBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<RewardBean.DataBean> getData() {
        return data;
    }

    public void setData(List<RewardBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String RealName;
        private String job_business;
        private String Class_Name;
        /**
         * A primitive boolean, so a record whose value was never set reads false and cannot be
         * told apart from an explicit false; RightMenuBean keeps a field of the same name as a
         * String instead.
         */
        private boolean bit_auth;
        private String headimgurl;
        private String Member_ID;
        /**
         * Reads 0 when never set, the same as a real count of zero; as an int it holds at most
         * 2147483647.
         */
        private int RecordCount;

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

        /**
         * The boolean getter uses the is prefix, which JavaBeans naming maps to the property
         * bit_auth.
         */
        public boolean isBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(boolean bit_auth) {
            this.bit_auth = bit_auth;
        }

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

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }
    }
}
