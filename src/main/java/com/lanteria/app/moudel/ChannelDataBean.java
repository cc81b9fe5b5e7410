/*
 * Carries a list of channel entries, each pairing an ID and a name with a check flag, plus an
 * error code.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ChannelDataBean {

    private String errorCode;
    private List<ChannelDataBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ChannelDataBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ChannelDataBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String ID;
        private String Channel_Name;
        /**
         * Starts false for every entry and has its own setter, so each entry's flag can be changed
         * on the object while the list is held, independent of ID and Channel_Name.
         */
        private boolean check;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
