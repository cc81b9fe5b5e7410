package com.lanteria.app.moudel;

import java.util.List;

public class TailDetailsTabBean {

    private String errorCode;
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One channel tab of a shop, the same row that GetAccountChannelListBean lists for the same
     * request (GetAccountChannelList).
     */
    public static class Data extends GetAccountChannelListBean.DataBean {
    }
}
