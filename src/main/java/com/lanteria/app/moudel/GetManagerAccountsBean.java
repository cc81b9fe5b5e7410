/*
 * Holds a status string and a list of account entries, each an inner Data record built from plain
 * field accessors with no validation and no derived values. Data is a non-static inner class, so
 * an entry can only be created through an existing GetManagerAccountsBean, as in bean.new Data().
 * The list is stored and returned by reference, so changes a caller makes to it show up in the
 * bean.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetManagerAccountsBean {

    private String errorCode;
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * No copy and no null check; getData returns whatever was passed in, including null.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Holds state, remark text and site details for one entry. Each entry also repeats SN,
     * RecordCount and PageCount, so those can only be read when the list has at least one element.
     */
    public class Data {
        /**
         * A primitive int, so a missing value reads as 0, the same as an explicit 0; no codes are
         * defined here.
         */
        private int int_state;

        private int ID;

        private String Remark;

        /**
         * Free text kept separate from Remark; both are plain strings and stay null when never
         * set.
         */
        private String reject_Reason;

        /**
         * Kept as a raw string; it is not parsed as a date here.
         */
        private String pubDate;

        private int Account_ID;

        private int user_Group_ID;

        private String site_url;

        private String site_title;

        private String Slogan;

        private String site_Logo;

        private String site_backgroundpic;

        private int SN;

        private int RecordCount;

        private int PageCount;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setInt_state(int int_state) {
            this.int_state = int_state;
        }

        public int getInt_state() {
            return int_state;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRemark() {
            return Remark;
        }

        public void setReject_Reason(String reject_Reason) {
            this.reject_Reason = reject_Reason;
        }

        public String getReject_Reason() {
            return reject_Reason;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        public String getSite_url() {
            return site_url;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_backgroundpic(String site_backgroundpic) {
            this.site_backgroundpic = site_backgroundpic;
        }

        public String getSite_backgroundpic() {
            return site_backgroundpic;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }
    }
}
