/*
 * Holds an error code and a flat list of Data entries. Each entry has a picture, title, int_hist
 * and int_type, account and member IDs, site and profile display strings, auth fields and a nested
 * list of Products. Unlike the two channel-grouped index beans, there is no channel grouping level
 * here: each Data entry owns its Products directly. Two fields are primitives: int_type on Data
 * and 价格_type on Products are ints, so they read 0 when never set. Everything else stays a
 * nullable String.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetIndexAccountsLiveBean {

    private String errorCode;
    private List<GetIndexAccountsLiveBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GetIndexAccountsLiveBean.Data> getData() {
        return data;
    }

    public void setData(List<GetIndexAccountsLiveBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String PicUrl;
        /**
         * Kept as a String even though its neighbour int_type is an int, so callers must parse it
         * themselves.
         */
        private String int_hist;
        private String title;
        /**
         * Primitive int, so an entry whose type was never set cannot be told apart from one set to
         * 0.
         */
        private int int_type;
        private String ID;
        private List<GetIndexAccountsLiveBean.Products> Products;
        private String site_Logo;
        private String site_title;
        /**
         * Account_ID and Member_ID are separate strings; Products also carries its own Member_ID,
         * and nothing here checks that the two match.
         */
        private String Account_ID;
        private String Member_ID;
        private String headimgurl;
        private String NickName;
        private String authID;
        /**
         * A String rather than a boolean, so any on or off meaning is read from its text by the
         * caller.
         */
        private String bit_auth;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public List<GetIndexAccountsLiveBean.Products> getProducts() {
            return Products;
        }

        public void setProducts(List<GetIndexAccountsLiveBean.Products> Products) {
            this.Products = Products;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getAuthID() {
            return authID;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }
    }

    public static class Products {

        /**
         * An int here, whereas the same-named field is a String in the other product row types, so
         * code that reads both must handle the two types separately.
         */
        private int 价格_type;
        private String 市场价;
        private String 销售价;
        private String 商品主图;
        private String 商品名称;
        private String ID;
        /**
         * An extra field that none of the other product row types in this package carry.
         */
        private String Member_ID;

        public int get价格_type() {
            return 价格_type;
        }

        public void set价格_type(int 价格_type) {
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
    }
}
