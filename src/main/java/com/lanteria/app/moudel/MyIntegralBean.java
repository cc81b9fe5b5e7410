/*
 * Holds a response made of appid, path, errorCode and Name, plus a list of Data entries, each with
 * a Remarks text, a pubdate string and a numeric value. The fields are plain, with getters and
 * setters, and nothing is checked or derived, so every field stays null (or 0.0 for value) until
 * it is set.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class MyIntegralBean {

    private String appid;
    private String path;
    private String errorCode;
    /**
     * The field is Name but its accessors are getName and setName, so JavaBeans introspection
     * calls the property name while the field itself is Name.
     */
    private String Name;
    private List<MyIntegralBean.Data> data;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<MyIntegralBean.Data> getData() {
        return data;
    }

    public void setData(List<MyIntegralBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String Remarks;
        private String pubdate;
        /**
         * A primitive double, so an unset value reads 0.0 and cannot be told apart from a real
         * zero.
         */
        private double value;

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
