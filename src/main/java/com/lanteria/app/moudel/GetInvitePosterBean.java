/*
 * Wraps a list of DataBean entries, each holding pages, Img, Name, wx_OriginalID and LinkUrl
 * strings plus an int inttype. There is no error code field here, so the outer object only exposes
 * the list, which stays null until setData runs.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetInvitePosterBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String pages;
        private String Img;
        private String Name;
        private String wx_OriginalID;
        private String LinkUrl;
        /**
         * Primitive int defaulting to 0; it is the only non-String value in the entry, and no
         * accessor restricts its range.
         */
        private int inttype;

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getWx_OriginalID() {
            return wx_OriginalID;
        }

        public void setWx_OriginalID(String wx_OriginalID) {
            this.wx_OriginalID = wx_OriginalID;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public int getInttype() {
            return inttype;
        }

        public void setInttype(int inttype) {
            this.inttype = inttype;
        }
    }
}
