/*
 * Holds one order's detail as plain mutable properties. The top level has a result code, member
 * and order identifiers, the 收货人_ and 订单_ fields, a payer name, a picture URL and a list of Data
 * entries. Each Data entry has its own identifiers, shop fields and a list of Products. Data and
 * Products are inner (non-static) classes, so a new one can only be made through an enclosing
 * object, as in detail.new Data() and then data.new Products(). No method checks or converts
 * anything: every setter stores its argument as given, null included, and every getter returns it.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class MarkerOrderDetailBean {

    /**
     * Every scalar here is a String, this one included. Nothing in the class reads it, so callers
     * decide which values count as success.
     */
    private String errorCode;
    private String ID;
    private String Member_ID_Parent;
    private String Member_ID;
    private String OrderNm_state_ID;
    /**
     * The four 收货人_ fields are stored exactly as set. The two phone fields are Strings, so leading
     * zeros, spaces or separators are kept unchanged.
     */
    private String 收货人_姓名;
    private String 收货人_详细地址;
    private String 收货人_手机号码;
    private String 收货人_固定电话;
    private String pay_type;
    private String OrderID;
    private String pubDate;
    /**
     * Both dates are plain Strings, not date types, and no parsing or format check happens in this
     * class.
     */
    private String pubDate_付款日期;
    /**
     * These counts and amounts are Strings. Any arithmetic needs parsing by the caller, and a null
     * or non-numeric value only fails at that point; for example, Integer.parseInt(null) throws
     * NumberFormatException.
     */
    private String 订单_商品数量;
    private String 订单_总额;
    private String 订单_快递小计;
    private String 订单_总额_已付;
    private String 订单_店铺_备注;
    private String RealName;
    private String headimgurl;
    /**
     * This list is null until setData is called. getData returns the same reference, so changes
     * made through the returned list are seen by this object.
     */
    private List<Data> data;
    /**
     * Despite the int_ prefix this is a String, passed through setInt_type and getInt_type
     * untouched.
     */
    private String int_type;


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setInt_type(String int_type) {
        this.int_type = int_type;
    }

    public String getInt_type() {
        return int_type;
    }

    public void setMember_ID_Parent(String Member_ID_Parent) {
        this.Member_ID_Parent = Member_ID_Parent;
    }

    public String getMember_ID_Parent() {
        return Member_ID_Parent;
    }



    public void setOrderNm_state_ID(String OrderNm_state_ID) {
        this.OrderNm_state_ID = OrderNm_state_ID;
    }

    public String getOrderNm_state_ID() {
        return OrderNm_state_ID;
    }

    public void set收货人_姓名(String 收货人_姓名) {
        this.收货人_姓名 = 收货人_姓名;
    }

    public String get收货人_姓名() {
        return 收货人_姓名;
    }

    public void set收货人_详细地址(String 收货人_详细地址) {
        this.收货人_详细地址 = 收货人_详细地址;
    }

    public String get收货人_详细地址() {
        return 收货人_详细地址;
    }

    public void set收货人_手机号码(String 收货人_手机号码) {
        this.收货人_手机号码 = 收货人_手机号码;
    }

    public String get收货人_手机号码() {
        return 收货人_手机号码;
    }

    public void set收货人_固定电话(String 收货人_固定电话) {
        this.收货人_固定电话 = 收货人_固定电话;
    }

    public String get收货人_固定电话() {
        return 收货人_固定电话;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate_付款日期(String pubDate_付款日期) {
        this.pubDate_付款日期 = pubDate_付款日期;
    }

    public String getPubDate_付款日期() {
        return pubDate_付款日期;
    }

    public void set订单_商品数量(String 订单_商品数量) {
        this.订单_商品数量 = 订单_商品数量;
    }

    public String get订单_商品数量() {
        return 订单_商品数量;
    }

    public void set订单_总额(String 订单_总额) {
        this.订单_总额 = 订单_总额;
    }

    public String get订单_总额() {
        return 订单_总额;
    }

    public void set订单_快递小计(String 订单_快递小计) {
        this.订单_快递小计 = 订单_快递小计;
    }

    public String get订单_快递小计() {
        return 订单_快递小计;
    }

    public void set订单_总额_已付(String 订单_总额_已付) {
        this.订单_总额_已付 = 订单_总额_已付;
    }

    public String get订单_总额_已付() {
        return 订单_总额_已付;
    }

    public void set订单_店铺_备注(String 订单_店铺_备注) {
        this.订单_店铺_备注 = 订单_店铺_备注;
    }

    public String get订单_店铺_备注() {
        return 订单_店铺_备注;
    }

    public void setMember_ID(String Member_ID) {
        this.Member_ID = Member_ID;
    }

    public String getMember_ID() {
        return Member_ID;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getRealName() {
        return RealName;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up here.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Each instance keeps a hidden reference to the MarkerOrderDetailBean that created it. It
     * declares its own Member_ID_Parent separate from the outer field of the same name, so setting
     * one never changes the other.
     */
    public class Data {

        private String Account_ID;
        private String Member_ID_admin;
        private String Member_ID_Parent;
        private String shop_tel;
        private String site_url;
        private String site_title;
        /**
         * This list follows the same rules as the outer data list: it is null until set, and it is
         * stored and returned by reference.
         */
        private List<Products> products;

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setMember_ID_admin(String Member_ID_admin) {
            this.Member_ID_admin = Member_ID_admin;
        }

        public String getMember_ID_admin() {
            return Member_ID_admin;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getShop_tel() {
            return shop_tel;
        }


        public void setProducts(List<Products> products) {
            this.products = products;
        }

        public List<Products> getProducts() {
            return products;
        }

        /**
         * Because this is an inner class of Data, creating one needs a Data instance, which in
         * turn needs an outer bean. It also has its own Account_ID, separate from the one on Data.
         */
        public class Products {

            private String Account_ID;
            private String OrderNm_product_ID;
            private String Product_ID;
            private String Model_Value_str;
            private String 商品名称;
            private String 商品主图;
            /**
             * Num and its three suffixed variants are independent Strings. Nothing here keeps any
             * relation between them, for example that one never exceeds another.
             */
            private String Num;
            private String Num_发货;
            private String Num_已退;
            private String Num_已采购;
            /**
             * These two are Strings, not booleans. Whatever text they hold is returned as is, and
             * callers must compare it themselves.
             */
            private String ISCanDeliver;
            private String ISCanRefund;
            /**
             * The price, freight and 积分 values are Strings with no numeric check, so an empty or
             * malformed value is stored without complaint.
             */
            private String 销售价;
            private String 市场价;
            private String 运费;
            private String 积分;
            /**
             * Despite the int_ prefix this is a String, and nothing here maps its values to
             * meanings.
             */
            private String int_state;
            private String RefundID;

            public void setAccount_ID(String Account_ID) {
                this.Account_ID = Account_ID;
            }

            public String getAccount_ID() {
                return Account_ID;
            }

            public void setOrderNm_product_ID(String OrderNm_product_ID) {
                this.OrderNm_product_ID = OrderNm_product_ID;
            }

            public String getOrderNm_product_ID() {
                return OrderNm_product_ID;
            }

            public void setProduct_ID(String Product_ID) {
                this.Product_ID = Product_ID;
            }

            public String getProduct_ID() {
                return Product_ID;
            }

            public void setModel_Value_str(String Model_Value_str) {
                this.Model_Value_str = Model_Value_str;
            }

            public String getModel_Value_str() {
                return Model_Value_str;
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

            public void setNum(String Num) {
                this.Num = Num;
            }

            public String getNum() {
                return Num;
            }

            public void setNum_发货(String Num_发货) {
                this.Num_发货 = Num_发货;
            }

            public String getNum_发货() {
                return Num_发货;
            }

            public void setNum_已退(String Num_已退) {
                this.Num_已退 = Num_已退;
            }

            public String getNum_已退() {
                return Num_已退;
            }

            public void setNum_已采购(String Num_已采购) {
                this.Num_已采购 = Num_已采购;
            }

            public String getNum_已采购() {
                return Num_已采购;
            }

            public void setISCanDeliver(String ISCanDeliver) {
                this.ISCanDeliver = ISCanDeliver;
            }

            public String getISCanDeliver() {
                return ISCanDeliver;
            }

            public void setISCanRefund(String ISCanRefund) {
                this.ISCanRefund = ISCanRefund;
            }

            public String getISCanRefund() {
                return ISCanRefund;
            }

            public void set销售价(String 销售价) {
                this.销售价 = 销售价;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set市场价(String 市场价) {
                this.市场价 = 市场价;
            }

            public String get市场价() {
                return 市场价;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String get运费() {
                return 运费;
            }

            public void set积分(String 积分) {
                this.积分 = 积分;
            }

            public String get积分() {
                return 积分;
            }

            public void setInt_state(String int_state) {
                this.int_state = int_state;
            }

            public String getInt_state() {
                return int_state;
            }

            public void setRefundID(String RefundID) {
                this.RefundID = RefundID;
            }

            public String getRefundID() {
                return RefundID;
            }
        }


    }
}
