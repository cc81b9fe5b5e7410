/*
 * Holds an error code and a list of Data rows. The outer class has only getters, so its two fields
 * can be filled only by code that writes private fields directly, such as reflection; otherwise
 * they stay null. Each Data row mixes String, boolean and int values and has a getter and a setter
 * for each.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class TongXunLuBean {

    private String errorCode;
    /**
     * getData returns this list itself, so edits through it change the bean; it is null when
     * nothing filled it.
     */
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String NickName;
        private String telNickName;
        private String Member_ID_Parent;
        private String TelMobile;
        /**
         * bit_reg and bit_follow are primitives that default to false, so an absent value reads
         * the same as false.
         */
        private boolean bit_reg;
        /**
         * weChatID, WeChatID_wx and WeChatID_app are three independent fields; setting one does
         * not fill the others.
         */
        private String weChatID;
        private String WeChatID_wx;
        private String WeChatID_app;
        /**
         * The only int among the IDs: it reads 0 when unset, while Member_ID_Parent, Member_ID_reg
         * and ID are Strings that read null, so the two kinds need different empty checks.
         */
        private int Member_ID_invite;
        private String headimgurl;
        private String Member_ID_reg;
        private boolean bit_follow;
        private String ID;

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getTelNickName() {
            return telNickName;
        }

        public void setTelNickName(String telNickName) {
            this.telNickName = telNickName;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getTelMobile() {
            return TelMobile;
        }

        public void setTelMobile(String TelMobile) {
            this.TelMobile = TelMobile;
        }

        /**
         * Named getBit_reg rather than isBit_reg; it returns the same primitive field either way.
         */
        public boolean getBit_reg() {
            return bit_reg;
        }

        public void setBit_reg(boolean bit_reg) {
            this.bit_reg = bit_reg;
        }

        public String getWeChatID() {
            return weChatID;
        }

        public void setWeChatID(String weChatID) {
            this.weChatID = weChatID;
        }

        public String getWeChatID_wx() {
            return WeChatID_wx;
        }

        public void setWeChatID_wx(String WeChatID_wx) {
            this.WeChatID_wx = WeChatID_wx;
        }

        public String getWeChatID_app() {
            return WeChatID_app;
        }

        public void setWeChatID_app(String WeChatID_app) {
            this.WeChatID_app = WeChatID_app;
        }

        public int getMember_ID_invite() {
            return Member_ID_invite;
        }

        public void setMember_ID_invite(int Member_ID_invite) {
            this.Member_ID_invite = Member_ID_invite;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getMember_ID_reg() {
            return Member_ID_reg;
        }

        public void setMember_ID_reg(String Member_ID_reg) {
            this.Member_ID_reg = Member_ID_reg;
        }

        public boolean getBit_follow() {
            return bit_follow;
        }

        public void setBit_follow(boolean bit_follow) {
            this.bit_follow = bit_follow;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
