package com.lanteria.app.moudel;

public class PackageDetailBean {


    public static class DataBean {

    }
}
