/*
 * Holds an error code and one DataBean of five Strings, each stored and returned unchanged.
 */
package com.lanteria.app.moudel;

public class WxPayBeanShopCar {

    /**
     * A single object, null until set.
     */
    private DataBean data;
    private String errorCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * All five values, the timestamp included, are Strings passed through as received; nothing
     * here computes or verifies sign.
     */
    public static class DataBean {

        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Spelled timestamp in lower case, whereas WxpayBean names the same slot timeStamp; where
         * fields are matched by name the two classes are not interchangeable.
         */
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
