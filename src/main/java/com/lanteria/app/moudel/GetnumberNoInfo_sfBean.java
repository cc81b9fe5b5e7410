/*
 * Holds a list of Data entries, each grouping five lists that do not refer to one another:
 * GetChanneOnelList entries with their own nested ChannelTwo lists, Advert_Position images,
 * ChanneType entries, Country entries and Member entries. Every accessor stores or returns its
 * field unchanged, so lists are shared with whoever set them and stay null when never set. ID is a
 * String in every class here.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetnumberNoInfo_sfBean {

    private List<GetnumberNoInfo_sfBean.Data> data;

    public List<GetnumberNoInfo_sfBean.Data> getData() {
        return data;
    }

    public void setData(List<GetnumberNoInfo_sfBean.Data> data) {
        this.data = data;
    }

    /**
     * Each entry nests a ChannelTwo list whose entries have the same Channel_Name and ID fields
     * but no list of their own, so this tree is exactly two levels deep.
     */
    public static class GetChanneOnelList {

        private String Channel_Name;
        private String ID;
        private List<GetnumberNoInfo_sfBean.ChannelTwo> ChannelTwo;

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public List<GetnumberNoInfo_sfBean.ChannelTwo> getChannelTwo() {
            return ChannelTwo;
        }

        public void setChannelTwo(List<GetnumberNoInfo_sfBean.ChannelTwo> ChannelTwo) {
            this.ChannelTwo = ChannelTwo;
        }
    }

    public static class ChannelTwo {

        private String Channel_Name;
        private String ID;

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * type is a primitive int, so an entry that never received a value reads 0 and cannot be told
     * apart from one explicitly set to 0.
     */
    public static class ChanneType {

        private String Channel_Name;
        private String Channel_icon;
        private int type;
        private String ID;

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    public static class Country {

        private String PicUrl;
        private String Ccname;
        private String ID;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getCcname() {
            return Ccname;
        }

        public void setCcname(String Ccname) {
            this.Ccname = Ccname;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    public static class Member {

        /**
         * An int rather than a boolean, so it is read by numeric comparison, and it is 0 when
         * never set.
         */
        private int Is_Friends;
        private String ID;
        private String headimgurl;
        private String NickName;
        private String Channel_Name;

        public int getIs_Friends() {
            return Is_Friends;
        }

        public void setIs_Friends(int Is_Friends) {
            this.Is_Friends = Is_Friends;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        /**
         * The field is NickName, but the accessors are getNickname and setNickname. Tools that
         * derive property names from accessors therefore see a property called nickname, not
         * NickName.
         */
        public String getNickname() {
            return NickName;
        }

        public void setNickname(String NickName) {
            this.NickName = NickName;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }
    }

    /**
     * Holds only an image string. Data's list field reuses the same name, Advert_Position, and
     * holds these entries.
     */
    public static class Advert_Position {

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }

    public static class Data {

        /**
         * The field name itself starts with get, so its accessors are getGetChanneOnelList and
         * setGetChanneOnelList. Renaming the field alone would leave those names out of step with
         * it.
         */
        private List<GetnumberNoInfo_sfBean.GetChanneOnelList> getChanneOnelList;
        private List<GetnumberNoInfo_sfBean.Advert_Position> Advert_Position;
        private List<GetnumberNoInfo_sfBean.ChanneType> channeType;
        private List<GetnumberNoInfo_sfBean.Country> Country;
        private List<GetnumberNoInfo_sfBean.Member> member;

        public List<GetnumberNoInfo_sfBean.GetChanneOnelList> getGetChanneOnelList() {
            return getChanneOnelList;
        }

        public void setGetChanneOnelList(List<GetnumberNoInfo_sfBean.GetChanneOnelList> getChanneOnelList) {
            this.getChanneOnelList = getChanneOnelList;
        }

        public List<GetnumberNoInfo_sfBean.Advert_Position> getAdvert_Position() {
            return Advert_Position;
        }

        public void setAdvert_Position(List<GetnumberNoInfo_sfBean.Advert_Position> Advert_Position) {
            this.Advert_Position = Advert_Position;
        }

        public List<GetnumberNoInfo_sfBean.ChanneType> getChanneType() {
            return channeType;
        }

        public void setChanneType(List<GetnumberNoInfo_sfBean.ChanneType> channeType) {
            this.channeType = channeType;
        }

        public List<GetnumberNoInfo_sfBean.Country> getCountry() {
            return Country;
        }

        public void setCountry(List<GetnumberNoInfo_sfBean.Country> Country) {
            this.Country = Country;
        }

        public List<GetnumberNoInfo_sfBean.Member> getMember() {
            return member;
        }

        public void setMember(List<GetnumberNoInfo_sfBean.Member> member) {
            this.member = member;
        }
    }
}
