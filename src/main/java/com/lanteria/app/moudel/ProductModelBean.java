/*
 * Holds a list of DataBean model entries and an errorCode. Each entry has modelValueName,
 * Model_Value, Product_title, 产品编码, the three price Strings 结算价, 销售价 and 市场价, and 商品主图. Fields are
 * set and returned unchanged, and the class computes nothing from them.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ProductModelBean {

    private List<DataBean> data;
    private String errorCode;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean {

        private String modelValueName;
        private String 产品编码;
        /**
         * All three prices are Strings, so parse them before comparing. new
         * BigDecimal("9.90").compareTo(new BigDecimal("10")) is negative, while comparing the
         * texts directly ranks "9.90" above "10".
         */
        private String 结算价;
        private String 销售价;
        private String 市场价;
        private String Product_title;
        /**
         * Model_Value and modelValueName are separate fields with separate accessors; setting one
         * leaves the other as it was.
         */
        private String Model_Value;
        private String 商品主图;

        public String getModelValueName() {
            return modelValueName;
        }

        public void setModelValueName(String modelValueName) {
            this.modelValueName = modelValueName;
        }

        public String get产品编码() {
            return 产品编码;
        }

        public void set产品编码(String 产品编码) {
            this.产品编码 = 产品编码;
        }

        public String get结算价() {
            return 结算价;
        }

        public void set结算价(String 结算价) {
            this.结算价 = 结算价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String getProduct_title() {
            return Product_title;
        }

        public void setProduct_title(String Product_title) {
            this.Product_title = Product_title;
        }

        public String getModel_Value() {
            return Model_Value;
        }

        public void setModel_Value(String Model_Value) {
            this.Model_Value = Model_Value;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }
    }
}
