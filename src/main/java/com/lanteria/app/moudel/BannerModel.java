/*
 * Holds a banner's long playTime, bannerUrl string and int urlType, each with a getter and setter;
 * the numbers start at 0 and the url at null.
 */
package com.lanteria.app.moudel;

public class BannerModel {

    private long playTime;
    private String bannerUrl;
    private int urlType;

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
}
