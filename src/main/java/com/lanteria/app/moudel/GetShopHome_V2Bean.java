/*
 * Holds an error code and three differently shaped parts. data3 is a list of Data3 entries, while
 * data4 and data5 are single objects that each carry a Name and their own list. The deepest types,
 * Data4.Data and Data5.DataAccount, sit three class levels down, and every nested class is inner,
 * so creating them needs a chain of enclosing instances. Every scalar field is a String except
 * Data3.type, and values are stored and returned without conversion.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetShopHome_V2Bean {

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }


    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * data3 is a list while data4 and data5 are single objects. All three start null until their
     * setters run.
     */
    private List<Data3> data3;

    private Data4 data4;

    private Data5 data5;


    public List<Data3> getData3() {
        return data3;
    }

    public void setData3(List<Data3> data3) {
        this.data3 = data3;
    }

    public Data4 getData4() {
        return data4;
    }

    public void setData4(Data4 data4) {
        this.data4 = data4;
    }


    public void setData5(Data5 data5) {
        this.data5 = data5;
    }

    public Data5 getData5() {
        return data5;
    }


    /**
     * Inner class, so a Data5 needs an enclosing GetShopHome_V2Bean, as in bean.new Data5().
     */
    public class Data5 {
        private String Name;
        private List<DataAccount> dataAccount;

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return Name;
        }

        public void setDataAccount(List<DataAccount> dataAccount) {
            this.dataAccount = dataAccount;
        }

        public List<DataAccount> getDataAccount() {
            return dataAccount;
        }

        /**
         * Declared inside Data5 and not static, so it needs a Data5 instance, which in turn needs
         * the outer bean, e.g. bean.new Data5().new DataAccount().
         */
        public class DataAccount {

            private String ID;
            private String site_url;
            private String site_title;
            private String site_Logo;

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getID() {
                return ID;
            }

            public void setSite_title(String site_title) {
                this.site_title = site_title;
            }

            public String getSite_title() {
                return site_title;
            }

            public void setSite_Logo(String site_Logo) {
                this.site_Logo = site_Logo;
            }

            public String getSite_Logo() {
                return site_Logo;
            }

            public void setSite_url(String site_url) {
                this.site_url = site_url;
            }

            public String getSite_url() {
                return site_url;
            }
        }
    }

    public class Data3 {

        private String LinkUrl;
        private String PicUrl;
        /**
         * The only non-String scalar in this file. When unset it reads as 0.
         */
        private int type;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Same Name-plus-list shape as Data5, but a separate class with no shared supertype, so code
     * cannot treat the two interchangeably.
     */
    public class Data4 {
        private String Name;
        private List<Data> data;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * Referred to from outside as GetShopHome_V2Bean.Data4.Data. All twelve fields are
         * Strings, prices and ID included, and nothing here parses them.
         */
        public class Data {

            private String ID;
            private String int_type;
            private String 排序;
            private String 排序_平台;
            private String bit_Share;
            private String 商品名称;
            private String 商品主图;
            private String 一句话描述;
            private String 销售价;
            private String 市场价;
            /**
             * priceType and 价格_type are two independent fields with their own accessors. Setting
             * one leaves the other unchanged, so code must read whichever one was actually filled.
             */
            private String priceType;
            private String 价格_type;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }


            public String getInt_type() {
                return int_type;
            }

            public void setInt_type(String int_type) {
                this.int_type = int_type;
            }

            public String get排序() {
                return 排序;
            }

            public void set排序(String sortOrder) {
                this.排序 = sortOrder;
            }

            public String get排序_平台() {
                return 排序_平台;
            }

            public void set排序_平台(String sortOrderPlatform) {
                this.排序_平台 = sortOrderPlatform;
            }

            public String getBit_Share() {
                return bit_Share;
            }

            public void setBit_Share(String bit_Share) {
                this.bit_Share = bit_Share;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String productName) {
                this.商品名称 = productName;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String mainImage) {
                this.商品主图 = mainImage;
            }

            public String get一句话描述() {
                return 一句话描述;
            }

            public void set一句话描述(String slogan) {
                this.一句话描述 = slogan;
            }

            public String get销售价() {
                return 销售价;
            }

            public void set销售价(String salePrice) {
                this.销售价 = salePrice;
            }

            public String get市场价() {
                return 市场价;
            }

            public void set市场价(String marketPrice) {
                this.市场价 = marketPrice;
            }

            public String getPriceType() {
                return priceType;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public String get价格_type() {
                return 价格_type;
            }

            public void set价格_type(String priceType) {
                this.价格_type = priceType;
            }
        }
    }
}
