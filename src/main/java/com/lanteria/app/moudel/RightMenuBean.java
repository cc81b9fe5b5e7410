/*
 * Holds an errorCode plus a list of DataBean entries, each carrying text fields such as NickName,
 * headimgurl and Class_Name together with its own nested list of MenusBean items. Lists are held
 * by reference at both levels. A caller walks getData and then each entry's getMenus, and must
 * expect null at either step when nothing was set.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class RightMenuBean {

    private String errorCode;
    private List<RightMenuBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<RightMenuBean.DataBean> getData() {
        return data;
    }

    public void setData(List<RightMenuBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String ID;
        private String NickName;
        /**
         * funsCount and attentionCount are Strings, so sorting or summing them needs parsing;
         * compared as text, "10" sorts before "9".
         */
        private String funsCount;
        private String attentionCount;
        private String job_business;
        private String headimgurl;
        /**
         * Held as a String here, whereas RewardBean.DataBean keeps bit_auth as a boolean; code
         * moving values between the two must convert them, and a null here has no boolean
         * counterpart.
         */
        private String bit_auth;
        private String icon;
        private String Class_Name;
        /**
         * Null until setMenus runs; code that iterates must treat a null list and an empty list as
         * different states.
         */
        private List<MenusBean> menus;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getFunsCount() {
            return funsCount;
        }

        public void setFunsCount(String funsCount) {
            this.funsCount = funsCount;
        }

        public String getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public List<MenusBean> getMenus() {
            return menus;
        }

        public void setMenus(List<MenusBean> menus) {
            this.menus = menus;
        }

        /**
         * All four fields have getters only, so they are filled only by code that writes private
         * fields directly and otherwise read null; getURL_GoTo maps to the JavaBeans property
         * URL_GoTo because its first two letters are capitals.
         */
        public static class MenusBean {

            private String Channel_Name;
            private String Channel_icon;
            private String type;
            private String URL_GoTo;

            public String getChannel_Name() {
                return Channel_Name;
            }

            public String getChannel_icon() {
                return Channel_icon;
            }

            public String getType() {
                return type;
            }

            public String getURL_GoTo() {
                return URL_GoTo;
            }
        }
    }
}
