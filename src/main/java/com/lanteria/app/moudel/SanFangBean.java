/*
 * Wraps a list of DataBean records, each an int int_type with NickName and ID text; no errorCode
 * field is present.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class SanFangBean {

    private List<SanFangBean.DataBean> data;

    public List<SanFangBean.DataBean> getData() {
        return data;
    }

    public void setData(List<SanFangBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int that reads 0 when never set, so 0 cannot signal an absent value
         * separately from a real type value of 0.
         */
        private int int_type;
        private String NickName;
        private String ID;

        public int getInt_type() {
            return int_type;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
