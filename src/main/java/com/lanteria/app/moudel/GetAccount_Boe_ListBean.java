/*
 * Wraps a list response: a String errorCode and an ArrayList of Data rows, where every value from
 * the sample, numeric ones included, is kept as a String. Data is a non-static inner class, so
 * each row is tied to an enclosing GetAccount_Boe_ListBean instance. Besides the sampled keys,
 * each row carries a boolean check flag that starts false and two extra Strings, pid and
 * zipObjUrl, whose getters return an empty string in place of null.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAccount_Boe_ListBean {


    /**
     * errorCode : 0
     * data : [{"ID":3,"SN":1,"RecordCount":2,"PageCount":2,"Account_Shop_ID":2000,"Catalog_ID":"2123","int_type":"0","objName":"/img/xxx.jpg","objUrl":"xx.apk","pubdate":"2017-02-02 09:36:36","int_OrderID":5}]
     */

    private String errorCode;
    /**
     * Declared as ArrayList rather than List, so setData only accepts that concrete type; getData
     * returns null until it is set.
     */
    private ArrayList<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Inner rather than static, so creating one needs an enclosing instance, e.g. outer.new
     * Data(). Fields are declared in several places between the accessors, but all are private
     * Strings apart from isCheck.
     */
    public class Data implements Serializable {
        /**
         * ID : 3
         * SN : 1
         * RecordCount : 2
         * PageCount : 2
         * Account_Shop_ID : 2000
         * Catalog_ID : 2123
         * int_type : 硬件设备
         * objName : /img/xxx.jpg
         * objUrl : xx.apk
         * pubdate : 2017-02-02 09:36:36
         * int_OrderID : 5
         */

        private String ID, Account_Shop_ID;

        /**
         * ID and the counts are Strings here, so a numeric value such as 3 reads back as "3", and
         * comparing them as numbers needs a parse first.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAccount_Shop_ID() {
            return Account_Shop_ID;
        }

        public void setAccount_Shop_ID(String account_Shop_ID) {
            Account_Shop_ID = account_Shop_ID;
        }

        public String getCatalog_ID() {
            return Catalog_ID;
        }

        public void setCatalog_ID(String catalog_ID) {
            Catalog_ID = catalog_ID;
        }


        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        private String Catalog_ID, int_type;
        /**
         * Not among the sampled keys: it starts false and changes only through setCheck, and its
         * getter is named getCheck, not isCheck.
         */
        private boolean isCheck = false;

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean getCheck() {
            return isCheck;
        }

        public String getObjName() {
            return objName;
        }

        public void setObjName(String objName) {
            this.objName = objName;
        }

        public String getObjUrl() {
            return objUrl;
        }

        public void setObjUrl(String objUrl) {
            this.objUrl = objUrl;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        /**
         * Returns the order value as text, or null if it was never set, as does every String
         * getter here except getPid and getZipObjUrl.
         */
        public String getInt_OrderID() {
            return int_OrderID;
        }

        public void setInt_OrderID(String int_OrderID) {
            this.int_OrderID = int_OrderID;
        }

        private String objName, objUrl, pubdate, int_OrderID;

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        private String SN, pid;

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String recordCount) {
            RecordCount = recordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String pageCount) {
            PageCount = pageCount;
        }

        private String zipObjUrl;

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPid() {
            // Maps null to "", so a row that lacks pid reads back as empty text while the field
            // stays null; getZipObjUrl below follows the same rule.
            return pid==null?"":pid;
        }

        public void setZipObjUrl(String zipObjUrl) {
            this.zipObjUrl = zipObjUrl;
        }

        public String getZipObjUrl() {
            return zipObjUrl==null?"":zipObjUrl;
        }

        /**
         * Per-row String counts, like SN, with no null guard, so reading them as numbers needs
         * both a null check and a parse.
         */
        private String RecordCount, PageCount;


    }
}
