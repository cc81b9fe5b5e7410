/*
 * Plain data holder that pairs an errorCode string with a list of Data rows, every value kept as a
 * String.
 */
package com.lanteria.app.v2.moudel;

import java.util.List;

public class MyGoodsInfo {

    private String errorCode;
    private List<MyGoodsInfo.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<MyGoodsInfo.Data> getData() {
        return data;
    }

    public void setData(List<MyGoodsInfo.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String productLinkApp;
        /**
         * Product_ID is kept as text, so ids compare as strings, not as numbers.
         */
        private String Product_ID;
        private String 商品名称;
        /**
         * 商品主图 and 销售价 have getters but no setters here, so this class itself offers no way to
         * change them once they are filled.
         */
        private String 商品主图;
        private String 销售价;

        public String getProductLinkApp() {
            return productLinkApp;
        }

        public void setProductLinkApp(String productLinkApp) {
            this.productLinkApp = productLinkApp;
        }

        public String getProduct_ID() {
            return Product_ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public String get销售价() {
            return 销售价;
        }
    }
}
