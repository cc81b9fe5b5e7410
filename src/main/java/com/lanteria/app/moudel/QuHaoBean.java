/*
 * Holds an errorCode and a list of Integers.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class QuHaoBean {

    private String errorCode;
    /**
     * Boxed Integers: an element that is null throws NullPointerException when unboxed into an
     * int.
     */
    private List<Integer> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
