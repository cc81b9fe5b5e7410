/*
 * Carries an error code and a list of Data entries of six String fields each, set and read one at
 * a time with no checking or conversion.
 */
package com.lanteria.app.moudel;

import java.util.List;

/**
 * 用户信息
 */
public class GetMember_inviteBean {

    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * getData returns this same list object, or null if setData was never called.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Inner, not static, so a Data can only be created through a GetMember_inviteBean instance,
     * e.g. bean.new Data().
     */
    public class Data {

        private String ID;
        private String headimgurl;
        private String NickName;
        private String RealName;
        private String mobile;
        private String job_business;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }
    }
}
