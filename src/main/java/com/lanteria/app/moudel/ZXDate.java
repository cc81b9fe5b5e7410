/*
 * Describes a feed-style response: an error code and a list of DataBean items, each an
 * article-like record with ids, channels, title, images, counters, video and live fields. DataBean
 * implements the adapter library's MultiItemEntity, and its getItemType reads PicUrl and
 * bit_show_pic to pick one of the four layout codes declared on the outer class. Most fields are
 * strings, counts and flags included, and most accessors pass values through untouched. getLVB_ID
 * and getVideoScreen substitute a value.
 */
package com.lanteria.app.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ZXDate implements Serializable {

    private String errorCode;

    /**
     * Null until setData runs; the getter returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to a ZXDate and can be created or serialized on its
     * own.
     */
    public static class DataBean implements MultiItemEntity, Serializable {
        private String ID;
        private String Account_ID;
        private String user_Group_ID;
        private String Member_ID;
        private String Channel_one;
        private String Channel_two;
        private String Title;
        private String PicUrl;
        /**
         * PicArr is kept apart from PicUrl; getItemType looks only at PicUrl.
         */
        private String PicArr;
        private String pic_count;//图片数量
        /**
         * The int_-prefixed counters are strings in this bean, so any arithmetic on them needs a
         * parse first.
         */
        private String int_hist;
        private String int_Praise;
        private String int_Share;
        private String int_Comments;
        private String url;
        private String Url_app;
        private String introduction;
        private String int_type;
        private String vodUrl;
        private String vod_ID;
        private String vod_Resoures;
        private String otherParameter;
        /**
         * bit_show_pic and bit_state are strings; getItemType compares bit_show_pic with the
         * exact, case-sensitive values True and False, so any other spelling falls through to the
         * image-count branches.
         */
        private String bit_show_pic;
        private String bit_state;
        private String Lable;

        public void setLVB_ID(String LVB_ID) {
            this.LVB_ID = LVB_ID;
        }

        /**
         * Returns an empty string instead of null, so callers can call String methods on the
         * result without a null check; the setter still stores null as given.
         */
        public String getLVB_ID() {

        if(LVB_ID==null){
             return "";
        }else{
            return this.LVB_ID;
        }

        }

        private String LVB_ID; //直播相关字段



        /**
         * These int fields read 0 when never set.
         */
        private int int_AccountType;

        public int getInt_AccountType() {
            return int_AccountType;
        }

        public void setInt_AccountType(int int_AccountType) {
            this.int_AccountType = int_AccountType;
        }

        public int getInt_Product() {
            return int_Product;
        }

        public void setInt_Product(int int_Product) {
            this.int_Product = int_Product;
        }

        private int VideoScreen;

        private int int_Product;


        /**
         * Treats 0, which is also the value of a never-set field, as 1: a stored 0 yields 1 and a
         * stored 2 yields 2. Negative values come back unchanged.
         */
        public int getVideoScreen() {

            return VideoScreen==0?1:VideoScreen;
        }

        public void setVideoScreen(int videoScreen) {
            VideoScreen = videoScreen;
        }



        @Override
        public String toString() {
            // Builds a debug string from the fields declared at the top of the class plus bit_Top
            // through PageCount; fields such as LVB_ID, VideoScreen, IsLive, shareurl, hasPraised
            // and title_search are left out, and null fields print as the word null.
            return "DataBean{" +
                    "ID='" + ID + '\'' +
                    ", Account_ID='" + Account_ID + '\'' +
                    ", user_Group_ID='" + user_Group_ID + '\'' +
                    ", Member_ID='" + Member_ID + '\'' +
                    ", Channel_one='" + Channel_one + '\'' +
                    ", Channel_two='" + Channel_two + '\'' +
                    ", Title='" + Title + '\'' +
                    ", PicUrl='" + PicUrl + '\'' +
                    ", PicArr='" + PicArr + '\'' +
                    ", pic_count='" + pic_count + '\'' +
                    ", int_hist='" + int_hist + '\'' +
                    ", int_Praise='" + int_Praise + '\'' +
                    ", int_Share='" + int_Share + '\'' +
                    ", int_Comments='" + int_Comments + '\'' +
                    ", url='" + url + '\'' +
                    ", Url_app='" + Url_app + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", int_type='" + int_type + '\'' +
                    ", vodUrl='" + vodUrl + '\'' +
                    ", vod_ID='" + vod_ID + '\'' +
                    ", vod_Resoures='" + vod_Resoures + '\'' +
                    ", otherParameter='" + otherParameter + '\'' +
                    ", bit_show_pic='" + bit_show_pic + '\'' +
                    ", bit_state='" + bit_state + '\'' +
                    ", Lable='" + Lable + '\'' +
                    ", bit_Top='" + bit_Top + '\'' +
                    ", pubDate='" + pubDate + '\'' +
                    ", headimgurl='" + headimgurl + '\'' +
                    ", Name='" + Name + '\'' +
                    ", SN='" + SN + '\'' +
                    ", RecordCount='" + RecordCount + '\'' +
                    ", PageCount='" + PageCount + '\'' +
                    '}';
        }

        /**
         * IsAttention is a String in this bean, whereas ZXInfo.Data uses an int under the same
         * name.
         */
        public String getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(String isAttention) {
            IsAttention = isAttention;
        }

        private String IsAttention;
        public String getLive_ID() {
            return Live_ID;
        }

        public void setLive_ID(String live_ID) {
            Live_ID = live_ID;
        }

        private String Live_ID;

        private String bit_Top;
        private String pubDate;
        private String headimgurl;
        private String Name;
        private String SN;
        /**
         * RecordCount and PageCount travel on each item as strings rather than on the outer
         * response.
         */
        private String RecordCount;
        private String PageCount;

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }





        public String getIsLive() {
            return IsLive;
        }

        public void setIsLive(String isLive) {
            IsLive = isLive;
        }

        private String IsLive;

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        private String shareurl;

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        private String bit_auth;

        public String getBit_state() {
            return bit_state;
        }

        public void setBit_state(String bit_state) {
            this.bit_state = bit_state;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBit_show_pic() {
            return bit_show_pic;
        }

        public void setBit_show_pic(String bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        public boolean isHasPraised() {
            return hasPraised;
        }

        public void setHasPraised(boolean hasPraised) {
            this.hasPraised = hasPraised;
        }

        public boolean isHasFavorite() {
            return hasFavorite;
        }

        public void setHasFavorite(boolean hasFavorite) {
            this.hasFavorite = hasFavorite;
        }

        /**
         * Both start false and change only through their setters.
         */
        private boolean hasPraised;
        private boolean hasFavorite;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getChannel_one() {
            return Channel_one;
        }

        public void setChannel_one(String Channel_one) {
            this.Channel_one = Channel_one;
        }

        public String getChannel_two() {
            return Channel_two;
        }

        public void setChannel_two(String Channel_two) {
            this.Channel_two = Channel_two;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitle_search() {
            return title_search;
        }

        public void setTitle_search(String title_search) {
            this.title_search = title_search;
        }

        private String title_search;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPic_count() {
            return pic_count;
        }

        public void setPic_count(String pic_count) {
            this.pic_count = pic_count;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_Share() {
            return int_Share;
        }

        public void setInt_Share(String int_Share) {
            this.int_Share = int_Share;
        }

        public String getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(String int_Comments) {
            this.int_Comments = int_Comments;
        }

        public String getInt_Favorite() {
            return int_Favorite;
        }

        public void setInt_Favorite(String int_Favorite) {
            this.int_Favorite = int_Favorite;
        }

        private String int_Favorite;
        public String getLable() {
            return Lable;
        }

        public void setLable(String Lable) {
            this.Lable = Lable;
        }

        public String getBit_Top() {
            return bit_Top;
        }

        public void setBit_Top(String bit_Top) {
            this.bit_Top = bit_Top;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getUrl_app() {
            return Url_app;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public String getVod_ID() {
            return vod_ID;
        }

        public void setVod_ID(String vod_ID) {
            this.vod_ID = vod_ID;
        }

        public String getVod_Resoures() {
            return vod_Resoures;
        }

        public void setVod_Resoures(String vod_Resoures) {
            this.vod_Resoures = vod_Resoures;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        /**
         * Maps the item's images to a layout code. PicUrl must be non-null, and once PicUrl is
         * non-empty bit_show_pic must be non-null too, since both are dereferenced without a
         * check. PicUrl is split on the literal | character; emptiness is tested on the string,
         * because splitting an empty string still yields one element.
         */
        @Override
        public int getItemType() {
            String picUrl = getPicUrl();
            String[] split = picUrl.split("\\|");

            // An empty PicUrl gives TYPE1 (0) whatever bit_show_pic holds.
            if (picUrl.equals("")) {
                return TYPE1;
            } else if (split.length > 0 && getBit_show_pic().equals("True")) {//大图

                // Reached when bit_show_pic is True and the split yields at least one name;
                // because this test precedes the count tests, a|b|c with True gives TYPE2 (1). A
                // PicUrl made only of | characters splits to length 0, since trailing empty
                // strings are dropped, and skips this branch.
                return TYPE2;
            } else if (split.length == 1) {

                // One image name: with False the result is TYPE11 (3), so a.jpg with False gives
                // 3; any other value except True, which was caught above, gives TYPE2 (1).
                if (getBit_show_pic().equals("False")) {
                    return TYPE11;
                }
                return TYPE2;

            } else if (split.length == 3) {//三张小图
                // Three or four names both map to TYPE3 (2), for example a|b|c with False gives 2.
                return TYPE3;
            } else if (split.length == 4) {
                return TYPE3;
            }

            // Any other count, such as two names, five or more, or a string made only of |
            // characters, falls back to TYPE2 (1).
            return TYPE2;

        }
    }

    /**
     * Layout codes returned by getItemType, numbered 0 to 3; TYPE11 is the single-image code
     * chosen when bit_show_pic is False.
     */
    public static final int TYPE1 = 0;//没图
    public static final int TYPE2 = 1;//大图
    public static final int TYPE3 = 2;//三张小图
    public static final int TYPE11 = 3;
}
