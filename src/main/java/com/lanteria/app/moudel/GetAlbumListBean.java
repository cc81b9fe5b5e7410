/*
 * Holds a list of album entries, each with an ID, two picture URL strings, a pid string and a
 * boolean check flag. The outer class only wraps the list, and every nested value is stored
 * exactly as passed in, with no checks or conversions.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAlbumListBean {

    /**
     * Null until setData is called; setData keeps the caller's list reference, so later changes to
     * that list show through getData.
     */
    private List<GetAlbumListBean.Data> data;

    public List<GetAlbumListBean.Data> getData() {
        return data;
    }

    public void setData(List<GetAlbumListBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String ID;
        private String zipPicUrl;
        private String PicUrl;
        /**
         * Primitive, so it reads false until set; its getter is named getCheck rather than
         * isCheck.
         */
        private boolean check;
        private String pid;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getZipPicUrl() {
            return zipPicUrl;
        }

        public void setZipPicUrl(String zipPicUrl) {
            this.zipPicUrl = zipPicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
