/*
 * Plain data holder: a list of DataBean rows, each carrying three string values (headimgurl,
 * Connect_UserName and Member_Friend_ID) that are read and written only through getters and
 * setters; nothing is checked or converted.
 */
package com.lanteria.app.v2.moudel;

import java.util.List;

public class MyBlackListInfo {

    /**
     * This is null until setData is called, and setData stores the list it is given, not a copy.
     */
    private List<MyBlackListInfo.DataBean> data;

    public List<MyBlackListInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<MyBlackListInfo.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String headimgurl;
        private String Connect_UserName;
        private String Member_Friend_ID;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getConnect_UserName() {
            return Connect_UserName;
        }

        public void setConnect_UserName(String Connect_UserName) {
            this.Connect_UserName = Connect_UserName;
        }

        public String getMember_Friend_ID() {
            return Member_Friend_ID;
        }

        public void setMember_Friend_ID(String Member_Friend_ID) {
            this.Member_Friend_ID = Member_Friend_ID;
        }
    }
}
