/*
 * Pairs an errorCode with a list of DataBean records, each holding five String fields:
 * Chinese-named ones alongside int_sell and ID.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopBean {

    private String errorCode;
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

        private String 商品名称;
        /**
         * Kept as text, so arithmetic needs parsing first; new BigDecimal throws
         * NumberFormatException on text that is not a number.
         */
        private String 销售价;
        /**
         * Although its name has an int_ prefix, this is a String: a value read here must be parsed
         * before counting, and an unset one is null rather than 0.
         */
        private String int_sell;
        private String ID;
        private String 商品主图;

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }
    }
}
