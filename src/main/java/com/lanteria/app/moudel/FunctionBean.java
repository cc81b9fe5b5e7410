/*
 * Wraps a single list of Data entries, each with a Function_Name, icon, url, message, ID and
 * numeric and string flag fields; unlike the other response holders in this package, there is no
 * errorCode field. The types only store and return values; nothing is derived or validated.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class FunctionBean {

    private List<Data> data;

    /**
     * Returns the list reference itself, or null before setData is called.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * bit_allowed and type are ints and read 0 when never set, while bit_auth is kept as a
         * String that reads null, so the two bit_ fields cannot be read the same way.
         */
        private int bit_allowed;
        private String message;
        private String url;
        private String ID;
        private int type;
        private String Function_Name;
        private String icon;
        private String bit_auth;

        public int getBit_allowed() {
            return bit_allowed;
        }

        public void setBit_allowed(int bit_allowed) {
            this.bit_allowed = bit_allowed;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFunction_Name() {
            return Function_Name;
        }

        public void setFunction_Name(String Function_Name) {
            this.Function_Name = Function_Name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }
    }
}
