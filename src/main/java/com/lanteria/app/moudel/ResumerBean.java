/*
 * Pairs an errorCode string with a list of DataBean records holding Member_ID, headimgurl,
 * NickName and pubDate; setData stores the caller's list as is, so later changes to that list show
 * through getData.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ResumerBean {

    private String errorCode;
    private List<ResumerBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<ResumerBean.DataBean> getData() {
        return data;
    }

    public void setData(List<ResumerBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Only Member_ID has a setter; headimgurl, NickName and pubDate can be read but stay null
     * unless code writes those fields directly.
     */
    public static class DataBean {

        private String Member_ID;
        private String headimgurl;
        private String NickName;
        private String pubDate;

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPubDate() {
            return pubDate;
        }
    }
}
