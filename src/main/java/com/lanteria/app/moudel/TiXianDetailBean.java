/*
 * Carries an error code string and a list of DataBean rows, each a flat set of String values with
 * getters and setters. Nothing is parsed or checked here; the amounts and the date stay as text.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class TiXianDetailBean {

    private String errorCode;
    /**
     * getData returns this same list object; it is null until set, so callers check before
     * looping.
     */
    private List<TiXianDetailBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<TiXianDetailBean.DataBean> getData() {
        return data;
    }

    public void setData(List<TiXianDetailBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Setters do no validation: any value, null included, is stored as given.
     */
    public static class DataBean {

        /**
         * The amounts, the service charge and the date are all Strings, so any arithmetic or date
         * handling needs parsing by the caller and must cope with null.
         */
        private String amounts;
        private String BankName;
        private String CardNo;
        private String Amounts_ServiceCharge;
        private String pubDate_Apply;
        /**
         * Kept as a String; compare it as text or parse it first.
         */
        private String Int_State;
        private String Remarks;

        public String getAmounts() {
            return amounts;
        }

        public void setAmounts(String amounts) {
            this.amounts = amounts;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getAmounts_ServiceCharge() {
            return Amounts_ServiceCharge;
        }

        public void setAmounts_ServiceCharge(String Amounts_ServiceCharge) {
            this.Amounts_ServiceCharge = Amounts_ServiceCharge;
        }

        public String getPubDate_Apply() {
            return pubDate_Apply;
        }

        public void setPubDate_Apply(String pubDate_Apply) {
            this.pubDate_Apply = pubDate_Apply;
        }

        public String getInt_State() {
            return Int_State;
        }

        public void setInt_State(String Int_State) {
            this.Int_State = Int_State;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }
    }
}
