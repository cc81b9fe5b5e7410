/*
 * Carries an error code and a list of city entries, each with a name, a full name and an id.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class CityBean {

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

        private String City_name;
        private String fullname;
        /**
         * Accessor names follow the field spelling exactly: getFullname here versus getFullName in
         * CitySwitchListBean, and getId here rather than the getID used by sibling beans.
         */
        private String id;

        public String getCity_name() {
            return City_name;
        }

        public void setCity_name(String City_name) {
            this.City_name = City_name;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
