/*
 * Holds a list of order summaries: a result code and DataBean entries. Each entry has order
 * identifiers, 合计 totals, a reminder date String and a list of Products line items. Unlike
 * MarkerOrderDetailBean, several identifiers and quantities here are ints, so they read as 0
 * rather than null when never set. DataBean and Products are inner classes, so each needs an
 * enclosing instance to be created. Every accessor passes its value through unchanged.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class MarkerOrderListBean {


    private String errorCode;
    private java.util.List<DataBean> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(java.util.List<DataBean> data) {
        this.data = data;
    }

    public java.util.List<DataBean> getData() {
        return data;
    }

    public class DataBean {

        /**
         * Because this is an int it defaults to 0, so an ID that was never set cannot be told
         * apart from a stored 0.
         */
        private int ID;
        private String NickName;
        private String OrderNm_ID;
        private String OrderNm_state_ID;
        /**
         * The three 合计 totals are Strings. Nothing here adds them up from the line items, so they
         * can disagree with the Products list if set separately.
         */
        private String 合计数量;
        private String 合计运费;
        private String 合计金额;
        private String pubDate_发货提醒;
        /**
         * The field shares its name with the element type Products. In List<Products> the name
         * means the type, and in this.Products it means the field; Java tells them apart by
         * context.
         */
        private List<Products> Products;
        public void set合计金额(String 合计金额) {
            this.合计金额 = 合计金额;
        }

        public String get合计金额() {
            return 合计金额;
        }

        public void set合计运费(String 合计运费) {
            this.合计运费 = 合计运费;
        }

        public String get合计运费() {
            return 合计运费;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
        public String getNickName() {
            return NickName;
        }

        public void set合计数量(String 合计数量) {
            this.合计数量 = 合计数量;
        }

        public String get合计数量() {
            return 合计数量;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setPubDate_发货提醒(String pubDate_发货提醒) {
            this.pubDate_发货提醒 = pubDate_发货提醒;
        }

        public String getPubDate_发货提醒() {
            return pubDate_发货提醒;
        }

        public void setOrderNm_ID(String OrderNm_ID) {
            this.OrderNm_ID = OrderNm_ID;
        }

        public String getOrderNm_ID() {
            return OrderNm_ID;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        /**
         * Stores the given list by reference, so edits the caller makes afterwards are seen
         * through getProducts.
         */
        public void setProducts(List<Products> Products) {
            this.Products = Products;
        }

        public List<Products> getProducts() {
            return Products;
        }

        /**
         * Product_ID, Num, OrderNm_product_ID and int_state are ints, while the prices stay
         * Strings. For those int fields, 0 means both "unset" and an actual zero.
         */
        public class Products {

            private int Product_ID;
            private int Num;
            private String 商品名称;
            private String 商品主图;
            private String 销售价;
            private String 运费;
            /**
             * This value is stored separately from 销售价 and Num. Nothing computes it from them, so
             * with 销售价 "10" and Num 3 it still holds whatever was set, not "30".
             */
            private String 销售价小计;
            private String Model_Value_str;
            private int OrderNm_product_ID;
            /**
             * stateName and int_state are set independently, and no mapping between the number and
             * the name exists here.
             */
            private String stateName;
            private int int_state;
            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set销售价小计(String 销售价小计) {
                this.销售价小计 = 销售价小计;
            }

            public String get销售价小计() {
                return 销售价小计;
            }

            public void set销售价(String 销售价) {
                this.销售价 = 销售价;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String get运费() {
                return 运费;
            }

            public void setModel_Value_str(String Model_Value_str) {
                this.Model_Value_str = Model_Value_str;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
            }

            public void setNum(int Num) {
                this.Num = Num;
            }

            public int getNum() {
                return Num;
            }

            public void setInt_state(int int_state) {
                this.int_state = int_state;
            }

            public int getInt_state() {
                return int_state;
            }



            public void setStateName(String stateName) {
                this.stateName = stateName;
            }

            public String getStateName() {
                return stateName;
            }

            public void setProduct_ID(int Product_ID) {
                this.Product_ID = Product_ID;
            }

            public int getProduct_ID() {
                return Product_ID;
            }

            public void setOrderNm_product_ID(int OrderNm_product_ID) {
                this.OrderNm_product_ID = OrderNm_product_ID;
            }

            public int getOrderNm_product_ID() {
                return OrderNm_product_ID;
            }
        }
    }
}
