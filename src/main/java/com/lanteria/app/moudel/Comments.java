/*
 * Wraps a list of comment entries and, unlike most sibling beans, has no errorCode field. Each
 * entry holds a member ID, headimgurl, name, text, praise count and date, all as Strings, so
 * counts and dates must be parsed before use and read null when unset.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class Comments {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String Member_ID;
        private String ID;
        private String headimgurl;
        private String CommentsContent;
        /**
         * A count held as text: "12" parses to 12, while an unset value is null and parsing it
         * would throw, so callers need a null check first.
         */
        private String int_Praise;
        private String pubDate;
        private String RealName;

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public void setCommentsContent(String CommentsContent) {
            this.CommentsContent = CommentsContent;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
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
    }
}
