/*
 * Holds a list of Data rows, each with a name, a picture, an ID and two count values, and carries
 * no error code.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class VoteResultBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        private String VoteName;
        /**
         * percent and int_count are Strings, so any arithmetic or sorting by count needs parsing
         * first; compared as text, "10" sorts before "9".
         */
        private String percent;
        private String int_count;
        private String Vote_pic;
        /**
         * ID has a getter but no setter, so only direct field writing, such as reflection, gives
         * it a value.
         */
        private String ID;

        public String getVoteName() {
            return VoteName;
        }

        public void setVoteName(String VoteName) {
            this.VoteName = VoteName;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getInt_count() {
            return int_count;
        }

        public void setInt_count(String int_count) {
            this.int_count = int_count;
        }

        public String getVote_pic() {
            return Vote_pic;
        }

        public void setVote_pic(String Vote_pic) {
            this.Vote_pic = Vote_pic;
        }

        public String getID() {
            return ID;
        }
    }
}
