/*
 * Holds a response-shaped object: an error code string plus a Data payload carrying a list of
 * AccountInfo entries, a list of ApplyList entries, a state string and a remark. Every nested
 * class is a plain holder with paired setters and getters and no logic, so values come back
 * exactly as they were set, unset references stay null and unset ints stay 0. The nested classes
 * are inner (non-static) classes, so creating one with new needs an enclosing ZhengWeiBean
 * instance.
 */
package com.lanteria.app.moudel;

import java.util.List;

//运营中心
public class ZhengWeiBean {

    /**
     * Stored as text; nothing in this class parses or checks it.
     */
    private String errorCode;
    private Data data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Data getData() {
        return data;
    }

    /**
     * Payload wrapper whose two list fields share their names with their element types, which Java
     * allows because fields and types live in separate namespaces.
     */
    public class Data {

        private List<AccountInfo> AccountInfo;
        private List<ApplyList> ApplyList;
        /**
         * Held as a String despite the int_ prefix; no conversion happens here.
         */
        private String int_state;
        private String remark;

        public void setAccountInfo(List<AccountInfo> AccountInfo) {
            this.AccountInfo = AccountInfo;
        }

        public void setApplyList(List<ApplyList> ApplyList) {
            this.ApplyList = ApplyList;
        }

        public void setInt_state(String int_state) {
            this.int_state = int_state;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored list itself, or null if setAccountInfo was never called.
         */
        public List<AccountInfo> getAccountInfo() {
            return AccountInfo;
        }

        public List<ApplyList> getApplyList() {
            return ApplyList;
        }

        public String getInt_state() {
            return int_state;
        }

        public String getRemark() {
            return remark;
        }


    }

    /**
     * One entry of the applicant list; besides identity and contact fields it carries SN,
     * RecordCount and PageCount, which belong to each entry rather than to Data.
     */
    public class ApplyList {

        private int int_OrderID;
        private int parent_ID;
        private int ID;
        private String RealName;
        private String NickName;
        private String Tel;
        private String Mobile;
        private String headimgurl;
        private int SN;
        private int RecordCount;
        private int PageCount;

        public void setInt_OrderID(int int_OrderID) {
            this.int_OrderID = int_OrderID;
        }

        public void setParent_ID(int parent_ID) {
            this.parent_ID = parent_ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }



        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getInt_OrderID() {
            return int_OrderID;
        }

        public int getParent_ID() {
            return parent_ID;
        }

        public int getID() {
            return ID;
        }

        public String getRealName() {
            return RealName;
        }

        public String getNickName() {
            return NickName;
        }

        public String getTel() {
            return Tel;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getSN() {
            return SN;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public int getPageCount() {
            return PageCount;
        }


    }

    /**
     * Profile holder with an ID and title, logo, slogan and introduction strings, with nothing
     * beyond accessors.
     */
    public class AccountInfo {

        private int ID;
        private String site_title;
        private String site_Logo;
        private String Slogan;
        private String shop_Introduction;

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public void setShop_Introduction(String shop_Introduction) {
            this.shop_Introduction = shop_Introduction;
        }

        public int getID() {
            return ID;
        }

        public String getSite_title() {
            return site_title;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public String getSlogan() {
            return Slogan;
        }

        public String getShop_Introduction() {
            return shop_Introduction;
        }
    }
}
