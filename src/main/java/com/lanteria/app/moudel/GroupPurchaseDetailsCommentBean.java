/*
 * Holds a two-level tree of records. The outer object pairs an error code string with a list of
 * DataBean entries. Each DataBean carries text fields plus its own list of CommentReplyBean
 * entries, and each reply holds three strings. Every accessor only reads or assigns one field, so
 * callers build and read the whole tree through setters and getters, with no checks, defaults or
 * copies. Every field reads as null until it is set.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GroupPurchaseDetailsCommentBean {

    /**
     * Kept as a String, so comparing it with an expected code needs equals rather than ==. A null
     * means setErrorCode was never called.
     */
    private String errorCode;
    private List<GroupPurchaseDetailsCommentBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GroupPurchaseDetailsCommentBean.DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given, and getData returns that same object. Adding to
     * or removing from either one therefore changes what this bean holds.
     */
    public void setData(List<GroupPurchaseDetailsCommentBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The nested reply list is held by reference just like the outer list and stays null until
         * set, so code that iterates it must check for null first.
         */
        private List<GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean> CommentReply;
        private String pubDate;
        private String headimgurl;
        private String RealName;
        private String ContentEvaluation;
        /**
         * Stored as a String and never parsed here. Any numeric use needs the caller to convert it
         * and to handle a null or non-numeric value.
         */
        private String Score_product;
        private String Image;
        private String Member_ID;
        private String ID;
        private String Product_ID;
        /**
         * Also a String despite its prefix, and returned unchanged.
         */
        private String int_praise;

        public List<GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean> getCommentReply() {
            return CommentReply;
        }

        public void setCommentReply(List<GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean> CommentReply) {
            this.CommentReply = CommentReply;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getContentEvaluation() {
            return ContentEvaluation;
        }

        public void setContentEvaluation(String ContentEvaluation) {
            this.ContentEvaluation = ContentEvaluation;
        }

        public String getScore_product() {
            return Score_product;
        }

        public void setScore_product(String Score_product) {
            this.Score_product = Score_product;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getProduct_ID() {
            return Product_ID;
        }

        public void setProduct_ID(String Product_ID) {
            this.Product_ID = Product_ID;
        }

        public String getInt_praise() {
            return int_praise;
        }

        public void setInt_praise(String int_praise) {
            this.int_praise = int_praise;
        }

        /**
         * The leaf of the tree: one reply with three strings and no list of its own, so the
         * nesting stops at this level.
         */
        public static class CommentReplyBean {

            private String RealName;
            private String contentReply;
            private String Member_ID;

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getContentReply() {
                return contentReply;
            }

            public void setContentReply(String contentReply) {
                this.contentReply = contentReply;
            }

            public String getMember_ID() {
                return Member_ID;
            }

            public void setMember_ID(String Member_ID) {
                this.Member_ID = Member_ID;
            }
        }
    }
}
