/*
 * Holds one order's detail as string fields plus a nested list, with no logic beyond getters and
 * setters. Order-level values sit in the top-level fields, while line items sit two levels down:
 * getData() yields DataBean entries and each DataBean yields its own list of Products. A caller
 * reaching one product therefore walks order.getData().get(i).getProducts().get(j), and both lists
 * stay null until their setters run. Amounts, counts and dates are all kept as text, so any
 * arithmetic or date handling must parse them first.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class BusinessOrderDetailBean {

    /**
     * Stored and returned unchanged; the class does no checking of its own, so comparing it
     * against a success value is left to the caller.
     */
    private String errorCode;
    private String Member_ID_Parent;
    private String RealName;
    private String 收货人_手机号码;
    private String 收货人_姓名;
    private String 收货人_详细地址;
    /**
     * The count and the amounts below are Strings, so summing or comparing them needs parsing and
     * a null check, because an unset field stays null.
     */
    private String 订单_商品数量;
    private String 订单_总额;
    private String 订单_店铺_备注;
    private String 订单_快递小计;
    private String pay_type;
    private String pubDate_付款日期;
    private String OrderID;
    private String pubDate;
    private String OrderNm_state_ID;
    private String ID;
    private String Member_ID;
    /**
     * Each DataBean carries its own Products list rather than the order holding one flat list, so
     * one order can hold several product groups.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMember_ID_Parent() {
        return Member_ID_Parent;
    }

    public void setMember_ID_Parent(String Member_ID_Parent) {
        this.Member_ID_Parent = Member_ID_Parent;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String get收货人_手机号码() {
        return 收货人_手机号码;
    }

    public void set收货人_手机号码(String 收货人_手机号码) {
        this.收货人_手机号码 = 收货人_手机号码;
    }

    public String get收货人_姓名() {
        return 收货人_姓名;
    }

    public void set收货人_姓名(String 收货人_姓名) {
        this.收货人_姓名 = 收货人_姓名;
    }

    public String get收货人_详细地址() {
        return 收货人_详细地址;
    }

    public void set收货人_详细地址(String 收货人_详细地址) {
        this.收货人_详细地址 = 收货人_详细地址;
    }

    public String get订单_商品数量() {
        return 订单_商品数量;
    }

    public void set订单_商品数量(String 订单_商品数量) {
        this.订单_商品数量 = 订单_商品数量;
    }

    public String get订单_总额() {
        return 订单_总额;
    }

    public void set订单_总额(String 订单_总额) {
        this.订单_总额 = 订单_总额;
    }

    public String get订单_店铺_备注() {
        return 订单_店铺_备注;
    }

    public void set订单_店铺_备注(String 订单_店铺_备注) {
        this.订单_店铺_备注 = 订单_店铺_备注;
    }

    public String get订单_快递小计() {
        return 订单_快递小计;
    }

    public void set订单_快递小计(String 订单_快递小计) {
        this.订单_快递小计 = 订单_快递小计;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPubDate_付款日期() {
        return pubDate_付款日期;
    }

    public void setPubDate_付款日期(String pubDate_付款日期) {
        this.pubDate_付款日期 = pubDate_付款日期;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getOrderNm_state_ID() {
        return OrderNm_state_ID;
    }

    public void setOrderNm_state_ID(String OrderNm_state_ID) {
        this.OrderNm_state_ID = OrderNm_state_ID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMember_ID() {
        return Member_ID;
    }

    public void setMember_ID(String Member_ID) {
        this.Member_ID = Member_ID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Line item of the order. Unlike the enclosing class and DataBean it implements Serializable,
     * so a Products object can be serialized on its own; with no declared serialVersionUID, its
     * stream identity is computed from the class shape and changes whenever fields change.
     */
    public static class Products implements Serializable {

        private String 销售价;
        private String OrderNm_product_ID;
        /**
         * Num and Num_发货 are both text, so comparing them needs parsing first: "3" against "2"
         * parses to a difference of 1, while as raw Strings "10" sorts before "9".
         */
        private String Num;
        private String 商品主图;
        private String 商品名称;
        private String Model_Value_str;
        private String Num_发货;
        private String int_state;
        /**
         * The only non-String field here; it starts false, so an object built without a
         * setBitState call reads as false rather than as unset.
         */
        private boolean bitState;
        private String Product_ID;

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String getOrderNm_product_ID() {
            return OrderNm_product_ID;
        }

        public void setOrderNm_product_ID(String OrderNm_product_ID) {
            this.OrderNm_product_ID = OrderNm_product_ID;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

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

        public String getModel_Value_str() {
            return Model_Value_str;
        }

        public void setModel_Value_str(String Model_Value_str) {
            this.Model_Value_str = Model_Value_str;
        }

        public String getNum_发货() {
            return Num_发货;
        }

        public void setNum_发货(String Num_发货) {
            this.Num_发货 = Num_发货;
        }

        public String getInt_state() {
            return int_state;
        }

        public void setInt_state(String int_state) {
            this.int_state = int_state;
        }

        /**
         * Uses the get prefix instead of is for this boolean, so code that looks the accessor up
         * by name must use getBitState.
         */
        public boolean getBitState() {
            return bitState;
        }

        public void setBitState(boolean bitState) {
            this.bitState = bitState;
        }

        public String getProduct_ID() {
            return Product_ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }
    }

    /**
     * Wraps one list of Products and has no other fields, so its only role is the extra nesting
     * level between the order and its items.
     */
    public static class DataBean {

        private List<BusinessOrderDetailBean.Products> Products;

        public List<BusinessOrderDetailBean.Products> getProducts() {
            return Products;
        }

        public void setProducts(List<BusinessOrderDetailBean.Products> Products) {
            this.Products = Products;
        }
    }
}
