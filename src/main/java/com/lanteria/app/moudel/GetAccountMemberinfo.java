/*
 * Holds an errorCode string and a list of DataBean entries that each carry only an int Paystate;
 * GetAccountMemberinfoBean.Data carries the same Paystate among many more fields.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountMemberinfo {

    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reads 0 when never set.
         */
        private int Paystate;

        public int getPaystate() {
            return Paystate;
        }

        public void setPaystate(int Paystate) {
            this.Paystate = Paystate;
        }
    }
}
