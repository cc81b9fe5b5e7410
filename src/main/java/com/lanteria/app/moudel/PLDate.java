/*
 * Holds an errorCode and a list of DataBean comment entries, each with a headimgurl, a RealName,
 * the CommentsContent text and an ID, all Strings. Accessors store and return values unchanged,
 * with no trimming, length check or null replacement, so an entry may carry empty or null content.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class PLDate {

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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String headimgurl;
        private String RealName;
        /**
         * CommentsContent is kept exactly as set; any escaping needed before display is up to the
         * caller.
         */
        private String CommentsContent;
        private String ID;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public void setCommentsContent(String CommentsContent) {
            this.CommentsContent = CommentsContent;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
