/*
 * Pairs an errorCode with a list of DataBean records of seven String fields, mixing Chinese
 * identifiers with S_Province, S_City, S_District and ID; ShopGetAddressBean shares three of the
 * Chinese fields and ID but has no S_ fields.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopAddressManageBean {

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
         * Java allows these non-ASCII identifiers, and the getter and setter names keep them as
         * written, so the source must be compiled with an encoding that reads them correctly, such
         * as UTF-8.
         */
        private String 收件人姓名;
        private String 收件人手机号码;
        /**
         * Under JavaBeans naming, getS_Province gives the property s_Province, because the first
         * letter is lowered when the second is not a capital, so the property spelling differs
         * from the field.
         */
        private String S_Province;
        private String S_City;
        private String S_District;
        private String 收件人详细地址;
        private String ID;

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

        public String getS_Province() {
            return S_Province;
        }

        public void setS_Province(String S_Province) {
            this.S_Province = S_Province;
        }

        public String getS_City() {
            return S_City;
        }

        public void setS_City(String S_City) {
            this.S_City = S_City;
        }

        public String getS_District() {
            return S_District;
        }

        public void setS_District(String S_District) {
            this.S_District = S_District;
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
