/*
 * Pairs an errorCode string with a list of DataBean entries, each holding four strings and a
 * choose flag, all with plain getters and setters.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ApplyTypeBean {

    private String errorCode;
    /**
     * Stored by reference and null until setData runs.
     */
    private List<ApplyTypeBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ApplyTypeBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ApplyTypeBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String System_Class_ID;
        private String payName;
        private String pic;
        /**
         * A String, not a number, so arithmetic on it needs parsing first.
         */
        private String balance;
        /**
         * Starts false for every new entry and changes only through setChoose; it is the only
         * non-String field in the entry.
         */
        private boolean choose;

        public String getSystem_Class_ID() {
            return System_Class_ID;
        }

        public void setSystem_Class_ID(String System_Class_ID) {
            this.System_Class_ID = System_Class_ID;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
