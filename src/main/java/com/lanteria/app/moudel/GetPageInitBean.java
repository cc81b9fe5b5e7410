/*
 * Groups four independent lists of BannerData, LiveData, AdvertData and ChannleData entries under
 * one error code string. Nothing here relates one list to another or checks their contents, and
 * each getter returns its stored list unchanged or null. Two of the nested types are static and
 * two are inner, which decides whether an outer GetPageInitBean instance is needed to create them.
 * BannerData alone requires a value for PicUrl at construction.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetPageInitBean {
    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Each field has the same name as its element type. In an expression the bare name refers to
     * the field, and in a type position it refers to the nested class.
     */
    private List<BannerData> BannerData;
    private List<LiveData> LiveData;
    private List<AdvertData> AdvertData;
    private List<ChannleData> ChannleData;

    public void setBannerData(List<BannerData> BannerData) {
        this.BannerData = BannerData;
    }

    public List<BannerData> getBannerData() {
        return BannerData;
    }

    public void setLiveData(List<LiveData> LiveData) {
        this.LiveData = LiveData;
    }

    public List<LiveData> getLiveData() {
        return LiveData;
    }

    public void setAdvertData(List<AdvertData> AdvertData) {
        this.AdvertData = AdvertData;
    }

    public List<AdvertData> getAdvertData() {
        return AdvertData;
    }

    public void setChannleData(List<ChannleData> ChannleData) {
        this.ChannleData = ChannleData;
    }

    public List<ChannleData> getChannleData() {
        return ChannleData;
    }

    /**
     * Static, but its only constructor takes PicUrl, so there is no no-argument constructor.
     * LinkUrl starts as null and type as 0 until set.
     */
    public static class BannerData {
        /**
         * Sets only PicUrl. A later setPicUrl call overwrites this value.
         */
        public BannerData(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        private String LinkUrl;
        private String PicUrl;
        /**
         * Plain int, so an entry whose type was never set reads back as 0, the same as an explicit
         * 0.
         */
        private int type;

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Inner, not static, so create it with bean.new LiveData(). Its four int fields read 0 and its
     * six String fields read null until set.
     */
    public class LiveData {

        private int int_type;
        private String PicUrl;
        private String shop_s_province;
        private int ID;
        private String title;
        private int int_hist;
        private int Account_ID;
        private String site_logo;
        private String site_title;
        private String Slogan;

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getShop_s_province() {
            return shop_s_province;
        }

        public void setShop_s_province(String shop_s_province) {
            this.shop_s_province = shop_s_province;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }

        public int getInt_hist() {
            return int_hist;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setSite_logo(String site_logo) {
            this.site_logo = site_logo;
        }

        public String getSite_logo() {
            return site_logo;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getSlogan() {
            return Slogan;
        }
    }

    /**
     * Static nested with the default no-argument constructor, so it can be created without a
     * GetPageInitBean. ID is an int and reads 0 when unset.
     */
    public static class ChannleData {

        private int ID;
        private String Channel_Name;
        private String Channel_Name_mobile;
        private String Channel_Name_English;
        private String Channel_icon;
        private String URL_GoTo;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name_mobile(String Channel_Name_mobile) {
            this.Channel_Name_mobile = Channel_Name_mobile;
        }

        public String getChannel_Name_mobile() {
            return Channel_Name_mobile;
        }

        public void setChannel_Name_English(String Channel_Name_English) {
            this.Channel_Name_English = Channel_Name_English;
        }

        public String getChannel_Name_English() {
            return Channel_Name_English;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }

        public String getURL_GoTo() {
            return URL_GoTo;
        }
    }

    /**
     * Holds the same three fields as BannerData but shares no type with it. Unlike BannerData it
     * is inner and has a no-argument constructor, so code handling both must treat them as
     * separate types.
     */
    public class AdvertData {

        private String LinkUrl;
        private String PicUrl;
        private int type;

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
