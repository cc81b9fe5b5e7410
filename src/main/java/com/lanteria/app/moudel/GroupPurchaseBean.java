/*
 * Pairs an errorCode string with a list of GroupPurchaseType items. Both stay null until set, and
 * nothing here checks either.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GroupPurchaseBean {

    private String errorCode;
    private List<GroupPurchaseType> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GroupPurchaseType> getData() {
        return data;
    }

    public void setData(List<GroupPurchaseType> data) {
        this.data = data;
    }
}
