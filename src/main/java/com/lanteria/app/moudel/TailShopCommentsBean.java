/*
 * Holds a comment-list response: errorCode plus a list of Data comments, where each comment nests
 * a list of CommentReply rows and a list of Praises rows. Data, Praises and CommentReply implement
 * Serializable, though the outer class does not. Because Data's nested lists are typed with the
 * other two Serializable classes, a Data object can be written through Java serialization,
 * provided the List implementations it holds are serializable too. CommentReply offers a
 * no-argument and a full constructor, while Praises has only a two-argument one.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class TailShopCommentsBean {

    private String errorCode;
    /**
     * Null until setData runs, and returned by reference from getData.
     */
    private List<TailShopCommentsBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<TailShopCommentsBean.Data> getData() {
        return data;
    }

    public void setData(List<TailShopCommentsBean.Data> data) {
        this.data = data;
    }

    /**
     * One comment. int_Praise, replyCount and int_Score are Strings, and none of them is derived
     * from the nested lists.
     */
    public static class Data implements Serializable {

        private String headimgurl;
        private String CommentsContent;
        /**
         * Kept separately from the praises list, so its value and praises.size() can differ;
         * nothing here reconciles them.
         */
        private String int_Praise;
        private String pubDate;
        private String RealName;
        private String Member_ID;
        private String ID;
        /**
         * Independent of the CommentReply list. For example, replyCount "3" alongside a
         * two-element CommentReply list is left as is by this class.
         */
        private String replyCount;
        private String Image;
        /**
         * Stored by reference, so adding a CommentReply to the list from getCommentReply updates
         * this comment without a setter call. That fails with NullPointerException if the list was
         * never set.
         */
        private List<TailShopCommentsBean.CommentReply> CommentReply;
        private String user_Group_ID;
        private String Account_ID;
        private String int_Score;
        private List<TailShopCommentsBean.Praises> praises;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public void setCommentsContent(String CommentsContent) {
            this.CommentsContent = CommentsContent;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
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

        public String getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public List<TailShopCommentsBean.CommentReply> getCommentReply() {
            return CommentReply;
        }

        public void setCommentReply(List<TailShopCommentsBean.CommentReply> CommentReply) {
            this.CommentReply = CommentReply;
        }

        public String getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(String user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getInt_Score() {
            return int_Score;
        }

        public void setInt_Score(String int_Score) {
            this.int_Score = int_Score;
        }

        public List<TailShopCommentsBean.Praises> getPraises() {
            return praises;
        }

        public void setPraises(List<TailShopCommentsBean.Praises> praises) {
            this.praises = praises;
        }
    }

    /**
     * Its only constructor takes both values, so code creating one must supply both, though either
     * may be null.
     */
    public static class Praises implements Serializable {

        private String RealName;
        private String Member_ID;

        /**
         * Parameters come as Member_ID then RealName, the reverse of the field order. Both are
         * Strings, so swapped arguments compile and silently store each value in the other field.
         */
        public Praises(String Member_ID, String RealName) {
            this.Member_ID = Member_ID;
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }
    }

    /**
     * One reply under a comment. Nothing here checks that its Comments_ID matches the ID of the
     * Data that holds it.
     */
    public static class CommentReply implements Serializable {

        private String Member_ID;
        private String NickName;
        private String CommentsContent;
        private String ID;
        /**
         * parent_ID and Comments_ID are separate plain strings; this class builds no tree from
         * them and checks no link between replies.
         */
        private String parent_ID;
        private String Comments_ID;
        private String RealName;

        /**
         * Leaves all seven fields null, to be filled through the setters.
         */
        public CommentReply() {
        }

        /**
         * Takes seven Strings in the order ID, parent_ID, Member_ID, CommentsContent, Comments_ID,
         * RealName, NickName, which differs from the declaration order. Since every parameter is a
         * String, the compiler cannot catch a misplaced argument.
         */
        public CommentReply(String ID, String parent_ID, String Member_ID, String CommentsContent, String Comments_ID, String RealName, String NickName) {
            this.ID = ID;
            this.parent_ID = parent_ID;
            this.Member_ID = Member_ID;
            this.CommentsContent = CommentsContent;
            this.Comments_ID = Comments_ID;
            this.RealName = RealName;
            this.NickName = NickName;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getCommentsContent() {
            return CommentsContent;
        }

        public void setCommentsContent(String CommentsContent) {
            this.CommentsContent = CommentsContent;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getComments_ID() {
            return Comments_ID;
        }

        public void setComments_ID(String Comments_ID) {
            this.Comments_ID = Comments_ID;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }
    }
}
