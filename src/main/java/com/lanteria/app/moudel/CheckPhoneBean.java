/*
 * Holds an error code and a single String payload, not a list as most sibling beans do; both stay
 * null until set.
 */
package com.lanteria.app.moudel;

public class CheckPhoneBean {

    private String errorCode;
    private String data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
