/*
 * Gson model for a single-object reply: an error code string plus one Data record holding a
 * picture, an ID, an app URL and an extra parameter. All fields are strings with plain getters and
 * setters.
 */
package com.lanteria.app.moudel;

public class ADBean {

    private String errorCode;
    private Data data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class: creating one outside Gson needs an ADBean instance, as in bean.new
     * Data().
     */
    public class Data {

        private String PicArr;
        private String ID;
        private String Url_app;
        private String otherParameter;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setPicArr(String PicArr) {
            this.PicArr = PicArr;
        }

        public String getPicArr() {
            return PicArr;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }

        public String getUrl_app() {
            return Url_app;
        }
    }
}
