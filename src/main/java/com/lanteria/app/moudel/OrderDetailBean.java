/*
 * Holds an errorCode and a list of Data order lines, each carrying product, price, quantity,
 * payment, account and order identifiers. Every value, the numeric ones included, is a String with
 * a plain getter and setter, so any arithmetic or comparison on prices and counts is left to
 * callers, who must parse first. Several fields use Chinese-character identifiers, which Java
 * allows; their accessors keep the same characters after get and set, as in get商品名称.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class OrderDetailBean {

    private String errorCode;
    private List<OrderDetailBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<OrderDetailBean.Data> getData() {
        return data;
    }

    public void setData(List<OrderDetailBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * o2o_Qrcode, like every other field here, is stored exactly as given, with no check of
         * its content or length.
         */
        private String o2o_Qrcode;
        private String 商品名称;
        /**
         * Num and o2o_Num are counts held as text. Integer.parseInt("3") gives 3, but parseInt on
         * null or "" throws NumberFormatException, so guard before parsing.
         */
        private String Num;
        private String o2o_Num;
        private String 商品主图;
        private String o2o_pubDate_End;
        /**
         * Prices are Strings, so parse each before totalling. For example, 销售价 "12.50" times Num
         * "3" gives 37.5 as a double, or 37.50 with BigDecimal, which keeps cents exact where
         * double rounding can drift. Double.parseDouble(null) throws NullPointerException.
         */
        private String 销售价;
        private String 市场价;
        /**
         * pubDate and o2o_pubDate_End are stored as raw text with no format fixed here. Comparing
         * them as Strings orders them correctly only if both use the same zero-padded,
         * most-significant-first layout.
         */
        private String pubDate;
        private String accountName;
        private String plantName;
        private String pay_type;
        /**
         * OrderNm_state_ID and the other *_ID fields are Strings; compare them with equals, since
         * == on two equal Strings read separately is usually false.
         */
        private String OrderNm_state_ID;
        private String ID;
        /**
         * paidMoney sits beside 订单_总额 and 订单_总额_已付, but nothing here keeps them consistent with
         * one another; each is stored as given.
         */
        private String paidMoney;
        private String Account_ID_Current;
        private String Product_ID;
        private String OrderNm_product_ID;
        private String OrderID;
        private String 商品描述;
        /**
         * Mobile is text, so leading zeros or a '+' survive; parsing it as a number would drop
         * them.
         */
        private String Mobile;
        private String 订单_总额;
        private String 订单_总额_已付;

        public String getO2o_Qrcode() {
            return o2o_Qrcode;
        }

        public void setO2o_Qrcode(String o2o_Qrcode) {
            this.o2o_Qrcode = o2o_Qrcode;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getO2o_Num() {
            return o2o_Num;
        }

        public void setO2o_Num(String o2o_Num) {
            this.o2o_Num = o2o_Num;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String getO2o_pubDate_End() {
            return o2o_pubDate_End;
        }

        public void setO2o_pubDate_End(String o2o_pubDate_End) {
            this.o2o_pubDate_End = o2o_pubDate_End;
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

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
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

        public String getPaidMoney() {
            return paidMoney;
        }

        public void setPaidMoney(String paidMoney) {
            this.paidMoney = paidMoney;
        }

        public String getAccount_ID_Current() {
            return Account_ID_Current;
        }

        public void setAccount_ID_Current(String Account_ID_Current) {
            this.Account_ID_Current = Account_ID_Current;
        }

        public String getProduct_ID() {
            return Product_ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String getOrderNm_product_ID() {
            return OrderNm_product_ID;
        }

        public void setOrderNm_product_ID(String OrderNm_product_ID) {
            this.OrderNm_product_ID = OrderNm_product_ID;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String get商品描述() {
            return 商品描述;
        }

        public void set商品描述(String 商品描述) {
            this.商品描述 = 商品描述;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String get订单_总额() {
            return 订单_总额;
        }

        public void set订单_总额(String 订单_总额) {
            this.订单_总额 = 订单_总额;
        }

        public String get订单_总额_已付() {
            return 订单_总额_已付;
        }

        public void set订单_总额_已付(String 订单_总额_已付) {
            this.订单_总额_已付 = 订单_总额_已付;
        }
    }
}
