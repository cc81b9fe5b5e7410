/*
 * Carries an error code and a list of entries, each a flat record of name, headimgurl,
 * job_business, address with coordinates, distance, contact and auth fields. Every field is a
 * String, so coordinates, distance and counts are text that must be parsed for any arithmetic and
 * read null when unset.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class CreatorListBean {

    private String errorCode;
    private List<CreatorListBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<CreatorListBean.Data> getData() {
        return data;
    }

    public void setData(List<CreatorListBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Kept as text; code placing an entry by position must parse both, and either may be null
         * when no setter ran.
         */
        private String Address_X;
        private String Address_Y;
        private String RealName;
        private String headimgurl;
        private String job_business;
        private String Address;
        /**
         * Text like "1.5" parses to 1.5; ordering entries by the raw Strings instead would put
         * "12" before "3".
         */
        private String distance;
        private String Member_ID_Parent;
        private String Tel;
        private String bit_auth;
        private String ID;
        /**
         * Stored on each entry rather than once on the outer bean, so nothing here ensures every
         * entry in a list carries the same value; reading it from the first entry needs a
         * non-empty list, since get(0) on an empty list throws.
         */
        private String RecordCount;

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

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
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

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }
    }
}
