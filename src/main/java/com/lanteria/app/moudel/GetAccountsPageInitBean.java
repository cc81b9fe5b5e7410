/*
 * Holds five independent lists (BackgroundData, AdvertData, ChannleData, LiveData and
 * accountsData), each of its own nested type, with no errorCode or data wrapper around them. The
 * types only store and return values. Lists start null and are returned as the same references
 * that were set, so there is no required order between the setters.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountsPageInitBean {

    /**
     * Typed with the simple name BackgroundDataBean, which resolves to the nested class declared
     * at the end of this file.
     */
    private List<BackgroundDataBean> BackgroundData;
    private List<GetAccountsPageInitBean.AdvertData> AdvertData;
    private List<GetAccountsPageInitBean.ChannleData> ChannleData;
    private List<GetAccountsPageInitBean.LiveData> LiveData;
    private List<GetAccountsPageInitBean.AccountsData> accountsData;

    public List<BackgroundDataBean> getBackgroundData() {
        return BackgroundData;
    }

    public void setBackgroundData(List<BackgroundDataBean> BackgroundData) {
        this.BackgroundData = BackgroundData;
    }

    public List<GetAccountsPageInitBean.AdvertData> getAdvertData() {
        return AdvertData;
    }

    public void setAdvertData(List<GetAccountsPageInitBean.AdvertData> AdvertData) {
        this.AdvertData = AdvertData;
    }

    public List<GetAccountsPageInitBean.ChannleData> getChannleData() {
        return ChannleData;
    }

    public void setChannleData(List<GetAccountsPageInitBean.ChannleData> ChannleData) {
        this.ChannleData = ChannleData;
    }

    public List<GetAccountsPageInitBean.LiveData> getLiveData() {
        return LiveData;
    }

    public void setLiveData(List<GetAccountsPageInitBean.LiveData> LiveData) {
        this.LiveData = LiveData;
    }

    public List<GetAccountsPageInitBean.AccountsData> getAccountsData() {
        return accountsData;
    }

    public void setAccountsData(List<GetAccountsPageInitBean.AccountsData> accountsData) {
        this.accountsData = accountsData;
    }

    /**
     * Each advert carries a picture, a String type and a link; type here is text, unlike the
     * int_type of LiveData.
     */
    public static class AdvertData {

        private String PicUrl;
        private String type;
        private String LinkUrl;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }
    }

    public static class LiveData {

        private String PicUrl;
        /**
         * int_hist is a String despite the int_ prefix, so it is null rather than 0 when unset.
         */
        private String int_hist;
        private String title;
        /**
         * An int that reads 0 when unset, whereas ChannleItem in GetAccountMoreInfo_sfBean keeps
         * its int_type as a String.
         */
        private int int_type;
        private String ID;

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
    }

    public static class AccountsData {

        private String site_Logo;
        /**
         * A String ID, while ChannleData below uses an int ID; code joining the two must convert
         * one side.
         */
        private String ID;

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    public static class ChannleData {

        /**
         * An int ID that reads 0 when unset, so an entry whose ID was never set cannot be told
         * apart from one whose ID is 0.
         */
        private int ID;
        private String Channel_Name;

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
     * Holds only a PicUrl; each list element is one picture entry, and nothing here limits how
     * many entries the list holds.
     */
    public static class BackgroundDataBean {

        private String PicUrl;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }
    }
}
