/*
 * Holds a list of withdrawal accounts returned with an error code, each Data entry giving an
 * account's ids, type, bank name, card number, holder name, picture and two flags. Both the outer
 * bean and Data implement Serializable, and because Data is a non-static inner class it keeps a
 * hidden reference to its enclosing WithdrawAccountBean, so serializing one entry also writes the
 * whole outer bean. Accessors only copy values in and out.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * 获取提现账号列表
 */

public class WithdrawAccountBean implements Serializable {


    private String errorCode;

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    /**
     * Null until setData runs; the getter returns the stored list itself.
     */
    private List<Data> data;

    public void setData(List<Data> data){
        this.data = data;
    }
    public List<Data> getData(){
        return this.data;
    }
    public class Data implements Serializable{

        /**
         * The flags default to false and the int fields below to 0 when never set, so an unset
         * value cannot be told apart from a real false or 0.
         */
        private boolean bit_State;
        private boolean bit_Default;
        private int ID;
        private int Member_ID;
        private int int_type;
        private String BankName;
        private String CardNo;
        private String UserName;
        private String pic;

        public void setID(int ID){
            this.ID = ID;
        }
        public int getID(){
            return this.ID;
        }
        public void setMember_ID(int Member_ID){
            this.Member_ID = Member_ID;
        }
        public int getMember_ID(){
            return this.Member_ID;
        }
        public void setInt_type(int int_type){
            this.int_type = int_type;
        }
        public int getInt_type(){
            return this.int_type;
        }
        public void setBankName(String BankName){
            this.BankName = BankName;
        }
        public String getBankName(){
            return this.BankName;
        }
        public void setCardNo(String CardNo){
            this.CardNo = CardNo;
        }
        public String getCardNo(){
            return this.CardNo;
        }
        public void setUserName(String UserName){
            this.UserName = UserName;
        }
        public String getUserName(){
            return this.UserName;
        }
        public void setPic(String pic){
            this.pic = pic;
        }
        public String getPic(){
            return this.pic;
        }
        public void setBit_State(boolean bit_State){
            this.bit_State = bit_State;
        }
        /**
         * Boolean getters use the get prefix rather than is, matching the field names.
         */
        public boolean getBit_State(){
            return this.bit_State;
        }
        public void setBit_Default(boolean bit_Default){
            this.bit_Default = bit_Default;
        }
        public boolean getBit_Default(){
            return this.bit_Default;
        }
    }

}
