/*
 * Holds a status string and a list of Data entries whose eight fields are all strings. The entries
 * share GetMember_JiaoYiInfoBean's entry fields except int_style and add SN, RecordCount and
 * PageCount. Data is a non-static inner class needing an outer GetMember_JiaoYiListBean instance,
 * and the list is stored and returned by reference.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMember_JiaoYiListBean {

    private String errorCode;
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public class Data {
        private String ID;
        private String pay_style;
        private String Remarks;
        private String pureprofit;
        private String pubdate;
        /**
         * SN, RecordCount and PageCount are strings here, unlike the int versions in other beans
         * of this package, and they repeat on each entry. Reading them needs a non-empty list and
         * a call such as Integer.parseInt, which rejects null or blank text.
         */
        private String SN;
        private String RecordCount;
        private String PageCount;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setPay_style(String pay_style) {
            this.pay_style = pay_style;
        }

        public String getPay_style() {
            return pay_style;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setPureprofit(String pureprofit) {
            this.pureprofit = pureprofit;
        }

        public String getPureprofit() {
            return pureprofit;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getPageCount() {
            return PageCount;
        }
    }
}
