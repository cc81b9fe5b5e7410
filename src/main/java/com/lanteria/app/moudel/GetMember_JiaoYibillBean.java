/*
 * Holds an error code and two lists. The first holds Data entries with the two String fields
 * Totalpureprofit and YearMonth, and the second holds Jiaoyi_List rows of nine String fields.
 * Every value, numeric-looking ones included, is kept as a String, and the class only stores and
 * returns what its setters receive.
 */
package com.lanteria.app.moudel;

import java.util.List;

/**
 * 交易单子
 */
public class GetMember_JiaoYibillBean {

    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Both list getters return the stored reference, not a copy. A list that was never set reads
     * back as null rather than empty, so callers iterating it must check first.
     */
    private List<Data> data;
    private List<Jiaoyi_List> Jiaoyi_List;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public void setJiaoyi_List(List<Jiaoyi_List> Jiaoyi_List) {
        this.Jiaoyi_List = Jiaoyi_List;
    }

    public List<Jiaoyi_List> getJiaoyi_List() {
        return Jiaoyi_List;
    }

    /**
     * Inner, not static, so a Data exists only with an enclosing GetMember_JiaoYibillBean, e.g.
     * bean.new Data().
     */
    public class Data {

        private String Totalpureprofit;
        private String YearMonth;

        public void setTotalpureprofit(String Totalpureprofit) {
            this.Totalpureprofit = Totalpureprofit;
        }

        public String getTotalpureprofit() {
            return Totalpureprofit;
        }

        public void setYearMonth(String YearMonth) {
            this.YearMonth = YearMonth;
        }

        public String getYearMonth() {
            return YearMonth;
        }
    }

    /**
     * Also an inner class. RecordCount and PageCount sit on each row rather than on the outer
     * bean, so every row carries its own copy and nothing here keeps them consistent across rows.
     */
    public class Jiaoyi_List {

        private String ID;
        private String int_style;
        private String pay_style;
        private String Remarks;
        private String pureprofit;
        private String pubdate;
        private String SN;
        /**
         * Like the other fields these are Strings, so any arithmetic on page counts needs a
         * conversion that this class does not do.
         */
        private String RecordCount;
        private String PageCount;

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
