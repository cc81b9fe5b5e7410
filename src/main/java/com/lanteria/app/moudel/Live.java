/*
 * Wraps an error code and a list of DataBean entries, each holding five String fields. There is
 * one getter and one setter per field and no other logic.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class Live {

    private String errorCode;
    /**
     * The same list instance is stored and returned, with no copy made on either side.
     */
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

        private String Name;
        private String description;
        /**
         * A String that the bean never parses, so any count must be converted by the caller, and a
         * null passes through as is.
         */
        private String Affiliations_count;
        /**
         * Two separate String fields; neither one is derived from or filled by the other.
         */
        private String pic;
        private String headimgurl;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAffiliations_count() {
            return Affiliations_count;
        }

        public void setAffiliations_count(String Affiliations_count) {
            this.Affiliations_count = Affiliations_count;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
