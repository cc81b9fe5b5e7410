/*
 * The outer class has no fields or methods; all its content is the nested DataBean, a row of five
 * string values with a getter and a setter for each.
 */
package com.lanteria.app.v2.moudel;

public class MyGroupAddList {


    public static class DataBean {

        private String RealName;
        private String job_business;
        /**
         * isAdd is a String, not a boolean, so any test of it compares text; like the other
         * fields, it is null until set.
         */
        private String isAdd;
        private String Member_ID;
        private String headimgurl;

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

        public String getIsAdd() {
            return isAdd;
        }

        public void setIsAdd(String isAdd) {
            this.isAdd = isAdd;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
