/*
 * Holds one list response: a String errorCode beside a list of product rows, each row a static
 * nested Data with plain get/set pairs. Values go in through the setters and come out through the
 * getters, and the class does no other work. Two of the String getters swap null for an empty
 * string, while the others hand back whatever was stored, so callers must know which ones can
 * yield null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountProduct_ListBean {


    /**
     * errorCode : 0
     * data : [{"ID":1,"SN":2,"RecordCount":1,"PageCount":1,"货号_平台":"1212121","Account_ID":2001,"product_ID":"aa富士达附件近大佛寺","商品名称":"111","商品主图":"/img/xxx.jpg","价格_type":10,"市场价":333,"销售价":222,"int_sell":22,"int_state":11}]
     */

    private String errorCode;
    /**
     * Returned as held: getData yields null until setData is called, and an empty list stays
     * empty, because this wrapper has no null guard, unlike the row getters for product_ID and
     * 货号_平台.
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
     * Declared static, so rows can be built without an enclosing GetAccountProduct_ListBean
     * instance. Each field name repeats a key from the sample above exactly, including the
     * non-ASCII ones, so renaming a field breaks that match.
     */
    public static class Data {
        /**
         * ID : 1
         * SN : 2
         * RecordCount : 1
         * PageCount : 1
         * 货号_平台 : 1212121
         * Account_ID : 2001
         * product_ID : aa富士达附件近大佛寺
         * 商品名称 : 111
         * 商品主图 : /img/xxx.jpg
         * 价格_type : 10
         * 市场价 : 333.0
         * 销售价 : 222.0
         * int_sell : 22
         * int_state : 11
         */

        private int ID;
        private int SN;
        /**
         * RecordCount and PageCount live on each row rather than on the wrapper, so they can only
         * be read once data has at least one element.
         */
        private int RecordCount;
        private int PageCount;
        private String 货号_平台;
        private int Account_ID;
        private String product_ID;
        private String 商品名称;
        private String 商品主图;
        private int 价格_type;
        /**
         * Both prices are double while the other numbers are int, so a whole value such as 333 is
         * held as 333.0, as the sample above shows; an unset price reads 0.0.
         */
        private double 市场价;
        private double 销售价;
        private int int_sell;
        private int int_state;

        public void set货号_平台(String 货号_平台) {
            this.货号_平台 = 货号_平台;
        }

        public String get货号_平台() {
            // A missing value comes back as "" rather than null, so callers can call String
            // methods on the result directly; the stored field itself stays null.
            return 货号_平台==null?"":货号_平台;
        }

        public void setProduct_ID(String product_ID) {
            this.product_ID = product_ID;
        }

        public String getProduct_ID() {
            // Same null-to-empty rule as get货号_平台, which makes these two the only guarded getters
            // in the row.
            return product_ID==null?"":product_ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get商品名称() {
            // Returns null when the name was never set; only get货号_平台 and getProduct_ID map null
            // to an empty string in this class, so get商品主图 below can also return null.
            return 商品名称;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set价格_type(int 价格_type) {
            this.价格_type = 价格_type;
        }

        public int get价格_type() {
            return 价格_type;
        }

        public void set市场价(double 市场价) {
            this.市场价 = 市场价;
        }

        public double get市场价() {
            return 市场价;
        }

        public void set销售价(double 销售价) {
            this.销售价 = 销售价;
        }

        public double get销售价() {
            return 销售价;
        }

        public void setInt_sell(int int_sell) {
            this.int_sell = int_sell;
        }

        public int getInt_sell() {
            return int_sell;
        }

        public void setInt_state(int int_state) {
            this.int_state = int_state;
        }

        public int getInt_state() {
            return int_state;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }
    }
}
