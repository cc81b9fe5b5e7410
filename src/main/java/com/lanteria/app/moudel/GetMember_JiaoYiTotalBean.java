/*
 * Plain data holder with an error code string and two lists, one of Data rows and one of
 * MemberInfo entries, each reached only through its own getter and setter. No method touches
 * another field, so no call order matters, and every outer field reads null until its setter runs.
 */
package com.lanteria.app.moudel;

import java.util.List;

/**
 * 交易总额
 */
public class GetMember_JiaoYiTotalBean {

    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The field shares its name with the nested type. In a type position MemberInfo means the
     * class, and in an expression it means this field. The getters return the stored list itself,
     * so changes made through it show up here.
     */
    private List<MemberInfo> MemberInfo;
    private List<Data> data;

    public void setMemberInfo(List<MemberInfo> MemberInfo) {
        this.MemberInfo = MemberInfo;
    }

    public List<MemberInfo> getMemberInfo() {
        return MemberInfo;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }


    /**
     * Static nested, so rows can be built without an outer instance. Every field is a String,
     * Total included, and nothing here parses or checks it.
     */
    public static class Data {

        private String Member_ID;
        private String Total;
        private String int_state;
        private String pay_style;
        private String int_style;

        /**
         * Boxed Boolean, so getCheck returns null until setCheck runs. Unboxing that null into a
         * boolean throws NullPointerException.
         */
        private Boolean isCheck;

        public void setCheck(Boolean check) {
            isCheck = check;
        }

        public Boolean getCheck() {
            return isCheck;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setPay_style(String pay_style) {
            this.pay_style = pay_style;
        }

        public String getPay_style() {
            return pay_style;
        }

        public void setInt_style(String int_style) {
            this.int_style = int_style;
        }

        public String getInt_style() {
            return int_style;
        }

        public void setTotal(String Total) {
            this.Total = Total;
        }

        public String getTotal() {
            return Total;
        }

        public void setInt_state(String int_state) {
            this.int_state = int_state;
        }

        public String getInt_state() {
            return int_state;
        }
    }

    /**
     * Not static, unlike Data, so creating one needs an enclosing instance, as in bean.new
     * MemberInfo().
     */
    public class  MemberInfo{
        private String user_Balance_Total;

        private String headimgurl;

        private String NickName;

        public void setUser_Balance_Total(String user_Balance_Total) {
            this.user_Balance_Total = user_Balance_Total;
        }

        public String getUser_Balance_Total() {
            return user_Balance_Total;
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
    }
}
