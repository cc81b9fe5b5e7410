/*
 * Holds a list of entries plus an error code string; each entry stores Icon_logo, int_type,
 * authurl, ID and Class_Name, all as Strings. The outer and inner classes are plain holders:
 * setters assign directly and getters return the stored value, so nothing is null-checked or
 * converted.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAuthType_v2Bean {

    /**
     * Stays null until setData runs, so a missing list and an empty list are different states
     * here.
     */
    private List<GetAuthType_v2Bean.Data> data;
    private String errorCode;

    public List<GetAuthType_v2Bean.Data> getData() {
        return data;
    }

    public void setData(List<GetAuthType_v2Bean.Data> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class Data {

        private String Icon_logo;
        /**
         * Despite its name this field is a String, so a value such as "1" stays text until a
         * caller parses it.
         */
        private String int_type;
        private String authurl;
        private String ID;
        private String Class_Name;

        public String getIcon_logo() {
            return Icon_logo;
        }

        public void setIcon_logo(String Icon_logo) {
            this.Icon_logo = Icon_logo;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getAuthurl() {
            return authurl;
        }

        public void setAuthurl(String authurl) {
            this.authurl = authurl;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }
    }
}
