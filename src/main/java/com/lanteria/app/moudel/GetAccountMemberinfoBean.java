/*
 * Holds an errorCode string and a list of Data entries. Each Data entry bundles name, card and
 * image strings, a reject remark, an int Paystate and a nested list of XcClass entries. Each
 * XcClass entry holds a class name, an amount, a description and an int check state. The classes
 * only store values passed to their setters. No field is derived from another, and lists are
 * stored and returned as the same references.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountMemberinfoBean {

    private String errorCode;
    private List<GetAccountMemberinfoBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GetAccountMemberinfoBean.Data> getData() {
        return data;
    }

    public void setData(List<GetAccountMemberinfoBean.Data> data) {
        this.data = data;
    }

    /**
     * One element of Data.xcClass; Amount, FunctionAll_ID and AmountName are Strings while ischeck
     * and int_type are ints, so only the latter two default to 0 instead of null.
     */
    public static class XcClass {

        private String Class_Name;
        /**
         * Kept as a String, so any arithmetic on it requires the caller to parse it, and a missing
         * value comes back null rather than 0.
         */
        private String Amount;
        /**
         * An int that reads 0 when never set; nothing here limits it to particular values.
         */
        private int ischeck;
        private String FunctionAll_ID;
        /**
         * XcClass and Data each declare their own Function_Desc field; setting one does not change
         * the other.
         */
        private String Function_Desc;
        private int int_type;
        private String AmountName;

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public int getIscheck() {
            return ischeck;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }

        public String getFunctionAll_ID() {
            return FunctionAll_ID;
        }

        public void setFunctionAll_ID(String FunctionAll_ID) {
            this.FunctionAll_ID = FunctionAll_ID;
        }

        public String getFunction_Desc() {
            return Function_Desc;
        }

        public void setFunction_Desc(String Function_Desc) {
            this.Function_Desc = Function_Desc;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }
    }

    public static class Data {

        private String authRejectRemark;
        private String Function_Desc;
        /**
         * Despite the int_ prefix this is a String, unlike XcClass.int_type, which is an int.
         */
        private String int_subject;
        private String CompanyName;
        private String Card_SN;
        private String UserName;
        private String Card_ID;
        /**
         * The nested list of XcClass entries, stored and returned as the same reference; it is
         * null until setXcClass runs, so an absent list and an empty one can be told apart.
         */
        private List<GetAccountMemberinfoBean.XcClass> xcClass;
        /**
         * The same int Paystate as in GetAccountMemberinfo.DataBean; it reads 0 when unset.
         */
        private int Paystate;
        private String CertifiedImage;

        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        public String getFunction_Desc() {
            return Function_Desc;
        }

        public void setFunction_Desc(String Function_Desc) {
            this.Function_Desc = Function_Desc;
        }

        public String getInt_subject() {
            return int_subject;
        }

        public void setInt_subject(String int_subject) {
            this.int_subject = int_subject;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCard_SN() {
            return Card_SN;
        }

        public void setCard_SN(String Card_SN) {
            this.Card_SN = Card_SN;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public List<GetAccountMemberinfoBean.XcClass> getXcClass() {
            return xcClass;
        }

        public void setXcClass(List<GetAccountMemberinfoBean.XcClass> xcClass) {
            this.xcClass = xcClass;
        }

        public int getPaystate() {
            return Paystate;
        }

        public void setPaystate(int Paystate) {
            this.Paystate = Paystate;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }
    }
}
