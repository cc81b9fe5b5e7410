/*
 * Holds an error code and a list of Data rows, each mixing two int values with three Strings, all
 * read and written through getters and setters.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class VoteDetailBean {

    private String errorCode;
    /**
     * getData returns this same list object; it is null until set.
     */
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * isVote and Vote_type are primitive ints that read 0 when unset, so a real 0 and a
         * missing value look alike.
         */
        private int isVote;
        private String title;
        /**
         * Kept as text; any date handling needs parsing.
         */
        private String pubDate_AD_last;
        /**
         * A String, not a boolean; any true or false reading is left to the caller.
         */
        private String Vote_bit_Registered;
        private int Vote_type;

        public int getIsVote() {
            return isVote;
        }

        public void setIsVote(int isVote) {
            this.isVote = isVote;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubDate_AD_last() {
            return pubDate_AD_last;
        }

        public void setPubDate_AD_last(String pubDate_AD_last) {
            this.pubDate_AD_last = pubDate_AD_last;
        }

        public String getVote_bit_Registered() {
            return Vote_bit_Registered;
        }

        public void setVote_bit_Registered(String Vote_bit_Registered) {
            this.Vote_bit_Registered = Vote_bit_Registered;
        }

        public int getVote_type() {
            return Vote_type;
        }

        public void setVote_type(int Vote_type) {
            this.Vote_type = Vote_type;
        }
    }
}
