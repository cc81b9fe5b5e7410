/*
 * Holds a status string, a second top-level string Paystate, and a list of Data entries whose
 * fields are all strings, including those named as ids, types and amounts. Nothing here converts
 * or checks values, so numeric use means parsing at the caller. For example,
 * Integer.parseInt(getInt_type()) throws NumberFormatException on null or non-digit text. Data is
 * a non-static inner class and needs an outer instance.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMemberAuthstateBean {

    private String errorCode;
    /**
     * Sits at the top level beside errorCode rather than on each entry, so one value covers the
     * whole list.
     */
    private String Paystate;
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setPaystate(String Paystate) {
        this.Paystate = Paystate;
    }

    public String getPaystate() {
        return Paystate;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public class Data {
        private String ID;
        private String FunctionAll_ID;
        private String AmountName;
        private String int_type;
        /**
         * Text, not a number, so a caller needing arithmetic must parse it, for example new
         * BigDecimal("12.50"), and handle null first.
         */
        private String Amount;
        private String AmountTitle;
        private String user_Group_ID;
        private String Account_ID;
        private String CertifiedUrl;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setFunctionAll_ID(String FunctionAll_ID) {
            this.FunctionAll_ID = FunctionAll_ID;
        }

        public String getFunctionAll_ID() {
            return FunctionAll_ID;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmountTitle(String AmountTitle) {
            this.AmountTitle = AmountTitle;
        }

        public String getAmountTitle() {
            return AmountTitle;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setCertifiedUrl(String CertifiedUrl) {
            this.CertifiedUrl = CertifiedUrl;
        }

        public String getCertifiedUrl() {
            return CertifiedUrl;
        }
    }
}
