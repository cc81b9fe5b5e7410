/*
 * Holds an error code and a list of Data rows of Strings.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class VotePeopleBean {

    private String errorCode;
    /**
     * getData returns this list as is.
     */
    private List<VotePeopleBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<VotePeopleBean.Data> getData() {
        return data;
    }

    public void setData(List<VotePeopleBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Only ID has a setter; headimgurl, RealName and pubDate can be filled only by code that
         * writes private fields directly, such as reflection, and otherwise stay null.
         */
        private String ID;
        private String headimgurl;
        private String RealName;
        private String pubDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getRealName() {
            return RealName;
        }

        public String getPubDate() {
            return pubDate;
        }
    }
}
