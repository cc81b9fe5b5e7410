/*
 * Holds a status string and a list of Data entries, each made of six strings including pay_style,
 * Remarks, pureprofit and pubdate. Every value is kept as text with no parsing, so callers must
 * convert amounts and dates themselves. Data is a non-static inner class and needs an outer
 * GetMember_JiaoYiInfoBean instance.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMember_JiaoYiInfoBean {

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
        private String int_style;
        private String pay_style;
        private String Remarks;
        /**
         * Text rather than a number, so sorting or summing entries by this value needs parsing
         * first; plain string comparison puts "10" before "9".
         */
        private String pureprofit;
        private String pubdate;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setInt_style(String int_style) {
            this.int_style = int_style;
        }

        public String getInt_style() {
            return int_style;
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
    }
}
