/*
 * Wraps an error code and a list of Data entries. Each entry has ten fields: a boolean, an int and
 * eight Strings. Every accessor is a direct read or write, and no value is computed from another.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class MyCouponListBean {

    private String errorCode;
    private List<MyCouponListBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<MyCouponListBean.Data> getData() {
        return data;
    }

    public void setData(List<MyCouponListBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * The only boolean field. It starts false on every new entry, and only setFlagFlip changes
         * it.
         */
        private boolean flagFlip;
        /**
         * Lower-case id, unlike the ID in sibling beans, so its accessors are getId and setId.
         */
        private String id;
        /**
         * Reads 0 until set, and as an int, 0 cannot be told apart from never set.
         */
        private int int_state;
        private String fullname;
        private String site_title;
        /**
         * Both this field and the end date are plain Strings that the class never compares, so
         * nothing ensures the start comes before the end. Text order matches date order only when
         * both use one fixed-width format.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String couponInstructions;
        /**
         * A String, so any arithmetic needs parsing first. In Java, "5" + "10" gives "510", not
         * 15.
         */
        private String couponSaleMoney;
        private String couponName;

        public boolean isFlagFlip() {
            return flagFlip;
        }

        public void setFlagFlip(boolean flagFlip) {
            this.flagFlip = flagFlip;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getInt_state() {
            return int_state;
        }

        public void setInt_state(int int_state) {
            this.int_state = int_state;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getValid_begindate() {
            return Valid_begindate;
        }

        public void setValid_begindate(String Valid_begindate) {
            this.Valid_begindate = Valid_begindate;
        }

        public String getValid_enddate() {
            return Valid_enddate;
        }

        public void setValid_enddate(String Valid_enddate) {
            this.Valid_enddate = Valid_enddate;
        }

        public String getCouponInstructions() {
            return couponInstructions;
        }

        public void setCouponInstructions(String couponInstructions) {
            this.couponInstructions = couponInstructions;
        }

        public String getCouponSaleMoney() {
            return couponSaleMoney;
        }

        public void setCouponSaleMoney(String couponSaleMoney) {
            this.couponSaleMoney = couponSaleMoney;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
    }
}
