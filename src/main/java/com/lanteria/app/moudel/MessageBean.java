/*
 * Holds a paged message list: a result code and a list of Data records. Each record has member and
 * account ids, a send type and key, a title and content, a send time String, image and link URLs,
 * and the ints SN, RecordCount and PageCount. Data is a non-static inner class, so it can only be
 * created through an enclosing MessageBean. All accessors pass values straight through; int fields
 * default to 0 and String fields to null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class MessageBean {


    private String errorCode;
    /**
     * This list is null until setData is called, and it is stored and returned by reference, not
     * copied.
     */
    private java.util.List<Data> data;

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

        private int Member_ID;
        private int Account_ID;
        private String WeChatID_app;
        /**
         * SendType is a bare int, and no meaning is attached to its values in this class.
         */
        private int SendType;
        private String SendKey;
        private String title;
        private String SendContent;
        /**
         * The send time is kept as a String with no parsing, so its format is whatever was set.
         */
        private String pubdateSend;
        private String ImgUrl;
        private String goToUrl;
        /**
         * These three ints sit on every Data entry rather than once on MessageBean. Each entry
         * therefore carries its own copy, and nothing here keeps them the same across entries.
         */
        private int SN;
        private int RecordCount;
        private int PageCount;

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setWeChatID_app(String WeChatID_app) {
            this.WeChatID_app = WeChatID_app;
        }

        public String getWeChatID_app() {
            return WeChatID_app;
        }

        public void setSendType(int SendType) {
            this.SendType = SendType;
        }

        public int getSendType() {
            return SendType;
        }

        public void setSendKey(String SendKey) {
            this.SendKey = SendKey;
        }

        public String getSendKey() {
            return SendKey;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSendContent(String SendContent) {
            this.SendContent = SendContent;
        }

        public String getSendContent() {
            return SendContent;
        }

        public void setPubdateSend(String pubdateSend) {
            this.pubdateSend = pubdateSend;
        }

        public String getPubdateSend() {
            return pubdateSend;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setGoToUrl(String goToUrl) {
            this.goToUrl = goToUrl;
        }

        public String getGoToUrl() {
            return goToUrl;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }
    }
}
