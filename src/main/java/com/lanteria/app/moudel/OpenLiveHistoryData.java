/*
 * Holds an errorCode and a list of DataBean history entries, each with title, description,
 * Channel_Name, Channel_ID and PicUrl as text. Accessors store and return references unchanged,
 * and no field is checked or defaulted, so each is null until set.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class OpenLiveHistoryData {

    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String description;
        private String Channel_Name;
        /**
         * Channel_ID is text, not a number: compare it with equals, and parse it where an int is
         * needed, as Integer.parseInt("12") gives 12.
         */
        private String Channel_ID;
        private String PicUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_ID() {
            return Channel_ID;
        }

        public void setChannel_ID(String Channel_ID) {
            this.Channel_ID = Channel_ID;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }
    }
}
