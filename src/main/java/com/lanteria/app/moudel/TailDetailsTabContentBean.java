package com.lanteria.app.moudel;

import java.util.List;

public class TailDetailsTabContentBean {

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
     * One article row of a shop's tab, the same row that ZXDate lists elsewhere: its fields, and the
     * list layout that getItemType picks, are ZXDate.DataBean's.
     */
    public static class Data extends ZXDate.DataBean {
    }
}
