/*
 * Pairs an errorCode with a list of DataBean records of five Strings: bit_默认, three Chinese-named
 * fields also found in ShopAddressManageBean.DataBean, and ID.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopGetAddressBean {

    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Text rather than a boolean, so any flag test compares strings, and an unset value is
         * null, which matches neither a true text nor a false one.
         */
        private String bit_默认;
        /**
         * This class and ShopAddressManageBean are unrelated types even where field names match,
         * so moving a record between them means copying field by field.
         */
        private String 收件人姓名;
        private String 收件人手机号码;
        private String 收件人详细地址;
        private String ID;

        public String getBit_默认() {
            return bit_默认;
        }

        public void setBit_默认(String bit_默认) {
            this.bit_默认 = bit_默认;
        }

        public String get收件人姓名() {
            return 收件人姓名;
        }

        public void set收件人姓名(String 收件人姓名) {
            this.收件人姓名 = 收件人姓名;
        }

        public String get收件人手机号码() {
            return 收件人手机号码;
        }

        public void set收件人手机号码(String 收件人手机号码) {
            this.收件人手机号码 = 收件人手机号码;
        }

        public String get收件人详细地址() {
            return 收件人详细地址;
        }

        public void set收件人详细地址(String 收件人详细地址) {
            this.收件人详细地址 = 收件人详细地址;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
