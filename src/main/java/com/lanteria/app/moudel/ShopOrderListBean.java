/*
 * Holds one order-list response: an errorCode string beside a list of DataBean order rows, and
 * each order row holds its own list of ProductsBean items. Data therefore runs from the outer bean
 * to DataBean to ProductsBean. Every class here only stores values and hands them back through
 * getters and setters; nothing parses, checks or converts them, so amounts and counts stay as text
 * for callers to parse. No call order is required, but every reference field reads as null until
 * its setter runs.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopOrderListBean {

    /**
     * Kept as plain text; nothing in this class compares it against any value, so deciding what
     * counts as success is left to callers.
     */
    private String errorCode;
    /**
     * Null until setData runs, not an empty list, so code that iterates it must check for null
     * first.
     */
    private List<ShopOrderListBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the stored list object itself, not a copy, so adding or removing rows through the
     * result changes this bean.
     */
    public List<ShopOrderListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ShopOrderListBean.DataBean> data) {
        this.data = data;
    }

    /**
     * One order row, mostly String fields, except ID as a primitive int, 发票_type as a boxed
     * Integer and Products as the list of the order's items.
     */
    public static class DataBean {

        private String OrderNm_ID;
        private String NickName;
        /**
         * Null until setProducts runs; getProducts hands back this same list, so callers must
         * allow for null before looping over items.
         */
        private List<ShopOrderListBean.DataBean.ProductsBean> Products;
        /**
         * Being a primitive int, ID reads as 0 before setID is called, so an unset row cannot be
         * told apart from one whose ID was set to 0.
         */
        private int ID;
        private String OrderNm_state_ID;
        /**
         * 合计数量, 合计金额 and 合计运费 are all Strings, so any arithmetic on them happens in calling code,
         * where null or non-numeric text fails at the parse step.
         */
        private String 合计数量;
        private String 合计金额;
        private String 合计运费;
        private String 增值发票_单位名称;
        private String 发票_内容;
        private String 增值发票_开户银行;
        private String 发票_收件人姓名;
        private String 增值发票_银行账户;
        private String 发票_收件人详细地址;
        private String 增值发票_纳税人识别码;
        private String 增值发票_注册电话;
        private String 增值发票_注册地址;
        private String 发票_收件人手机号码;
        /**
         * Stored as a String with no conversion, so any test on its value is a text comparison in
         * the caller.
         */
        private String bit_Split_bill;
        private String headimgurl;
        /**
         * pubDate_发货提醒 and pubDate are both plain text; no date parsing or ordering happens in
         * this class.
         */
        private String pubDate_发货提醒;
        private String pubDate;
        private String memberName;
        /**
         * Member_ID is a String while ID is an int, so code comparing the two kinds of identifier
         * must convert one of them first.
         */
        private String Member_ID;
        /**
         * Boxed Integer rather than int, so unlike ID it can be null; unboxing a null value, as in
         * int t = get发票_type(), throws NullPointerException.
         */
        private Integer 发票_type;
        private String 收益;

        public String getOrderNm_ID() {
            return OrderNm_ID;
        }

        public void setOrderNm_ID(String OrderNm_ID) {
            this.OrderNm_ID = OrderNm_ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public List<ShopOrderListBean.DataBean.ProductsBean> getProducts() {
            return Products;
        }

        public void setProducts(List<ShopOrderListBean.DataBean.ProductsBean> Products) {
            this.Products = Products;
        }

        /**
         * Returns 0 when setID has never been called, since the int field takes its default.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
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

        public String get增值发票_单位名称() {
            return 增值发票_单位名称;
        }

        public void set增值发票_单位名称(String 增值发票_单位名称) {
            this.增值发票_单位名称 = 增值发票_单位名称;
        }

        public String get发票_内容() {
            return 发票_内容;
        }

        public void set发票_内容(String 发票_内容) {
            this.发票_内容 = 发票_内容;
        }

        public String get增值发票_开户银行() {
            return 增值发票_开户银行;
        }

        public void set增值发票_开户银行(String 增值发票_开户银行) {
            this.增值发票_开户银行 = 增值发票_开户银行;
        }

        public String get发票_收件人姓名() {
            return 发票_收件人姓名;
        }

        public void set发票_收件人姓名(String 发票_收件人姓名) {
            this.发票_收件人姓名 = 发票_收件人姓名;
        }

        public String get增值发票_银行账户() {
            return 增值发票_银行账户;
        }

        public void set增值发票_银行账户(String 增值发票_银行账户) {
            this.增值发票_银行账户 = 增值发票_银行账户;
        }

        public String get发票_收件人详细地址() {
            return 发票_收件人详细地址;
        }

        public void set发票_收件人详细地址(String 发票_收件人详细地址) {
            this.发票_收件人详细地址 = 发票_收件人详细地址;
        }

        public String get增值发票_纳税人识别码() {
            return 增值发票_纳税人识别码;
        }

        public void set增值发票_纳税人识别码(String 增值发票_纳税人识别码) {
            this.增值发票_纳税人识别码 = 增值发票_纳税人识别码;
        }

        public String get增值发票_注册电话() {
            return 增值发票_注册电话;
        }

        public void set增值发票_注册电话(String 增值发票_注册电话) {
            this.增值发票_注册电话 = 增值发票_注册电话;
        }

        public String get增值发票_注册地址() {
            return 增值发票_注册地址;
        }

        public void set增值发票_注册地址(String 增值发票_注册地址) {
            this.增值发票_注册地址 = 增值发票_注册地址;
        }

        public String get发票_收件人手机号码() {
            return 发票_收件人手机号码;
        }

        public void set发票_收件人手机号码(String 发票_收件人手机号码) {
            this.发票_收件人手机号码 = 发票_收件人手机号码;
        }

        public String getBit_Split_bill() {
            return bit_Split_bill;
        }

        public void setBit_Split_bill(String bit_Split_bill) {
            this.bit_Split_bill = bit_Split_bill;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getPubDate_发货提醒() {
            return pubDate_发货提醒;
        }

        public void setPubDate_发货提醒(String pubDate_发货提醒) {
            this.pubDate_发货提醒 = pubDate_发货提醒;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        /**
         * May return null; check before unboxing into an int or using it in arithmetic.
         */
        public Integer get发票_type() {
            return 发票_type;
        }

        public void set发票_type(Integer 发票_type) {
            this.发票_type = 发票_type;
        }

        public String get收益() {
            return 收益;
        }

        public void set收益(String 收益) {
            this.收益 = 收益;
        }

        /**
         * One item of an order, with all seven fields stored as Strings. A line total therefore
         * needs both values parsed first: 销售价 "12.50" times Num "2" gives 25.00 only after both
         * are converted to numbers.
         */
        public static class ProductsBean {

            private String 商品名称;
            private String Model_Value_str;
            private String 销售价;
            private String Num;
            private String 运费;
            private String 商品主图;
            private String StateName;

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

            /**
             * Num is text, so a value like "2" must be parsed before it can be multiplied or
             * summed.
             */
            public String getNum() {
                return Num;
            }

            public void setNum(String Num) {
                this.Num = Num;
            }

            public String get运费() {
                return 运费;
            }

            public void set运费(String 运费) {
                this.运费 = 运费;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String getStateName() {
                return StateName;
            }

            public void setStateName(String StateName) {
                this.StateName = StateName;
            }
        }
    }
}
