/*
 * The outer class is an empty holder; its nested DataBean is the payload, a Serializable record of
 * PicUrl, Vod_Resoures, description, otherParameter, url, ID, LVB_ID and title, all Strings.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;

public class OpenLiveBean {


    /**
     * Serializable with no declared serialVersionUID, so Java computes one from the class shape.
     * Adding, removing or retyping a field makes instances serialized earlier fail to read, with
     * InvalidClassException. Every field is a String, which is itself Serializable.
     */
    public static class DataBean implements Serializable {

        private String PicUrl;
        private String Vod_Resoures;
        private String description;
        private String otherParameter;
        private String url;
        private String ID;
        private String LVB_ID;
        private String title;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getVod_Resoures() {
            return Vod_Resoures;
        }

        public void setVod_Resoures(String Vod_Resoures) {
            this.Vod_Resoures = Vod_Resoures;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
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

        public String getLVB_ID() {
            return LVB_ID;
        }

        public void setLVB_ID(String LVB_ID) {
            this.LVB_ID = LVB_ID;
        }

        /**
         * title has only a getter, so Java code outside DataBean can read it but not set it.
         */
        public String getTitle() {
            return title;
        }
    }
}
