/*
 * Holds an error code and a list of search results, each a flat record of profile, contact and
 * location fields. Data implements MultiItemEntity from the imported adapter library, so a
 * multi-type adapter can ask each entry for its row type through getItemType. Every field is a
 * String except IsAttention, which is an int, so unset text reads null and an unset IsAttention
 * reads 0.
 */
package com.lanteria.app.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ConcernSearchBean {

    private String errorCode;
    private List<ConcernSearchBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ConcernSearchBean.Data> getData() {
        return data;
    }

    public void setData(List<ConcernSearchBean.Data> data) {
        this.data = data;
    }

    public static class Data implements MultiItemEntity {

        private String headimgurl;
        private String NickName;
        private String job_business;
        /**
         * An int defaulting to 0, so a result never given a value reads the same as one explicitly
         * set to 0.
         */
        private int IsAttention;
        private String ID;
        private String bit_auth;
        private String icon;
        private String Class_Name;
        private String RealName;
        private String bit_onLine;
        private String Mobile;
        private String pubDate_last;
        private String Address;
        /**
         * Stored as text, so sorting results by it needs parsing: as Strings "10" sorts before
         * "9", while parsed 9.0 comes before 10.0.
         */
        private String distance;
        /**
         * Member_ID_Parent, Tel and several other names repeat fields of CreatorListBean.Data, but
         * the two classes share no type, so data moves between them only field by field.
         */
        private String Member_ID_Parent;
        private String Tel;
        private String staff_int_type_name;
        /**
         * Both coordinates are Strings; using them as numbers means parsing each, e.g. "120.5" and
         * "30.2" to 120.5 and 30.2, and either may be null if unset.
         */
        private String Address_X;
        private String Address_Y;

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

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        /**
         * Exposed as an int unlike the text flags such as bit_auth and bit_onLine, so callers
         * compare numbers here but Strings there.
         */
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

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getBit_onLine() {
            return bit_onLine;
        }

        public void setBit_onLine(String bit_onLine) {
            this.bit_onLine = bit_onLine;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPubDate_last() {
            return pubDate_last;
        }

        public void setPubDate_last(String pubDate_last) {
            this.pubDate_last = pubDate_last;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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

        public String getStaff_int_type_name() {
            return staff_int_type_name;
        }

        public void setStaff_int_type_name(String staff_int_type_name) {
            this.staff_int_type_name = staff_int_type_name;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public void setAddress_X(String Address_X) {
            this.Address_X = Address_X;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setAddress_Y(String Address_Y) {
            this.Address_Y = Address_Y;
        }

        /**
         * Every search result uses the one row layout the adapter registers, type 0.
         */
        @Override
        public int getItemType() {
            // The value ignores every field, so nothing in a search result's data can change its
            // row type.
            return 0;
        }
    }
}
