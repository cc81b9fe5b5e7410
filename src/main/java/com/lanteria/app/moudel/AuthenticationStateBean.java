/*
 * Pairs a list of Data entries with an errorCode string, where only Data implements Serializable.
 * Data mixes two int fields with six strings, so it can go through Java serialization on its own,
 * while the outer wrapper cannot.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class AuthenticationStateBean {

    private List<Data> data;
    private String errorCode;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or retyping a field changes it, and Data serialized earlier then fails to read back
     * with InvalidClassException.
     */
    public static class Data implements Serializable {

        /**
         * An int defaulting to 0, so an unset status reads the same as a status of 0.
         */
        private int int_auth_status;
        private String authRejectRemark;
        /**
         * An int here, while AuthRejectBean.Data, AuthInfoBean.DataBean and BoHuiBean.DataBean
         * keep int_type_news as a String.
         */
        private int int_type_news;
        private String AmountName;
        private String Function_Amount;
        private String Function_Amount_deposit;
        private String authID;
        private String authurl;

        public int getInt_auth_status() {
            return int_auth_status;
        }

        public void setInt_auth_status(int int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        public int getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }

        public String getFunction_Amount() {
            return Function_Amount;
        }

        public void setFunction_Amount(String Function_Amount) {
            this.Function_Amount = Function_Amount;
        }

        public String getFunction_Amount_deposit() {
            return Function_Amount_deposit;
        }

        public void setFunction_Amount_deposit(String Function_Amount_deposit) {
            this.Function_Amount_deposit = Function_Amount_deposit;
        }

        public String getAuthID() {
            return authID;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }
    }
}
