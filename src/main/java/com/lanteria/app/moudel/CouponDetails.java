/*
 * Wraps a single coupon record rather than a list, with no errorCode field. The record holds
 * SNCode, SN, a sale amount and a name, all as Strings that stay null until set.
 */
package com.lanteria.app.moudel;

public class CouponDetails {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String SNCode;
        private String SN;
        /**
         * The amount is text, so arithmetic needs parsing, e.g. "9.90" to 9.9; a null here would
         * throw when parsed.
         */
        private String couponSaleMoney;
        private String couponName;

        public String getSNCode() {
            return SNCode;
        }

        public void setSNCode(String SNCode) {
            this.SNCode = SNCode;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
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
