/*
 * Carries an error code and a list of ID-and-name entries, each with a check flag.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class CitySwitchTopBean {

    private String errorCode;
    private List<CitySwitchTopBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<CitySwitchTopBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CitySwitchTopBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String ID;
        private String Name;
        /**
         * Defaults to false and is settable per entry, so one entry's flag can change without
         * touching the others; nothing here limits how many entries are checked at once.
         */
        private boolean check;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
