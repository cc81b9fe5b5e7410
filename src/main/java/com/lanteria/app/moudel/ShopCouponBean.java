/*
 * Pairs an errorCode with a list of Data records, each holding eight Strings: a Valid_begindate
 * and Valid_enddate pair, coupon text and money fields, two counts and Coupon_ID. Every value, the
 * counts included, is text, and each field stays null until its setter runs.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopCouponBean {

    private String errorCode;
    /**
     * The nested type is named Data, not DataBean as in most holders here, so code written against
     * the other holders must use ShopCouponBean.Data instead.
     */
    private List<ShopCouponBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ShopCouponBean.Data> getData() {
        return data;
    }

    public void setData(List<ShopCouponBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String Valid_begindate;
        private String Valid_enddate;
        private String couponInstructions;
        private String couponSaleMoney;
        private String couponName;
        /**
         * couponGetCount and couponUsedCount are Strings, so compared as text they sort wrongly,
         * for example "12" before "9"; both need parsing before any arithmetic between them.
         */
        private String couponGetCount;
        private String couponUsedCount;
        /**
         * getCoupon_ID maps to the JavaBeans property coupon_ID, since only the first letter is
         * lowered.
         */
        private String Coupon_ID;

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

        public String getCouponGetCount() {
            return couponGetCount;
        }

        public void setCouponGetCount(String couponGetCount) {
            this.couponGetCount = couponGetCount;
        }

        public String getCouponUsedCount() {
            return couponUsedCount;
        }

        public void setCouponUsedCount(String couponUsedCount) {
            this.couponUsedCount = couponUsedCount;
        }

        public String getCoupon_ID() {
            return Coupon_ID;
        }

        public void setCoupon_ID(String Coupon_ID) {
            this.Coupon_ID = Coupon_ID;
        }
    }
}
