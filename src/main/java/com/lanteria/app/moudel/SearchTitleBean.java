/*
 * Pairs an errorCode with a list of DataBean records, each a Channel_Name, ID and Channel_icon
 * string, all settable and null at first.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class SearchTitleBean {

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

        /**
         * The same Channel_Name and Channel_icon pair appears in RightMenuBean.DataBean.MenusBean
         * and ShopHomeBean.Data2Bean, but these are separate types, so one record can only stand
         * in for another by copying its fields across.
         */
        private String Channel_Name;
        private String ID;
        private String Channel_icon;

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }
    }
}
