/*
 * Holds an errorCode, a message string and a single DataBean rather than a list. The nested record
 * mixes an int int_state with text fields such as couponName, couponMoney and the Valid_begindate
 * and Valid_enddate pair.
 */
package com.lanteria.app.moudel;

public class ShopCapturResutBean {

    private String errorCode;
    /**
     * A single object, so callers read its fields straight from getData after a null check instead
     * of iterating.
     */
    private DataBean data;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * A primitive int, so an unset state reads 0; if 0 is also a meaningful state, this field
         * alone cannot tell the two apart.
         */
        private int int_state;
        private String site_title;
        /**
         * Both dates are plain Strings that are never parsed here, so ordering or range checks
         * require the caller to parse them in whatever format they hold.
         */
        private String Valid_begindate;
        private String Valid_enddate;
        private String couponInstructions;
        private String couponName;
        /**
         * Text, not a number; it must be parsed before any arithmetic.
         */
        private String couponMoney;

        public int getInt_state() {
            return int_state;
        }

        public void setInt_state(int int_state) {
            this.int_state = int_state;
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

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(String couponMoney) {
            this.couponMoney = couponMoney;
        }
    }
}
