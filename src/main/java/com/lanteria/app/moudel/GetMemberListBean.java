/*
 * Holds a status string and a list of member entries, each implementing MultiItemEntity from the
 * imported com.chad.library adapter package so the list can be handed to a multi-item adapter.
 * Entries carry profile text, flags, location strings, a score and per-entry paging values, all
 * stored without conversion or checks. getItemType returns the constant 0, so every entry reports
 * the same view type whatever its other fields hold. Data is a non-static inner class and needs an
 * outer GetMemberListBean instance to be created.
 */
package com.lanteria.app.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetMemberListBean {

    private String errorCode;
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * The field set is wide, and any member left unset reads as null, 0 or false according to its
     * type.
     */
    public class Data implements MultiItemEntity{
        private int ID;
        private int Member_ID_Parent;
        private String RealName;
        private String headimgurl;
        private int int_Member_Article;
        private String job_business;
        private int authID;
        private String Class_Name;
        private String icon;
        private int int_orderID;
        /**
         * An int rather than a boolean, so values other than 0 and 1 can be stored; nothing here
         * restricts the range.
         */
        private int IsAttention;
        private boolean bit_auth;
        private int SN;
        private int RecordCount;
        private int PageCount;
        private String pubDate_last;
        /**
         * int_auth_status is an int while Account_int_auth_status is a String. They are separate
         * fields with separate accessors, and setting one does not change the other.
         */
        private int int_auth_status;
        private String Account_int_auth_status;
        private int Account_ID_admin;
        /**
         * Coordinates and distance are strings, so computing with them requires parsing, for
         * example Double.parseDouble(getAddress_X()), which fails on null or non-numeric text.
         */
        private String Address_X;
        private String Address_Y;
        private String distance;
        private int user_Integral;
        private String Tel;
        private String Address;

        /**
         * Used only through its own accessors here; getItemType does not consult it.
         */
        private int int_type_news;

        public int getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }

        public int getInt_auth_status() {
            return int_auth_status;
        }

        public void setInt_auth_status(int int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public String getAccount_int_auth_status() {
            return Account_int_auth_status;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * assignment writes the field. Renaming the parameter to Account_int_auth_status would
         * turn the line into a self-assignment and leave the field unset; the Address, Tel and
         * Account_ID_admin setters rely on the same pattern.
         */
        public void setAccount_int_auth_status(String account_int_auth_status) {
            Account_int_auth_status = account_int_auth_status;
        }

        public int getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID_admin(int account_ID_admin) {
            Account_ID_admin = account_ID_admin;
        }

        /**
         * Returns the same field as getBit_auth further down; the two cannot disagree because
         * neither has logic of its own.
         */
        public boolean isBit_auth() {
            return bit_auth;
        }

        public String getDistance() {
            return distance;
        }

        public void setAddress_Y(String address_Y) {
            Address_Y = address_Y;
        }

        public void setAddress_X(String address_X) {
            Address_X = address_X;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setPubDate_last(String pubDate_last) {
            this.pubDate_last = pubDate_last;
        }

        public String getPubDate_last() {
            return pubDate_last;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public void setUser_Integral(int user_Integral) {
            this.user_Integral = user_Integral;
        }

        public String getAddress() {
            return Address;
        }

        public int getUser_Integral() {
            return user_Integral;
        }

        public String getTel() {
            return Tel;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setMember_ID_Parent(int Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public int getMember_ID_Parent() {
            return Member_ID_Parent;
        }



        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setInt_Member_Article(int int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public int getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }



        public void setAuthID(int authID) {
            this.authID = authID;
        }

        public int getAuthID() {
            return authID;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setInt_orderID(int int_orderID) {
            this.int_orderID = int_orderID;
        }

        public int getInt_orderID() {
            return int_orderID;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setBit_auth(boolean bit_auth) {
            this.bit_auth = bit_auth;
        }

        public boolean getBit_auth() {
            return bit_auth;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }

        /**
         * A multi-item adapter reads this value to choose a layout per row. The constant 0 gives
         * every entry the same type, regardless of int_type_news or any other field.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
