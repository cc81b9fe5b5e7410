/*
 * The outer class has no fields or methods of its own and serves only to hold the nested Data
 * type. Data carries eleven string fields; the first seven have getters and setters, while
 * headimgurl, NickName, content and pubDate have getters only.
 */
package com.lanteria.app.moudel;

public class AuditComBean {


    /**
     * Static nested, so instances are created without an outer AuditComBean.
     */
    public static class Data {

        /**
         * Every field here is a String and reads null until assigned.
         */
        private String int_type;
        private String title;
        private String ID;
        private String Url_app;
        private String Articel_ID;
        private String bit_state;
        private String Member_ID;
        private String headimgurl;
        private String NickName;
        private String content;
        private String pubDate;

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUrl_app() {
            return Url_app;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }

        public String getArticel_ID() {
            return Articel_ID;
        }

        public void setArticel_ID(String Articel_ID) {
            this.Articel_ID = Articel_ID;
        }

        public String getBit_state() {
            return bit_state;
        }

        public void setBit_state(String bit_state) {
            this.bit_state = bit_state;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        /**
         * From here on only getters are declared, so these four values cannot be set through this
         * class's methods.
         */
        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickName() {
            return NickName;
        }

        public String getContent() {
            return content;
        }

        public String getPubDate() {
            return pubDate;
        }
    }
}
