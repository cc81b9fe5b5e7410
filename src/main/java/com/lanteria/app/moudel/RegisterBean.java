package com.lanteria.app.moudel;

/** Register's answer: the new member as an object, so a refusal's text in data does not fit it. */
public class RegisterBean {

    private String errorCode;
    private DataBean data;

    public static class DataBean {
        private String Member_ID;
    }
}
