/*
 * Holds a list of comments, each of which can carry its own list of replies, and both levels
 * implement Serializable. Data and CommentReply each offer a no-argument constructor and a
 * positional one that fills most fields. The positional forms take only String arguments, in an
 * order different from the field declarations, so a swapped argument compiles without complaint.
 * Serializing the whole tree needs the lists held to be serializable implementations.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class CommentsForContent implements Serializable {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String headimgurl;
        private String CommentsContent;
        private String int_Praise;
        private String pubDate;
        private String RealName;
        private String Member_ID;
        private String ID;
        /**
         * Nested replies of this comment; the positional constructor does not set it, so code that
         * appends replies must first check for null or set a list.
         */
        private List<CommentsForContent.CommentReply> CommentReply;
        /**
         * Kept separately from the CommentReply list, and nothing here keeps the two equal, so a
         * comment may report "5" replies while its list holds 2.
         */
        private String replyCount;
        /**
         * Set only through setPageCount; neither constructor fills it.
         */
        private String PageCount;
        private String user_Group_ID;
        private String Account_ID;
        private String parent_ID;
        private String int_Comments;

        /**
         * Declared explicitly because adding the positional constructor removes Java's implicit
         * no-argument one, and code that creates an empty Data and fills it by setters needs it.
         */
        public Data() {
        }

        /**
         * Arguments run Account_ID, user_Group_ID, ID, parent_ID, Member_ID, CommentsContent,
         * int_Praise, int_Comments, pubDate, replyCount, RealName, headimgurl; all twelve are
         * Strings, so the compiler cannot catch a misplaced one. CommentReply and PageCount are
         * left null.
         */
        public Data(String Account_ID, String user_Group_ID, String ID, String parent_ID, String Member_ID, String CommentsContent, String int_Praise, String int_Comments, String pubDate, String replyCount, String RealName, String headimgurl) {
            this.Account_ID = Account_ID;
            this.user_Group_ID = user_Group_ID;
            this.ID = ID;
            this.parent_ID = parent_ID;
            this.Member_ID = Member_ID;
            this.CommentsContent = CommentsContent;
            this.int_Praise = int_Praise;
            this.int_Comments = int_Comments;
            this.pubDate = pubDate;
            this.replyCount = replyCount;
            this.RealName = RealName;
            this.headimgurl = headimgurl;
        }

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

        public List<CommentsForContent.CommentReply> getCommentReply() {
            return CommentReply;
        }

        public void setCommentReply(List<CommentsForContent.CommentReply> CommentReply) {
            this.CommentReply = CommentReply;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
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

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(String int_Comments) {
            this.int_Comments = int_Comments;
        }
    }

    /**
     * One reply under a comment. Comments_ID and parent_ID are stored as given, with no link
     * checked between them or to the enclosing Data's ID.
     */
    public static class CommentReply implements Serializable {

        private String Member_ID;
        private String NickName;
        private String CommentsContent;
        private String ID;
        private String parent_ID;
        private String Comments_ID;

        /**
         * Kept for the same reason as in Data: the positional constructor would otherwise remove
         * the default one.
         */
        public CommentReply() {
        }

        /**
         * Order is ID, parent_ID, Member_ID, CommentsContent, Comments_ID, NickName, all Strings;
         * swapping ID and Comments_ID still compiles, so callers must follow this order.
         */
        public CommentReply(String ID, String parent_ID, String Member_ID, String CommentsContent, String Comments_ID, String NickName) {
            this.ID = ID;
            this.parent_ID = parent_ID;
            this.Member_ID = Member_ID;
            this.CommentsContent = CommentsContent;
            this.Comments_ID = Comments_ID;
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
    }
}
