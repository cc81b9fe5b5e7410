/*
 * Holds a string error code and a list of DataBean entries. Each entry keeps a member ID, a name,
 * an image URL, a publication date, an SN, and record and page counts, all as strings. Values pass
 * through setters and getters with no conversion or checks.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs every element held in data to be serializable, and
 * DataBean does not declare Serializable; a null or empty list has no such need.
 */
public class FabulousListJson implements Serializable {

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
        private String Member_ID;
        private String RealName;
        private String headimgurl;
        /**
         * Counts are kept as text, so numeric use needs parsing, and Integer.parseInt throws on a
         * null or non-numeric value.
         */
        private String RecordCount;
        private String PageCount;
        private String pubDate;
        private String SN;

        @Override
        public String toString() {
            // Shows only headimgurl and RecordCount. For example, "a.png" and "3" give
            // DataBean{headimgurl='a.png', RecordCount='3'}, and an unset field appears as 'null'.
            return "DataBean{" +
                    "headimgurl='" + headimgurl + '\'' +
                    ", RecordCount='" + RecordCount + '\'' +
                    '}';
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String member_ID) {
            Member_ID = member_ID;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }



        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String recordCount) {
            RecordCount = recordCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String pageCount) {
            PageCount = pageCount;
        }
    }
}
