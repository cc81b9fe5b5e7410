/*
 * Holds one result as an error code plus a list of Data rows, and each row is a flat set of String
 * fields reached only through plain getters and setters. Nothing here parses, checks or converts
 * values. Every getter hands back exactly what its setter last stored, or null if it was never
 * set. The outer class is not Serializable while Data is, so a Data row can go through Java
 * serialization on its own but the wrapper cannot.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class GetBillListBean {
    /**
     * Kept as a String, not a number, so callers compare or parse it themselves; it is null until
     * setErrorCode is called.
     */
    private String errorCode;
    /**
     * Null until set. getData returns this same list reference, so changes made through it change
     * this object.
     */
    private List<Data> data;
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
    public List<Data> getData() {
        return data;
    }

    /**
     * Static nested, so a Data row can be created without an enclosing GetBillListBean instance.
     */
    public static class Data implements Serializable {

        private String ID;

        private String Member_ID;


        private String Member_ID_input;


        private String int_type;


        /**
         * Java allows Unicode letters in identifiers, so these Chinese-named fields and their
         * get/set methods are ordinary members. Renaming one changes the accessor names that
         * callers use.
         */
        private String 公司名称;


        private String 发票内容;


        private String 纳税人识别码;


        private String 注册地址;


        private String 注册电话;


        private String 开户银行;


        private String 银行账户;

        private String 收票人姓名;


        private String 收票人手机;


        private String 详细地址;


        /**
         * The bit_ fields are Strings rather than booleans, so any true/false meaning must be
         * decided by the caller from the text.
         */
        private String bit_state;

        private String bit_del;

        private String bit_默认;


        private String pubDate;



        private String IP;


        private String SN;


        /**
         * Counts are also Strings. Reading one as a number needs Integer.parseInt or similar,
         * which throws on null or non-numeric text.
         */
        private String RecordCount;


        private String PageCount;

        public void setID(String value) {
            this.ID = value;
        }

        public String getID() {
            return this.ID;
        }


        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String member_ID) {
            Member_ID = member_ID;
        }

        public String getMember_ID_input() {
            return Member_ID_input;
        }

        public void setMember_ID_input(String member_ID_input) {
            Member_ID_input = member_ID_input;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String get公司名称() {
            return 公司名称;
        }

        public void set公司名称(String 公司名称) {
            this.公司名称 = 公司名称;
        }

        public String get发票内容() {
            return 发票内容;
        }

        public void set发票内容(String 发票内容) {
            this.发票内容 = 发票内容;
        }

        public String get纳税人识别码() {
            return 纳税人识别码;
        }

        public void set纳税人识别码(String 纳税人识别码) {
            this.纳税人识别码 = 纳税人识别码;
        }

        public String get注册地址() {
            return 注册地址;
        }

        public void set注册地址(String 注册地址) {
            this.注册地址 = 注册地址;
        }

        public String get注册电话() {
            return 注册电话;
        }

        public void set注册电话(String 注册电话) {
            this.注册电话 = 注册电话;
        }

        public String get开户银行() {
            return 开户银行;
        }

        public void set开户银行(String 开户银行) {
            this.开户银行 = 开户银行;
        }

        public String get银行账户() {
            return 银行账户;
        }

        public void set银行账户(String 银行账户) {
            this.银行账户 = 银行账户;
        }

        public String get收票人姓名() {
            return 收票人姓名;
        }

        public void set收票人姓名(String 收票人姓名) {
            this.收票人姓名 = 收票人姓名;
        }

        public String get收票人手机() {
            return 收票人手机;
        }

        public void set收票人手机(String 收票人手机) {
            this.收票人手机 = 收票人手机;
        }

        public String get详细地址() {
            return 详细地址;
        }

        public void set详细地址(String 详细地址) {
            this.详细地址 = 详细地址;
        }

        public void setBit_state(String bit_state) {
            this.bit_state = bit_state;
        }

        public String getBit_state() {
            return this.bit_state;
        }

        public void setBit_del(String bit_del) {
            this.bit_del = bit_del;
        }

        public String getBit_del() {
            return this.bit_del;
        }

        public void setBit_默认(String bit_默认) {
            this.bit_默认 = bit_默认;
        }

        public String getBit_默认() {
            return this.bit_默认;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return this.pubDate;
        }

        public void setIP(String value) {
            this.IP = value;
        }

        public String getIP() {
            return this.IP;
        }

        public void setSN(String value) {
            this.SN = value;
        }

        public String getSN() {
            return this.SN;
        }

        public void setRecordCount(String value) {
            this.RecordCount = value;
        }

        public String getRecordCount() {
            return this.RecordCount;
        }

        public void setPageCount(String value) {
            this.PageCount = value;
        }

        public String getPageCount() {
            return this.PageCount;
        }

    }
}
