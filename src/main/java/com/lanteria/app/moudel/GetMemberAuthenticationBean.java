/*
 * Carries a status string and a list of Data entries that pair a person's names and picture with
 * two numbered channel slots and an amount. Data is a non-static inner class that needs an outer
 * GetMemberAuthenticationBean instance, and every accessor only stores or returns its field.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMemberAuthenticationBean {
    private String errorCode;
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public class Data {
        /**
         * Two parallel slots told apart only by the _one and _two suffix. Nothing in the class
         * ties an id to its name string, so a caller updating one slot has to set both of its
         * fields itself.
         */
        private int CaiJi_Channel_one;
        private int CaiJi_Channel_two;
        private String Channel_Name_one;
        private String Channel_Name_two;
        private int ID;
        private String NickName;
        private String RealName;
        private String headimgurl;
        /**
         * Stored as a double, so a decimal such as 0.1 is held as the nearest binary value and can
         * print with extra digits if formatted without rounding.
         */
        private double Amount;
        private String AmountName;
        private int Amount_ID;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setCaiJi_Channel_one(int CaiJi_Channel_one) {
            this.CaiJi_Channel_one = CaiJi_Channel_one;
        }

        public int getCaiJi_Channel_one() {
            return CaiJi_Channel_one;
        }

        public void setChannel_Name_one(String Channel_Name_one) {
            this.Channel_Name_one = Channel_Name_one;
        }

        public String getChannel_Name_one() {
            return Channel_Name_one;
        }

        public void setCaiJi_Channel_two(int CaiJi_Channel_two) {
            this.CaiJi_Channel_two = CaiJi_Channel_two;
        }

        public int getCaiJi_Channel_two() {
            return CaiJi_Channel_two;
        }

        public void setChannel_Name_two(String Channel_Name_two) {
            this.Channel_Name_two = Channel_Name_two;
        }

        public String getChannel_Name_two() {
            return Channel_Name_two;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }

        public String getAmountName() {
            return AmountName;
        }

        public void setAmount_ID(int Amount_ID) {
            this.Amount_ID = Amount_ID;
        }

        public int getAmount_ID() {
            return Amount_ID;
        }
    }
}
