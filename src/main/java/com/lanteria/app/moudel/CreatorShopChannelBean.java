/*
 * Carries an errorCode string and a flat list of Data entries, each pairing a String ID with a
 * ClassName; unlike CreatorShopBean, the list sits directly under data with no wrapping object.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class CreatorShopChannelBean {

    private String errorCode;
    private List<CreatorShopChannelBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<CreatorShopChannelBean.Data> getData() {
        return data;
    }

    public void setData(List<CreatorShopChannelBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Kept as a String here, whereas CreatorShopBean.Channle stores its ID as an int.
         */
        private String ID;
        private String ClassName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }
    }
}
