/*
 * Groups five lists of display entries (channels, articles, functions, adverts and banners), each
 * typed by its own nested class. The outer getters and setters only store and return the list
 * references: each list is null until set and none is copied. The nested classes are independent
 * of one another and are linked only by sitting in this one holder.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class NewRetailDataBean {

    /**
     * Capitalised fields such as ChannleData, AdvertData and BannerData still get accessors named
     * getChannleData and so on, which JavaBeans introspection reads as the properties channleData,
     * advertData and bannerData.
     */
    private List<NewRetailDataBean.ChannleDataBean> ChannleData;
    private List<NewRetailDataBean.ArticleDataBean> articleData;
    private List<NewRetailDataBean.FunctionDataBean> functionData;
    private List<NewRetailDataBean.AdvertDataBean> AdvertData;
    private List<NewRetailDataBean.BannerDataBean> BannerData;

    public List<NewRetailDataBean.ChannleDataBean> getChannleData() {
        return ChannleData;
    }

    public void setChannleData(List<NewRetailDataBean.ChannleDataBean> ChannleData) {
        this.ChannleData = ChannleData;
    }

    public List<NewRetailDataBean.ArticleDataBean> getArticleData() {
        return articleData;
    }

    public void setArticleData(List<NewRetailDataBean.ArticleDataBean> articleData) {
        this.articleData = articleData;
    }

    public List<NewRetailDataBean.FunctionDataBean> getFunctionData() {
        return functionData;
    }

    public void setFunctionData(List<NewRetailDataBean.FunctionDataBean> functionData) {
        this.functionData = functionData;
    }

    public List<NewRetailDataBean.AdvertDataBean> getAdvertData() {
        return AdvertData;
    }

    public void setAdvertData(List<NewRetailDataBean.AdvertDataBean> AdvertData) {
        this.AdvertData = AdvertData;
    }

    public List<NewRetailDataBean.BannerDataBean> getBannerData() {
        return BannerData;
    }

    public void setBannerData(List<NewRetailDataBean.BannerDataBean> BannerData) {
        this.BannerData = BannerData;
    }

    /**
     * Pairs a Channel_Name and Channel_icon with a URL_GoTo and an ID, all as text;
     * FunctionDataBean reuses the first two field names but has no URL or ID.
     */
    public static class ChannleDataBean {

        private String Channel_Name;
        private String Channel_icon;
        private String URL_GoTo;
        private String ID;

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getURL_GoTo() {
            return URL_GoTo;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Only PicUrl has a setter; LinkUrl can be read through getLinkUrl but cannot be assigned from
     * Java code outside this class.
     */
    public static class BannerDataBean {

        private String PicUrl;
        private String LinkUrl;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }
    }

    /**
     * As with BannerDataBean, Url_app has a getter and no setter, while PicUrl has both.
     */
    public static class AdvertDataBean {

        private String PicUrl;
        private String Url_app;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getUrl_app() {
            return Url_app;
        }
    }

    public static class FunctionDataBean {

        private String Channel_Name;
        private String Channel_icon;
        /**
         * parent_ID is an int here and reads 0 when unset, while ParentIdInfo.DataBean keeps
         * parent_ID as a String. Moving a value between them needs Integer.parseInt or
         * String.valueOf, and parseInt throws NumberFormatException on empty or non-numeric text.
         */
        private int parent_ID;

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public int getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(int parent_ID) {
            this.parent_ID = parent_ID;
        }
    }

    public static class ArticleDataBean {

        private String ID;
        private String title;
        /**
         * int_hist is held as a String, so ordering entries by it compares text: "9" sorts after
         * "10" unless the values are parsed to numbers first.
         */
        private String int_hist;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }
    }
}
