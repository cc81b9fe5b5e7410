/*
 * Holds a list of Data groups, each carrying a channleID and channleName, a list of
 * ProductChannleList entries and a list of ChannleItem rows. ChannleItem implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, whose multi-type adapters call
 * getItemType on each row to choose a layout. That method is the only logic in the file, and it
 * reads just PicUrl and bit_show_pic. ProductChannleList adds a boolean checked that starts false,
 * and a three-argument constructor for building entries in code. All other members only store and
 * return values.
 */
package com.lanteria.app.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetAccountMoreInfo_sfBean {

    private List<GetAccountMoreInfo_sfBean.Data> data;

    public List<GetAccountMoreInfo_sfBean.Data> getData() {
        return data;
    }

    public void setData(List<GetAccountMoreInfo_sfBean.Data> data) {
        this.data = data;
    }

    /**
     * An entry of Data.productChannleList; the no-argument constructor leaves every field at its
     * default, which keeps it usable by code that fills objects through setters.
     */
    public static class ProductChannleList {

        private String Menu_name;
        private int ID;
        private boolean checked;
        private String Channel_Name;
        /**
         * A boxed Integer rather than an int, so it stays null until set, and unboxing it into an
         * int while it is null throws NullPointerException; ChannleItem.Account_ID is a plain int
         * instead.
         */
        private Integer Account_ID;

        public ProductChannleList() {
        }

        /**
         * Sets only ID, Menu_name and Channel_Name; checked stays false and Account_ID stays null.
         * For example, new ProductChannleList(5, m, c) gives getID() 5 and isChecked() false.
         */
        public ProductChannleList(int ID, String Menu_name, String Channel_Name) {
            this.ID = ID;
            this.Menu_name = Menu_name;
            this.Channel_Name = Channel_Name;
        }

        public String getMenu_name() {
            return Menu_name;
        }

        public void setMenu_name(String Menu_name) {
            this.Menu_name = Menu_name;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public Integer getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(Integer Account_ID) {
            this.Account_ID = Account_ID;
        }
    }

    public static class Data {

        /**
         * A String here, while ProductChannleList and ChannleItem hold their IDs as ints.
         */
        private String channleID;
        private List<GetAccountMoreInfo_sfBean.ProductChannleList> productChannleList;
        private List<GetAccountMoreInfo_sfBean.ChannleItem> channleItem;
        private String channleName;

        public String getChannleID() {
            return channleID;
        }

        public void setChannleID(String channleID) {
            this.channleID = channleID;
        }

        public List<GetAccountMoreInfo_sfBean.ProductChannleList> getProductChannleList() {
            return productChannleList;
        }

        public void setProductChannleList(List<GetAccountMoreInfo_sfBean.ProductChannleList> productChannleList) {
            this.productChannleList = productChannleList;
        }

        public List<GetAccountMoreInfo_sfBean.ChannleItem> getChannleItem() {
            return channleItem;
        }

        public void setChannleItem(List<GetAccountMoreInfo_sfBean.ChannleItem> channleItem) {
            this.channleItem = channleItem;
        }

        public String getChannleName() {
            return channleName;
        }

        public void setChannleName(String channleName) {
            this.channleName = channleName;
        }
    }

    /**
     * One displayable row of Data.channleItem; its ID and Account_ID are ints defaulting to 0,
     * while the int_ prefixed fields such as int_Praise, int_hist, int_Share and int_Comments are
     * Strings defaulting to null.
     */
    public static class ChannleItem implements MultiItemEntity {

        private String 商品主图;
        private String 商品名称;
        private String 价格_type;
        private String 市场价;
        private String 销售价;
        private int ID;
        private String couponCount;
        private String couponName;
        private String Coupon_ID;
        private int Account_ID;
        private String int_Praise;
        private String int_hist;
        private String int_Share;
        private String title;
        private String Name;
        private String int_Comments;
        private String pubDate;
        private String int_type;
        private String otherParameter;
        /**
         * Holds one or more picture entries separated by a pipe character; getItemType counts them
         * by splitting on that character.
         */
        private String PicUrl;
        private String isLive;
        /**
         * Compared case-sensitively in getItemType to the exact strings "True" and "False"; any
         * other value, including null or "true", matches neither.
         */
        private String bit_show_pic;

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

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCoupon_ID() {
            return Coupon_ID;
        }

        public void setCoupon_ID(String Coupon_ID) {
            this.Coupon_ID = Coupon_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_Share() {
            return int_Share;
        }

        public void setInt_Share(String int_Share) {
            this.int_Share = int_Share;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(String int_Comments) {
            this.int_Comments = int_Comments;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getIsLive() {
            return isLive;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public String getBit_show_pic() {
            return bit_show_pic;
        }

        public void setBit_show_pic(String bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        /**
         * The list layout for this row, by the same rule as ZXDate.DataBean: no picture gives 0, bit_show_pic
         * "True" gives the big picture 1, one picture with "False" gives the small picture 3, three or four
         * pictures give the three-picture row 2, any other count the big picture 1.
         */
        @Override
        public int getItemType() {
            // Null is treated as empty, so split never runs on null.
            String pics = PicUrl == null ? "" : PicUrl;
            // The pattern escapes the pipe because split takes a regular expression; String.split
            // also drops trailing empty pieces, so "a.jpg|b.jpg|" counts as two pictures.
            String[] split = pics.split("\\|");
            // This check comes before any count because "".split gives an array of length 1, so
            // without it an absent picture would be treated as one picture.
            if (pics.equals("")) {
                return 0;
            } else if ("True".equals(bit_show_pic)) {
                return 1;
            } else if (split.length == 1) {
                // With exactly one picture, "False" gives 3, and any other value, such as null,
                // falls back to 1.
                return "False".equals(bit_show_pic) ? 3 : 1;
            } else if (split.length == 3 || split.length == 4) {
                // For example, "a|b|c" with bit_show_pic "False" splits into three pieces and
                // returns 2; two pieces, or five or more, skip this branch and reach the final
                // return of 1.
                return 2;
            }
            return 1;
        }
    }
}
