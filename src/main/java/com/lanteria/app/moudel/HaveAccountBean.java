/*
 * Wraps an error code and a list of DataBean entries. Each entry holds one int identifier and
 * three Strings, all read and written directly through plain accessors.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class HaveAccountBean {

    private List<DataBean> data;
    private String errorCode;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean {

        /**
         * An int rather than a String, so an unset value reads as 0, not null, and callers cannot
         * tell 0 apart from never set. Only values from -2147483648 to 2147483647 fit.
         */
        private int Account_ID_admin;
        /**
         * This field and the two below are Strings and read as null until set.
         */
        private String site_title;
        private String shop_address;
        private String shop_tel;

        public int getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID_admin(int Account_ID_admin) {
            this.Account_ID_admin = Account_ID_admin;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }
    }
}
