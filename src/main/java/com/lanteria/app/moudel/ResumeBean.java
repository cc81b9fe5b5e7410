/*
 * Pairs an errorCode string with a list of DataBean records, each holding Article_ID, title and
 * pubDate as text; every field starts null, and the getters hand back the stored references as
 * they are.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ResumeBean {

    private List<ResumeBean.DataBean> data;
    private String errorCode;

    public List<ResumeBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ResumeBean.DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * title and pubDate have getters but no setters, so in Java they can only be filled by code
     * that writes the private fields directly, such as reflection, and otherwise they read null.
     */
    public static class DataBean {

        private String Article_ID;
        private String title;
        private String pubDate;

        public String getArticle_ID() {
            return Article_ID;
        }

        public void setArticle_ID(String Article_ID) {
            this.Article_ID = Article_ID;
        }

        public String getTitle() {
            return title;
        }

        public String getPubDate() {
            return pubDate;
        }
    }
}
