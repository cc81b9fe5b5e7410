/*
 * Wraps an error code and a list of DataBean entries. Each entry has six String fields and one
 * int, each with a direct getter and setter and no checks.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ManageEmployeeBean {

    private String errorCode;
    private List<ManageEmployeeBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ManageEmployeeBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ManageEmployeeBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String headimgurl;
        private String NickName;
        private String RealName;
        /**
         * Each entry carries this identifier and Member_ID below. The class does not check whether
         * they differ or how they relate.
         */
        private String Member_ID_Parent;
        /**
         * Held as text, so leading zeros or symbols survive, and nothing checks its form.
         */
        private String Tel;
        /**
         * An int, so an unset state reads 0 rather than null, and callers cannot tell a set 0 from
         * a value never set.
         */
        private int int_state;
        private String Member_ID;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public int getInt_state() {
            return int_state;
        }

        public void setInt_state(int int_state) {
            this.int_state = int_state;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }
    }
}
