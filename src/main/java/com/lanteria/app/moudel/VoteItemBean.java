/*
 * Holds a list of Data items, each with an ID, a name, a picture value and a select flag, and
 * carries no error code.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class VoteItemBean {

    /**
     * Stays null until setData is called.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Starts false; it is plain mutable state, so toggling it changes the item for every
         * holder of this object.
         */
        private boolean select;
        private String ID;
        private String VoteName;
        private String Vote_pic;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getVoteName() {
            return VoteName;
        }

        public void setVoteName(String VoteName) {
            this.VoteName = VoteName;
        }

        public String getVote_pic() {
            return Vote_pic;
        }

        public void setVote_pic(String Vote_pic) {
            this.Vote_pic = Vote_pic;
        }
    }
}
