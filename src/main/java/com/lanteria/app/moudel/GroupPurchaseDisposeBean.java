/*
 * Wraps an error code and a list of Data records. Each record is a flat set of thirteen String
 * fields with one getter and one setter per field. Nothing is computed: values pass through
 * unchanged, none is checked, and any field left unset reads back as null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GroupPurchaseDisposeBean {

    private String errorCode;
    /**
     * Shared by reference: getData returns the very list that was passed to setData, so a change
     * made through either side shows in both.
     */
    private List<GroupPurchaseDisposeBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GroupPurchaseDisposeBean.Data> getData() {
        return data;
    }

    public void setData(List<GroupPurchaseDisposeBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        private String Mobile;
        private String Member_ID_Parent;
        private String RealName;
        private String plantName;
        /**
         * Num and the total below are Strings, so summing or ordering them numerically needs
         * parsing by the caller. Compared as text, "10" sorts before "3" because '1' precedes '3'.
         */
        private String Num;
        private String OrderID;
        private String pubDate;
        /**
         * Java accepts these non-ASCII identifiers, and the getter and setter names embed them
         * verbatim. Any code that finds properties by accessor name must match these exact
         * characters.
         */
        private String 商品名称;
        private String 订单_总额;
        private String 商品主图;
        private String 订单_店铺_备注;
        private String ID;
        /**
         * A String, so checking it against a state value needs equals, because == compares
         * references.
         */
        private String OrderNm_state_ID;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getPlantName() {
            return plantName;
        }

        public void setPlantName(String plantName) {
            this.plantName = plantName;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get订单_总额() {
            return 订单_总额;
        }

        public void set订单_总额(String 订单_总额) {
            this.订单_总额 = 订单_总额;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get订单_店铺_备注() {
            return 订单_店铺_备注;
        }

        public void set订单_店铺_备注(String 订单_店铺_备注) {
            this.订单_店铺_备注 = 订单_店铺_备注;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOrderNm_state_ID() {
            return OrderNm_state_ID;
        }

        public void setOrderNm_state_ID(String OrderNm_state_ID) {
            this.OrderNm_state_ID = OrderNm_state_ID;
        }
    }
}
