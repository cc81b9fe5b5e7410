/*
 * Holds a list of car entries with an error code, each entry kept as simple fields behind getters
 * and setters. Two entry fields are ints and the rest are Strings, so unset ints read 0 while
 * unset Strings read null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class CarListBean {

    private List<CarListBean.DataBean> data;
    private String errorCode;

    public List<CarListBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CarListBean.DataBean> data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public static class DataBean {

        /**
         * An int that starts at 0, so an entry never given a value cannot be told apart from one
         * explicitly set to 0.
         */
        private int bit_Default;
        private String Car_Color;
        private String Car_Brand;
        private String Car_style;
        /**
         * Also an int with default 0; code reading it gets 0, not null, when it was never set.
         */
        private int Number_People;
        private String ID;

        public int getBit_Default() {
            return bit_Default;
        }

        public void setBit_Default(int bit_Default) {
            this.bit_Default = bit_Default;
        }

        public String getCar_Color() {
            return Car_Color;
        }

        public void setCar_Color(String Car_Color) {
            this.Car_Color = Car_Color;
        }

        public String getCar_Brand() {
            return Car_Brand;
        }

        public void setCar_Brand(String Car_Brand) {
            this.Car_Brand = Car_Brand;
        }

        public String getCar_style() {
            return Car_style;
        }

        public void setCar_style(String Car_style) {
            this.Car_style = Car_style;
        }

        public int getNumber_People() {
            return Number_People;
        }

        public void setNumber_People(int Number_People) {
            this.Number_People = Number_People;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
