/*
 * Holds an errorCode and a list of DataBean entries, each carrying url, vodUrl, Name, Member_ID,
 * headimgurl and ID as text. The getters hand back the stored list itself, so adding to or
 * clearing it changes this bean.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class NetJumpBean {

    private String errorCode;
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

    /**
     * Stores the reference passed in; a null here makes getData return null, so callers check it
     * before iterating.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        private String Name;
        private String vodUrl;
        private String Member_ID;
        private String headimgurl;
        /**
         * ID and Member_ID are Strings, so compare them with equals, not ==; a numeric-looking
         * value such as "42" must be parsed before any arithmetic.
         */
        private String ID;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
