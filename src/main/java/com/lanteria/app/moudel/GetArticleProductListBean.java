/*
 * Wraps a result made of an error code string, an exists string and a list of product rows. Each
 * row holds an image, a name, a price type, two price values and an ID. Every value, prices
 * included, is kept as a String, so any numeric meaning has to be parsed by the caller; the class
 * itself does no checks.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetArticleProductListBean {

    /**
     * Kept as text; nothing here compares or interprets it, so checking for success is left to
     * whoever reads it.
     */
    private String errorCode;
    private List<GetArticleProductListBean.Data> data;
    /**
     * A String rather than a boolean, so callers compare its text instead of testing a flag.
     */
    private String exists;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GetArticleProductListBean.Data> getData() {
        return data;
    }

    public void setData(List<GetArticleProductListBean.Data> data) {
        this.data = data;
    }

    public String getExists() {
        return exists;
    }

    public void setExists(String exists) {
        this.exists = exists;
    }

    public static class Data {

        /**
         * The Data accessors carry these field names unchanged, for example get商品主图 for 商品主图.
         */
        private String 商品主图;
        private String 商品名称;
        private String 价格_type;
        private String 市场价;
        private String 销售价;
        private String ID;

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get价格_type() {
            return 价格_type;
        }

        public void set价格_type(String 价格_type) {
            this.价格_type = 价格_type;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
