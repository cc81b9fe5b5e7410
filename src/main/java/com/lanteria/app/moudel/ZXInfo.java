/*
 * Wraps a detail-style response: an error code and a list of Data records describing content items
 * with ids, channels, title, images, video, counters, attention and praise state, advert dates, an
 * address with coordinates, vote and cost fields. Unlike ZXDate, counts here are ints and the top
 * and show-picture flags are booleans, so absent values become 0 or false. Most accessors only
 * pass values through; getLVB_ID and getJob_business turn null into an empty string. Data is a
 * non-static Serializable inner class, so serializing a record also writes the ZXInfo that
 * encloses it.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class ZXInfo implements Serializable {

    private String errorCode;

    public String getErrorCode(){
        return errorCode;
    }

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }

    public List<Data> getData(){
        return data;
    }

    public void setData(List<Data> data){
        this.data = data;
    }

    /**
     * Null until setData runs; getData returns this list itself.
     */
    private List<Data> data;

    /**
     * Because the class is not static, instances can only be built through an enclosing ZXInfo, as
     * in outer.new Data().
     */
    public class Data implements Serializable {

        /**
         * ID is a String while the counters are ints, so ids are compared as text.
         */
        private String ID;
        private String Description;


        /**
         * IsLive is a String here, as it is in ZXDate.DataBean.
         */
        private String IsLive;
        public String getIsLive() {
            return IsLive;
        }

        public void setIsLive(String isLive) {
            IsLive = isLive;
        }

        private String eid;

        public String getEid() {
            return eid;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        private String Account_ID;
        private String user_Group_ID;


        private String Member_ID;
        private String Channel_one;

        private String Channel_two;
        private String Title;
        /**
         * PicUrl is a plain string; this class defines no getItemType, so nothing here splits it
         * or derives a layout from it.
         */
        private String PicUrl;
        /**
         * int_type is an int here but a String in ZXDate.DataBean, so values need conversion to
         * move between the two.
         */
        private int int_type;
        private String vodUrl;
        private String Vod_ID;
        private String Vod_Resoures;
        private String otherParameter;
        /**
         * bit_Top and bit_show_pic are booleans that default to false; ZXDate.DataBean keeps the
         * same names as strings compared with True and False.
         */
        private boolean bit_Top;
        private boolean bit_show_pic;
        private String PicArr;
        /**
         * PicArr_Text sits beside PicArr with its own accessors; neither is split or checked
         * against pic_count here.
         */
        private String PicArr_Text;
        private String pubDate;
        private String headimgurl;
        private String Name;

        public void setLVB_ID(String LVB_ID) {
            this.LVB_ID = LVB_ID;
        }

        /**
         * Returns an empty string when LVB_ID is null so callers can use the result directly; the
         * setter stores null unchanged.
         */
        public String getLVB_ID() {

        if(LVB_ID==null){
             return "";
        }else{
            return this.LVB_ID;
        }

        }

        private String LVB_ID; //直播相关字段

        public void setInt_Product(int int_Product) {
            this.int_Product = int_Product;
        }

        public int getInt_Product() {
            return int_Product;
        }

        /**
         * int_Product and int_AccountType read 0 when never set.
         */
        private int int_Product;

        private int int_AccountType;

        public void setInt_AccountType(int int_AccountType) {
            this.int_AccountType = int_AccountType;
        }

        public int getInt_AccountType() {
            return int_AccountType;
        }

        /**
         * No default substitution: an unset VideoScreen reads as 0 here, whereas
         * ZXDate.DataBean.getVideoScreen turns 0 into 1.
         */
        private int VideoScreen;

        public int getVideoScreen() {
            return VideoScreen;
        }

        public void setVideoScreen(int videoScreen) {
            VideoScreen = videoScreen;
        }

        private String job_business;

        /**
         * Null becomes an empty string, so a record without job_business reads as empty text
         * rather than null.
         */
        public String getJob_business() {
            if(job_business==null){
                return "";
            }
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }


        /**
         * bit_Reward is an int, not a boolean, so the meaning of each number is left to callers.
         */
        private int bit_Reward;

        public int getBit_Reward() {
            return bit_Reward;
        }

        public void setBit_Reward(int bit_Reward) {
            this.bit_Reward = bit_Reward;
        }

        /**
         * Counters are ints that read 0 when never set, so a missing count and a real zero look
         * the same.
         */
        private int pic_count;
        private int int_hist;
        private int int_Praise;
        private int int_Favorite;
        private int int_Share;

        /**
         * The accessor pair is named getGetUrl and setGetUrl because the field itself is GetUrl.
         */
        public String getGetUrl() {
            return GetUrl;
        }

        public void setGetUrl(String getUrl) {
            GetUrl = getUrl;
        }

        private String GetUrl;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }


        private int int_Comments;
        private String Lable;

        /**
         * IsAttention, IsAttentionMember and IsPraise are ints rather than booleans; this class
         * does not fix which numbers mean yes.
         */
        private int IsAttention;//是否关注
        private String url;
        private String introduction;
        private int IsAttentionMember;
        private int IsPraise;

        /**
         * Advert begin and end dates are raw strings; nothing checks their format or that begin
         * comes before end.
         */
        private String pubDate_AD_begin;
        private String pubDate_AD_last;
        private String Address;
        /**
         * Coordinates default to 0.0 when unset, which is also a valid coordinate, so callers
         * cannot tell absence from a real zero.
         */
        private double Address_X;
        private double Address_Y;
        private String vote_type;
        /**
         * Costs is a string, so it is not parsed as a number here.
         */
        private String Costs;
        private boolean bit_create_group;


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

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public String getVod_ID() {
            return Vod_ID;
        }

        public void setVod_ID(String vod_ID) {
            this.Vod_ID = vod_ID;
        }

        public String getVod_Resoures() {
            return Vod_Resoures;
        }

        public void setVod_Resoures(String vod_Resoures) {
            this.Vod_Resoures = vod_Resoures;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }


        public String getPicArr() {
            return PicArr;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPicArr_Text() {
            return PicArr_Text;
        }

        public void setPicArr_Text(String PicArr_Text) {
            this.PicArr_Text = PicArr_Text;
        }

        /**
         * pic_count is stored on its own; nothing here keeps it in step with the number of names
         * in PicUrl or PicArr.
         */
        public int getPic_count() {
            return pic_count;
        }

        public void setPic_count(int pic_count) {
            this.pic_count = pic_count;
        }

        public int getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }

        public int getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(int int_Praise) {
            this.int_Praise = int_Praise;
        }

        public int getInt_Favorite() {
            return int_Favorite;
        }

        public void setInt_Favorite(int int_Favorite) {
            this.int_Favorite = int_Favorite;
        }

        public int getInt_Share() {
            return int_Share;
        }

        public void setInt_Share(int int_Share) {
            this.int_Share = int_Share;
        }

        public int getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(int int_Comments) {
            this.int_Comments = int_Comments;
        }

        public String getLable() {
            return Lable;
        }

        public void setLable(String Lable) {
            this.Lable = Lable;
        }

        /**
         * Boolean getters use the get prefix, as in getBit_Top and getBit_show_pic, matching the
         * field names.
         */
        public boolean getBit_Top() {
            return bit_Top;
        }

        public void setBit_Top(boolean bit_Top) {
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


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsAttention(int isAttention) {
            IsAttention = isAttention;
        }

        public int getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(int isPraise) {
            IsPraise = isPraise;
        }

        public boolean getBit_show_pic() {
            return bit_show_pic;
        }

        public void setBit_show_pic(boolean bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }


        public int getIsAttentionMember() {
            return IsAttentionMember;
        }

        public void setIsAttentionMember(int isAttentionMember) {
            IsAttentionMember = isAttentionMember;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }


        public String getPubDate_AD_begin() {
            return pubDate_AD_begin;
        }

        public void setPubDate_AD_begin(String pubDate_AD_begin) {
            this.pubDate_AD_begin = pubDate_AD_begin;
        }

        public String getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setPubDate_AD_last(String pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public double getAddress_X() {
            return Address_X;
        }

        public void setAddress_X(double address_X) {
            Address_X = address_X;
        }

        public double getAddress_Y() {
            return Address_Y;
        }

        public void setAddress_Y(double address_Y) {
            Address_Y = address_Y;
        }

        public String getVote_type() {
            return vote_type;
        }

        public void setVote_type(String vote_type) {
            this.vote_type = vote_type;
        }

        public String getCosts() {
            return Costs;
        }

        public void setCosts(String costs) {
            Costs = costs;
        }

        /**
         * bit_create_group reads false when never set.
         */
        public boolean getBit_create_group() {
            return bit_create_group;
        }

        public void setBit_create_group(boolean bit_create_group) {
            this.bit_create_group = bit_create_group;
        }
    }
}
