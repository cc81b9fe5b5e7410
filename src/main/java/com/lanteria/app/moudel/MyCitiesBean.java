/*
 * Wraps an error code and a list of Data entries with five String fields. Three of the fields have
 * a getter and a setter, while the last two have only getters.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class MyCitiesBean {

    private String errorCode;
    private List<MyCitiesBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<MyCitiesBean.Data> getData() {
        return data;
    }

    public void setData(List<MyCitiesBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String ID;
        private String Account_ID;
        /**
         * Stored as a String; no lookup or check against any group is made.
         */
        private String user_Group_ID;
        /**
         * headimgurl and NickName have getters but no setters, and no method in this class assigns
         * them. Through these methods alone they stay null, so filling them requires writing the
         * fields some other way.
         */
        private String headimgurl;
        private String NickName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickName() {
            return NickName;
        }
    }
}
