/*
 * Carries an error code and a list of Data rows, each mixing ints, two doubles and Strings. Only
 * get货号_平台 does anything beyond storing and returning: it turns a null into an empty string. Every
 * other getter returns its field unchanged.
 */
package com.lanteria.app.moudel;

import java.util.List;

/**
 * 商品列表
 */
public class GetProduct_listBean {

    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    private List<Data> data;


    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Inner, not static, so it needs an enclosing GetProduct_listBean instance. Unset int fields
     * read 0, doubles read 0.0, and Strings read null.
     */
    public class Data {

        private int ID;
        private int Account_ID;
        private String 商品名称;
        private String 商品主图;
        private int Menu_one;
        private int product_ID;
        private int 价格_type;
        /**
         * Both prices are doubles, so a value such as 0.1 is held as a binary approximation. For
         * example, 0.1 + 0.2 gives 0.30000000000000004, so exact sums or equality checks on these
         * can surprise.
         */
        private double 市场价;
        private double 销售价;
        private int int_sell;
        private int int_state;
        /**
         * SN, RecordCount and PageCount are stored on every row rather than once on the outer
         * bean.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        private String 货号_平台;

        /**
         * Stores null as given. The substitution with an empty string happens only on read.
         */
        public void set货号_平台(String 货号_平台) {
            this.货号_平台 = 货号_平台;
        }

        /**
         * Never returns null: an unset or null value comes back as an empty string while the field
         * itself still holds null. Callers can therefore call length() or concatenate without a
         * null check.
         */
        public String get货号_平台() {
            if (货号_平台==null){
                return "";
            }

            return 货号_平台;
        }

        public void setMenu_one(int Menu_one) {
            this.Menu_one = Menu_one;
        }

        public void setProduct_ID(int product_ID) {
            this.product_ID = product_ID;
        }

        public int getMenu_one() {
            return Menu_one;
        }

        public int getProduct_ID() {
            return product_ID;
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
