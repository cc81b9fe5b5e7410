/*
 * Holds an errorCode string and a list of Data entries, each made of six Strings: headimgurl,
 * contentReply, praises, pubDate, RealName and Member_ID. All of them are stored and returned
 * unchanged and stay null until set.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GpCheckMCommentsBean {

    private List<GpCheckMCommentsBean.Data> data;
    private String errorCode;

    public List<GpCheckMCommentsBean.Data> getData() {
        return data;
    }

    public void setData(List<GpCheckMCommentsBean.Data> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class Data {

        private String headimgurl;
        private String contentReply;
        /**
         * This is a String, so counting or sorting by it needs parsing, and Integer.parseInt
         * throws on a blank value.
         */
        private String praises;
        /**
         * Kept as raw text; nothing here parses it into a date.
         */
        private String pubDate;
        private String RealName;
        private String Member_ID;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getContentReply() {
            return contentReply;
        }

        public void setContentReply(String contentReply) {
            this.contentReply = contentReply;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }
    }
}
