/*
 * Carries an error code and a list of coupon entries, each with a sale amount, name, title, count
 * and identifiers. Most values are Strings, but Account_ID and user_Group_ID are ints, unlike the
 * String fields of the same names in CommentsForContent.Data, so moving values between them needs
 * conversion.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class CouponListBean {

    private String errorCode;
    private List<CouponListBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<CouponListBean.Data> getData() {
        return data;
    }

    public void setData(List<CouponListBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String couponSaleMoney;
        private String couponName;
        private String site_title;
        /**
         * A count kept as text: "3" parses to 3, while a null value would throw when parsed, so
         * check before converting.
         */
        private String couponCount;
        private String Coupon_ID;
        /**
         * Both int IDs default to 0 when unset, so a reading of 0 cannot tell a missing ID from a
         * real one of that value.
         */
        private int Account_ID;
        private int user_Group_ID;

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

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public String getCoupon_ID() {
            return Coupon_ID;
        }

        public void setCoupon_ID(String Coupon_ID) {
            this.Coupon_ID = Coupon_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }
    }
}
