/*
 * Holds a two-level response: an errorCode string beside a single DataBean, which in turn carries
 * a list of Channle entries and a list of MemberInfo entries. Every type here is a plain holder
 * with a no-argument constructor and one getter and setter per field, so it can be filled field by
 * field and read back with no shared state or required call order. Nothing is checked or copied on
 * the way in or out. Fields stay null, or 0 for int fields, until a setter runs.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class CreatorShopBean {

    private String errorCode;
    /**
     * A single object rather than a list, unlike the data field of CreatorShopChannelBean; it is
     * null until setData runs, and getData returns it as is.
     */
    private DataBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One entry of the channle list; its ID is an int, while the entry with the same ClassName
     * field in CreatorShopChannelBean keeps its ID as a String.
     */
    public static class Channle {

        private String ClassName;
        private int ID;

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }
    }

    public static class MemberInfo {

        private String NickName;
        private String headimgurl;
        private String Account_ID_admin;
        private String Tel;
        private String Member_ID_Parent;
        private String job_business;
        /**
         * Stored as an int, so it reads 0 when never set; ID below is a String, unlike the int ID
         * of Channle.
         */
        private int IsAttention;
        private String ID;

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID_admin(String Account_ID_admin) {
            this.Account_ID_admin = Account_ID_admin;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    public static class DataBean {

        private List<CreatorShopBean.Channle> channle;
        private List<CreatorShopBean.MemberInfo> MemberInfo;

        /**
         * Returns the stored list itself, so adding or removing through it changes this DataBean;
         * it is null until setChannle is called.
         */
        public List<CreatorShopBean.Channle> getChannle() {
            return channle;
        }

        public void setChannle(List<CreatorShopBean.Channle> channle) {
            this.channle = channle;
        }

        public List<CreatorShopBean.MemberInfo> getMemberInfo() {
            return MemberInfo;
        }

        public void setMemberInfo(List<CreatorShopBean.MemberInfo> MemberInfo) {
            this.MemberInfo = MemberInfo;
        }
    }
}
