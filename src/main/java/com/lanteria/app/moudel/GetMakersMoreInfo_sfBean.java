/*
 * Holds a list of Data groups, each bundling a channleName and a channleID with three independent
 * lists: ChannleItem rows, ChannleAccountsData entries that carry their own Products list, and
 * ProductChannleList entries. ChannleItem is the one class with logic. It implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter can ask each row for a layout number,
 * which getItemType derives from PicUrl and bit_show_pic. ProductChannleList is the one class with
 * explicit constructors and a mutable checked flag. Every other method stores or returns a field
 * without copying or checking it.
 */
package com.lanteria.app.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetMakersMoreInfo_sfBean {

    private List<GetMakersMoreInfo_sfBean.Data> data;

    public List<GetMakersMoreInfo_sfBean.Data> getData() {
        return data;
    }

    public void setData(List<GetMakersMoreInfo_sfBean.Data> data) {
        this.data = data;
    }

    /**
     * One group. Nothing ties a ChannleItem to a ChannleAccountsData or ProductChannleList entry
     * except sitting in the same Data, so the three lists can differ in length and order.
     */
    public static class Data {

        private List<GetMakersMoreInfo_sfBean.ChannleItem> channleItem;
        private List<GetMakersMoreInfo_sfBean.ChannleAccountsData> channleAccountsData;
        private String channleName;
        private List<GetMakersMoreInfo_sfBean.ProductChannleList> productChannleList;
        /**
         * This is a String, while ProductChannleList.ID is an int, so matching the two needs a
         * conversion.
         */
        private String channleID;

        public List<GetMakersMoreInfo_sfBean.ChannleItem> getChannleItem() {
            return channleItem;
        }

        public void setChannleItem(List<GetMakersMoreInfo_sfBean.ChannleItem> channleItem) {
            this.channleItem = channleItem;
        }

        public List<GetMakersMoreInfo_sfBean.ChannleAccountsData> getChannleAccountsData() {
            return channleAccountsData;
        }

        public void setChannleAccountsData(List<GetMakersMoreInfo_sfBean.ChannleAccountsData> channleAccountsData) {
            this.channleAccountsData = channleAccountsData;
        }

        public String getChannleName() {
            return channleName;
        }

        public void setChannleName(String channleName) {
            this.channleName = channleName;
        }

        public List<GetMakersMoreInfo_sfBean.ProductChannleList> getProductChannleList() {
            return productChannleList;
        }

        public void setProductChannleList(List<GetMakersMoreInfo_sfBean.ProductChannleList> productChannleList) {
            this.productChannleList = productChannleList;
        }

        public String getChannleID() {
            return channleID;
        }

        public void setChannleID(String channleID) {
            this.channleID = channleID;
        }
    }

    /**
     * A row can carry several sets of fields at once: 商品主图, 商品名称, 价格_type, 市场价, 销售价 and ID; the
     * int_-prefixed values; and PicUrl, title, Name, pubDate and the rest. Any of them may be null
     * for a given row. Every value is a String, the int_-prefixed ones included, so numeric
     * display or sorting needs parsing, and Integer.parseInt throws on a blank value.
     */
    public static class ChannleItem implements MultiItemEntity {

        private String 商品主图;
        private String 商品名称;
        private String 价格_type;
        private String 市场价;
        private String 销售价;
        private String ID;
        private String int_Praise;
        private String int_hist;
        private String int_Share;
        /**
         * getItemType splits this value on | and counts the parts, so both the separator and the
         * number of parts decide the layout.
         */
        private String PicUrl;
        private String title;
        private String Name;
        private String int_Comments;
        private String pubDate;
        private String otherParameter;
        private String int_type;
        private String isLive;
        /**
         * getItemType compares this case-sensitively against exactly "True" and "False". Null,
         * "true" or any other value counts as neither.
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

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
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

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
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
            // A null PicUrl is treated like an empty one, so a row without the field still returns
            // 0 instead of throwing on split.
            String pics = PicUrl == null ? "" : PicUrl;
            // The pipe is escaped because split takes a regex, and a bare | would match the empty
            // string and split between every character. split also drops trailing empty parts, so
            // "a|b|c|" gives 3 parts and layout 2. "a||b" keeps its empty middle part and also
            // gives 3.
            String[] split = pics.split("\\|");
            // This test has to come before the count tests. "".split yields one empty part, which
            // would otherwise pass as a single picture and return 3 or 1.
            if (pics.equals("")) {
                return 0;
            } else if ("True".equals(bit_show_pic)) {
                return 1;
            } else if (split.length == 1) {
                return "False".equals(bit_show_pic) ? 3 : 1;
            } else if (split.length == 3 || split.length == 4) {
                return 2;
            }
            return 1;
        }
    }

    /**
     * checked is not a constructor argument, so every instance starts with it false and only
     * setChecked changes it.
     */
    public static class ProductChannleList {

        private String Menu_name;
        private String ClassName;
        private boolean checked;
        private int ID;
        private String Channel_Name;

        /**
         * This constructor is needed because declaring the four-argument one removes the implicit
         * no-argument constructor. An instance made here has ID 0, checked false and null strings
         * until its setters run.
         */
        public ProductChannleList() {
        }

        /**
         * The argument order is ID, Menu_name, ClassName, Channel_Name. The three String
         * parameters share a type, so swapping two of them compiles without error and stores the
         * values in the wrong fields.
         */
        public ProductChannleList(int ID, String Menu_name, String ClassName, String Channel_Name) {
            this.ID = ID;
            this.Menu_name = Menu_name;
            this.ClassName = ClassName;
            this.Channel_Name = Channel_Name;
        }

        public String getMenu_name() {
            return Menu_name;
        }

        public void setMenu_name(String Menu_name) {
            this.Menu_name = Menu_name;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }
    }

    /**
     * Has the same logo, Object_Name, Slogan and Object_ID strings as GetMakersListBean.Data, but
     * only a single Products list and no channel, account or news lists. That list uses this
     * file's Products class, whose fields are ID and 价格_type rather than Product_ID and priceType.
     */
    public static class ChannleAccountsData {

        private String logo;
        private String backgroudLogo;
        private String Object_Name;
        private String Slogan;
        private List<GetMakersMoreInfo_sfBean.Products> Products;
        private String Object_ID;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBackgroudLogo() {
            return backgroudLogo;
        }

        public void setBackgroudLogo(String backgroudLogo) {
            this.backgroudLogo = backgroudLogo;
        }

        public String getObject_Name() {
            return Object_Name;
        }

        public void setObject_Name(String Object_Name) {
            this.Object_Name = Object_Name;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public List<GetMakersMoreInfo_sfBean.Products> getProducts() {
            return Products;
        }

        public void setProducts(List<GetMakersMoreInfo_sfBean.Products> Products) {
            this.Products = Products;
        }

        public String getObject_ID() {
            return Object_ID;
        }

        public void setObject_ID(String Object_ID) {
            this.Object_ID = Object_ID;
        }
    }

    /**
     * Has the same six String fields that open ChannleItem, but the two classes share no
     * supertype. Neither can be used where the other is expected, and converting one into the
     * other means copying each field.
     */
    public static class Products {

        private String 商品主图;
        private String 商品名称;
        private String 价格_type;
        private String 市场价;
        private String 销售价;
        private String ID;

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

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
