/*
 * Gson model for a channel list reply: an error code string, an unpubcount text value, and a list
 * of DataBean entries. Each entry pairs a numeric ID and Account_ID with a menu name.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AccountsProductChannel {

    private String errorCode;
    /**
     * Kept as a String; callers convert it before any arithmetic, and it is null when the reply
     * lacks the field.
     */
    private String unpubcount;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getUnpubcount() {
        return unpubcount;
    }

    public void setUnpubcount(String unpubcount) {
        this.unpubcount = unpubcount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries need no outer instance; its int fields stay 0 when absent.
     */
    public static class DataBean {

        private int ID;
        private String Menu_name;
        private int Account_ID;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getMenu_name() {
            return Menu_name;
        }

        public void setMenu_name(String Menu_name) {
            this.Menu_name = Menu_name;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }
    }
}
