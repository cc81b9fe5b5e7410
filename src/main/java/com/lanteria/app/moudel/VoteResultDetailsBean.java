/*
 * Carries a vote-result response: an error code plus a list of Data records, one per vote entry,
 * each holding identifiers, voter details, location and time as plain strings. Every accessor only
 * stores or returns its field, with no parsing, defaults or validation, so nulls pass through
 * unchanged. Data is a non-static inner class, so each record can only be created through an
 * enclosing VoteResultDetailsBean instance.
 */
package com.lanteria.app.moudel;

import java.util.List;

/**
 * 投票结果明细
 */

public class VoteResultDetailsBean {


    private String errorCode;

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    /**
     * Null until setData is called; getData hands back this same list object, so changes made to
     * the returned list show up in the bean.
     */
    private List<Data> data;

    public void setData(List<Data> data){
        this.data = data;
    }
    public List<Data> getData(){
        return this.data;
    }
    public class Data{
        private String ID;

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        /**
         * Identifiers are kept as strings, so comparing them as numbers needs an explicit parse by
         * the caller.
         */
        private String Article_ID;
        private String Member_ID;
        private String Article_vote_ID;

        private String VoteName;
        private String IP;
        /**
         * Longitude and Latitude are raw strings; nothing here checks that they are numbers or
         * within range.
         */
        private String Longitude;
        private String Latitude;
        /**
         * pubDate is stored exactly as received, with no date parsing or format rule.
         */
        private String pubDate;
        private String MachineVersion;
        private String headimgurl;
        private String RealName;

        public void setArticle_ID(String Article_ID){
            this.Article_ID = Article_ID;
        }
        public String getArticle_ID(){
            return this.Article_ID;
        }
        public void setMember_ID(String Member_ID){
            this.Member_ID = Member_ID;
        }
        public String getMember_ID(){
            return this.Member_ID;
        }
        public void setArticle_vote_ID(String Article_vote_ID){
            this.Article_vote_ID = Article_vote_ID;
        }
        public String getArticle_vote_ID(){
            return this.Article_vote_ID;
        }
        public void setVoteName(String VoteName){
            this.VoteName = VoteName;
        }
        public String getVoteName(){
            return this.VoteName;
        }
        public void setMachineVersion(String MachineVersion){
            this.MachineVersion = MachineVersion;
        }
        public String getMachineVersion(){
            return this.MachineVersion;
        }
        public void setLongitude(String Longitude){
            this.Longitude = Longitude;
        }
        public String getLongitude(){
            return this.Longitude;
        }
        public void setLatitude(String Latitude){
            this.Latitude = Latitude;
        }
        public String getLatitude(){
            return this.Latitude;
        }
        public void setPubDate(String pubDate){
            this.pubDate = pubDate;
        }
        public String getPubDate(){
            return this.pubDate;
        }
        public void setIP(String IP){
            this.IP = IP;
        }
        public String getIP(){
            return this.IP;
        }
        public void setHeadimgurl(String headimgurl){
            this.headimgurl = headimgurl;
        }
        public String getHeadimgurl(){
            return this.headimgurl;
        }
        public void setRealName(String RealName){
            this.RealName = RealName;
        }
        public String getRealName(){
            return this.RealName;
        }
    }
}
