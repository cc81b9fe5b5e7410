/*
 * Pairs an errorCode string with a list of DataBean entries. Each DataBean holds seven strings and
 * two int amounts, all with plain getters and setters that store values unchanged.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AuthData {

    private String errorCode;
    /**
     * Held by reference and null until setData runs; getData hands back that same list.
     */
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

        private String Class_Name;
        private String Class_Remark;
        private String Icon_logo;
        /**
         * An int here, while AuthRejectBean.Data keeps Amount_deposit as a String, so moving
         * values between the two needs conversion.
         */
        private int Amount_deposit;
        /**
         * Defaults to 0, so an amount never set cannot be told apart from a real zero; the same
         * holds for Amount_deposit.
         */
        private int Amount;
        /**
         * Separate text; nothing here derives it from Amount.
         */
        private String AmountName;
        private String int_type;
        private String ID;
        private String authurl;

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Remark() {
            return Class_Remark;
        }

        public void setClass_Remark(String Class_Remark) {
            this.Class_Remark = Class_Remark;
        }

        public String getIcon_logo() {
            return Icon_logo;
        }

        public void setIcon_logo(String Icon_logo) {
            this.Icon_logo = Icon_logo;
        }

        public int getAmount_deposit() {
            return Amount_deposit;
        }

        public void setAmount_deposit(int Amount_deposit) {
            this.Amount_deposit = Amount_deposit;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }
    }
}
