/*
 * Holds an errorCode and two independent lists: data1 of Data1 records with imgurl, linkurl,
 * titleName and ID, and data2 of Data2Bean records with parent_ID, Channel_Name and Channel_icon.
 * Nothing here links an entry in one list to the other, and each list is null until its own setter
 * runs.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopHomeBean {

    private String errorCode;
    private List<Data1> data1;
    /**
     * setData2 replaces only data2 and leaves data1 untouched; the two lists are set and read
     * separately.
     */
    private List<Data2Bean> data2;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<Data1> getData1() {
        return data1;
    }

    public void setData1(List<Data1> data1) {
        this.data1 = data1;
    }

    public List<Data2Bean> getData2() {
        return data2;
    }

    public void setData2(List<Data2Bean> data2) {
        this.data2 = data2;
    }

    /**
     * getImgurl and getLinkurl map to the properties imgurl and linkurl, which match the field
     * spellings, while getID keeps ID.
     */
    public static class Data1 {

        private String imgurl;
        private String ID;
        private String linkurl;
        private String titleName;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }

    public static class Data2Bean {

        /**
         * No grouping by parent_ID happens in this class; entries stay in the order of the list
         * passed to setData2.
         */
        private String parent_ID;
        private String Channel_Name;
        private String Channel_icon;

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }
    }
}
