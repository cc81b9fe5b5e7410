/*
 * Holds an errorCode and a list of DataBean entries, each a flat set of sixteen String fields,
 * some with Chinese names and some with English ones. Every value is stored as given, the
 * int_-prefixed ones and Product_score included. Numbers and dates therefore have to be parsed by
 * the reader, and any field may be null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GroupPurchaseDetailTopData {

    private String errorCode;
    private List<GroupPurchaseDetailTopData.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GroupPurchaseDetailTopData.DataBean> getData() {
        return data;
    }

    public void setData(List<GroupPurchaseDetailTopData.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Raw text; no date parsing or format check happens here.
         */
        private String o2o_pubDate_End;
        private String 团购标题;
        /**
         * 团购价 and 门店价 are Strings, so comparing them without parsing orders them by character:
         * "9".compareTo("10") is positive, which puts 9 after 10.
         */
        private String 团购价;
        private String Account_ID;
        private String user_Group_ID;
        private String 门店价;
        private String site_title;
        private String shop_address;
        /**
         * Held as a String, so Integer.parseInt throws NumberFormatException on a blank or decimal
         * value.
         */
        private String int_sell;
        private String o2o_Lable;
        private String 商品参数;
        private String 商品描述;
        private String int_Comment;
        /**
         * Stored as text. Reading a value such as "4.5" needs Double.parseDouble, because
         * Integer.parseInt rejects the decimal point.
         */
        private String Product_score;
        private String 商品主图;
        /**
         * As a String it keeps a leading zero or a plus sign that a numeric type would drop.
         */
        private String shop_tel;

        public String getO2o_pubDate_End() {
            return o2o_pubDate_End;
        }

        public void setO2o_pubDate_End(String o2o_pubDate_End) {
            this.o2o_pubDate_End = o2o_pubDate_End;
        }

        public String get团购标题() {
            return 团购标题;
        }

        public void set团购标题(String 团购标题) {
            this.团购标题 = 团购标题;
        }

        public String get团购价() {
            return 团购价;
        }

        public void set团购价(String 团购价) {
            this.团购价 = 团购价;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String get门店价() {
            return 门店价;
        }

        public void set门店价(String 门店价) {
            this.门店价 = 门店价;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getO2o_Lable() {
            return o2o_Lable;
        }

        public void setO2o_Lable(String o2o_Lable) {
            this.o2o_Lable = o2o_Lable;
        }

        public String get商品参数() {
            return 商品参数;
        }

        public void set商品参数(String 商品参数) {
            this.商品参数 = 商品参数;
        }

        public String get商品描述() {
            return 商品描述;
        }

        public void set商品描述(String 商品描述) {
            this.商品描述 = 商品描述;
        }

        public String getInt_Comment() {
            return int_Comment;
        }

        public void setInt_Comment(String int_Comment) {
            this.int_Comment = int_Comment;
        }

        public String getProduct_score() {
            return Product_score;
        }

        public void setProduct_score(String Product_score) {
            this.Product_score = Product_score;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }
    }
}
