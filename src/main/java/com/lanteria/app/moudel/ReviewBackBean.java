/*
 * Wraps a list of Data records, each exposing ten text fields through matching getter and setter
 * pairs, and carries no errorCode field, unlike most holders beside it. Every value, including
 * duration, ID and bit_state, is a String, so any numeric comparison or arithmetic needs parsing
 * first.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ReviewBackBean {

    /**
     * Null until setData is called; getData returns this same list object, not a copy.
     */
    private List<ReviewBackBean.Data> data;

    public List<ReviewBackBean.Data> getData() {
        return data;
    }

    public void setData(List<ReviewBackBean.Data> data) {
        this.data = data;
    }

    /**
     * Field names keep their mixed case and underscores. Under JavaBeans naming,
     * getFileStream_Pull_Mp4 yields the property fileStream_Pull_Mp4 and getPicUrl yields picUrl,
     * while getID keeps ID because its first two letters are both capitals, so tools that work by
     * property and tools that work by field see different spellings.
     */
    public static class Data {

        private String FileStream_Pull_Mp4;
        private String title;
        private String PicUrl;
        private String bit_state;
        private String ID;
        private String pubDate;
        /**
         * duration is text, so Integer.parseInt on a null or non-numeric value throws
         * NumberFormatException.
         */
        private String duration;
        private String description;
        private String Article_ID;
        private String FileStream_Pull;

        public String getFileStream_Pull_Mp4() {
            return FileStream_Pull_Mp4;
        }

        public void setFileStream_Pull_Mp4(String FileStream_Pull_Mp4) {
            this.FileStream_Pull_Mp4 = FileStream_Pull_Mp4;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getBit_state() {
            return bit_state;
        }

        public void setBit_state(String bit_state) {
            this.bit_state = bit_state;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getArticle_ID() {
            return Article_ID;
        }

        public void setArticle_ID(String Article_ID) {
            this.Article_ID = Article_ID;
        }

        public String getFileStream_Pull() {
            return FileStream_Pull;
        }

        public void setFileStream_Pull(String FileStream_Pull) {
            this.FileStream_Pull = FileStream_Pull;
        }
    }
}
