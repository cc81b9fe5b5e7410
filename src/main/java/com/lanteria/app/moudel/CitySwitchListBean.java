/*
 * Holds a list of city entries with an error code, and both the outer bean and its DataBean
 * implement Serializable, so the whole structure can be written out with Java serialization. That
 * works only if the List stored in data is itself a serializable implementation, since the List
 * interface does not require it. Neither class declares serialVersionUID, so the runtime derives
 * one from the class structure, and any field change makes earlier serialized forms unreadable.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class CitySwitchListBean implements Serializable {

    private List<CitySwitchListBean.DataBean> data;
    private String errorCode;

    public List<CitySwitchListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CitySwitchListBean.DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean implements Serializable {

        /**
         * Kept as a String rather than a boolean, so a caller testing it must compare text, and it
         * reads null when unset.
         */
        private String bit_Hot;
        private String City_Name;
        private String fullName;
        private String City_Name_fristStr;
        private String ID;
        private String Logo_App;
        private String State_name;

        public String getBit_Hot() {
            return bit_Hot;
        }

        public void setBit_Hot(String bit_Hot) {
            this.bit_Hot = bit_Hot;
        }

        public String getCity_Name() {
            return City_Name;
        }

        public void setCity_Name(String City_Name) {
            this.City_Name = City_Name;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getCity_Name_fristStr() {
            return City_Name_fristStr;
        }

        public void setCity_Name_fristStr(String City_Name_fristStr) {
            this.City_Name_fristStr = City_Name_fristStr;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLogo_App() {
            return Logo_App;
        }

        public void setLogo_App(String Logo_App) {
            this.Logo_App = Logo_App;
        }

        public String getState_name() {
            return State_name;
        }

        public void setState_name(String State_name) {
            this.State_name = State_name;
        }
    }
}
