/*
 * Pairs an errorCode string with a list of DataBean rows, each holding two strings, a double value
 * and two ints.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class BalanceOfPayBean {

    private String errorCode;
    private List<BalanceOfPayBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<BalanceOfPayBean.DataBean> getData() {
        return data;
    }

    public void setData(List<BalanceOfPayBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String Remarks;
        private String pubdate;
        /**
         * A double that reads 0.0 until set.
         */
        private double value;
        /**
         * The accessors spell this Int_State with a capital S while the field is int_state, so
         * code calling them by name must use that spelling.
         */
        private int int_state;
        /**
         * An int defaulting to 0 until set.
         */
        private int Cash_ID;

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public int getInt_State() {
            return int_state;
        }

        public void setInt_State(int int_state) {
            this.int_state = int_state;
        }

        public int getCash_ID() {
            return Cash_ID;
        }

        public void setCash_ID(int Cash_ID) {
            this.Cash_ID = Cash_ID;
        }
    }
}
