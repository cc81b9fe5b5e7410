/*
 * Wraps an error code and a list of DataBean entries. Each entry has fifteen fields: thirteen
 * Strings, a boolean and an int, each with a plain getter and setter. Only the entry type
 * implements Serializable, so an entry can go through standard Java object serialization. The
 * outer wrapper does not implement it, and ObjectOutputStream would reject it with
 * NotSerializableException.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class HisShopGoodsBean {

    private String errorCode;
    private List<HisShopGoodsBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<HisShopGoodsBean.DataBean> getData() {
        return data;
    }

    public void setData(List<HisShopGoodsBean.DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class structure. Adding,
     * removing or renaming a field gives a different value, and entries serialized earlier will
     * not read back.
     */
    public static class DataBean implements Serializable {

        private String 商品主图;
        private String 商品名称;
        /**
         * Kept as a String; no numeric conversion happens anywhere in this class.
         */
        private String int_sell;
        private String 价格_type;
        private String 市场价;
        private String 销售价;
        private String ID;
        /**
         * Carried on each entry rather than on the wrapper, as a String that the class never
         * parses.
         */
        private String PageCount;
        /**
         * These are the only two non-String fields. They start as false and 0, so a new entry
         * reads unselected with 0 until a setter runs. Neither is transient, so both are written
         * whenever an entry is serialized.
         */
        private boolean select;
        private int ischecked;
        private String 货号_平台;
        private String Product_ID;
        private String Salepurchase;
        private String countryName;
        private String 一句话描述;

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

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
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

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getIschecked() {
            return ischecked;
        }

        public void setIschecked(int ischecked) {
            this.ischecked = ischecked;
        }

        public String get货号_平台() {
            return 货号_平台;
        }

        public void set货号_平台(String 货号_平台) {
            this.货号_平台 = 货号_平台;
        }

        public String getProduct_ID() {
            return Product_ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String getSalepurchase() {
            return Salepurchase;
        }

        public void setSalepurchase(String Salepurchase) {
            this.Salepurchase = Salepurchase;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String get一句话描述() {
            return 一句话描述;
        }

        public void set一句话描述(String 一句话描述) {
            this.一句话描述 = 一句话描述;
        }
    }
}
