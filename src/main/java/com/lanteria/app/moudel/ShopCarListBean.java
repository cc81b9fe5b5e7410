/*
 * Holds a two-level list. The top level carries errorCode and three Chinese-named totals; data is
 * a list of DataBean groups, each with site_title, ID and a Products list, and each ProductsBean
 * holds one line of text fields. The totals are stored beside the lists rather than computed from
 * them, so nothing here keeps them in step with the items. Reading everything means looping over
 * data and then each getProducts, checking both for null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopCarListBean {

    private List<ShopCarListBean.DataBean> data;
    private String errorCode;
    /**
     * These three totals are Strings; ShopCarSelectBean carries the same three fields without the
     * lists, so values copied between the two stay as text.
     */
    private String 合计数量;
    private String 合计金额;
    private String 合计运费;

    public List<ShopCarListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ShopCarListBean.DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String get合计数量() {
        return 合计数量;
    }

    public void set合计数量(String 合计数量) {
        this.合计数量 = 合计数量;
    }

    public String get合计金额() {
        return 合计金额;
    }

    public void set合计金额(String 合计金额) {
        this.合计金额 = 合计金额;
    }

    public String get合计运费() {
        return 合计运费;
    }

    public void set合计运费(String 合计运费) {
        this.合计运费 = 合计运费;
    }

    public static class DataBean {

        /**
         * The capitalised field Products gets the JavaBeans property products from getProducts, so
         * tools that work by property and tools that work by field disagree on its spelling.
         */
        private List<ShopCarListBean.DataBean.ProductsBean> Products;
        private String site_title;
        private String ID;

        public List<ShopCarListBean.DataBean.ProductsBean> getProducts() {
            return Products;
        }

        public void setProducts(List<ShopCarListBean.DataBean.ProductsBean> Products) {
            this.Products = Products;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public static class ProductsBean {

            /**
             * bit_select is text, not a boolean, so testing it means comparing strings;
             * Boolean.parseBoolean returns false for anything other than "true" in any letter
             * case.
             */
            private String bit_select;
            private String 商品名称;
            private String Model_Value_str;
            private String 销售价;
            private String 运费;
            /**
             * Num and 销售价 are both Strings, so any line total needs both parsed first.
             */
            private String Num;
            private String Salepurchase;
            private String 商品主图;
            /**
             * ID and Product_ID are separate fields with no link between them in this code, so
             * neither can be derived from the other.
             */
            private String ID;
            private String Product_ID;

            public String getBit_select() {
                return bit_select;
            }

            public void setBit_select(String bit_select) {
                this.bit_select = bit_select;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
            }

            public void setModel_Value_str(String Model_Value_str) {
                this.Model_Value_str = Model_Value_str;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set销售价(String 销售价) {
                this.销售价 = 销售价;
            }

            public String get运费() {
                return 运费;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String getNum() {
                return Num;
            }

            public void setNum(String Num) {
                this.Num = Num;
            }

            public String getSalepurchase() {
                return Salepurchase;
            }

            public void setSalepurchase(String Salepurchase) {
                this.Salepurchase = Salepurchase;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getProduct_ID() {
                return Product_ID;
            }

            public void setProduct_ID(String Product_ID) {
                this.Product_ID = Product_ID;
            }
        }
    }
}
