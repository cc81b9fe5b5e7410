/*
 * Holds only a list of DataBean entries, each with a single headimgurl String. Unlike its
 * neighbours it has no errorCode field, and the list is null until setData is called.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class PraDate {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String headimgurl;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
