/*
 * Holds an errorCode and a list of DataBean entries, each with one parent_ID String.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ParentIdInfo {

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
         * parent_ID is a String here, while NewRetailDataBean.FunctionDataBean keeps it as an int;
         * checking equality across the two needs a parse or String.valueOf.
         */
        private String parent_ID;

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }
    }
}
