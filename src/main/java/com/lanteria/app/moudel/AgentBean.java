/*
 * Gson model for a list reply: an error code string and a list of Data records. Each record is a
 * member entry with identity, parent member, avatar, business, authorization, class name and icon,
 * follow flag, distance, score, QR code, share URL, account, paging counts, dates, email, address
 * and telephone. Every field is a String, so flags, counts and coordinates arrive as text and
 * callers parse them. Only getEmail maps null to an empty string. Every other getter returns the
 * raw value, which is null when the JSON lacks the key.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AgentBean {

    private String errorCode;
    /**
     * Null when the reply has no data array; an empty array yields an empty list.
     */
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

    /**
     * Non-static inner class: creating one outside Gson takes an outer instance, as in bean.new
     * Data().
     */
    public class Data {

        private String ID;
        private String Member_ID_Parent;
        private String RealName;
        private String headimgurl;
        private String int_Member_Article;
        private String job_business;
        private String authID;
        private String Class_Name;
        private String icon;
        private String int_orderID;
        /**
         * Flags are kept as text; this class does no parsing, so callers compare the string form.
         */
        private String IsAttention;
        private String bit_auth;
        /**
         * dist and distance are separate fields with separate accessors, and Gson fills each only
         * from its own key.
         */
        private String dist;
        private String user_Integral;
        private String QRcode;
        private String MemberShareUrl;
        private String Account_ID;
        private String SN;
        /**
         * RecordCount and PageCount sit on each record rather than on AgentBean, so paging totals
         * are read from a list element.
         */
        private String RecordCount;
        private String PageCount;
        private String pubDate_last;
        private String pubDate_reg;
        private String Email;
        private String distance;
        /**
         * The coordinate pair arrives as strings; parse them to numbers before any location math,
         * and expect null when they are absent.
         */
        private String Address_X;
        private String Address_Y;
        private String Address;
        private String Tel;

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEmail() {
            // The one null-safe getter in this class: a missing email returns "", so callers can
            // call string methods on it; the setter still stores null as given.
            return null == Email ? "" : Email;
        }

        public void setPubDate_reg(String pubDate_reg) {
            this.pubDate_reg = pubDate_reg;
        }

        /**
         * Dates are plain strings in whatever form the server sends; nothing is parsed here.
         */
        public String getPubDate_reg() {
            return pubDate_reg;
        }

        public void setPubDate_last(String pubDate_last) {
            this.pubDate_last = pubDate_last;
        }

        public String getPubDate_last() {
            return pubDate_last;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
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

        public void setInt_Member_Article(String int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public String getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getAuthID() {
            return authID;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setInt_orderID(String int_orderID) {
            this.int_orderID = int_orderID;
        }

        public String getInt_orderID() {
            return int_orderID;
        }

        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        /**
         * Returns the raw flag text or null; no default is applied.
         */
        public String getIsAttention() {
            return IsAttention;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getDist() {
            return dist;
        }
        public void setDistance(String distance) {
            this.distance= distance;
        }

        public String getDistance() {
            // Read from the "distance" key only; a reply that sends just "dist" leaves this null.
            return distance;
        }
        public void setAddress_X(String Address_X) {
            this.Address_X= Address_X;
        }

        public String getAddress_X() {
            return Address_X;
        }
        public void setAddress_Y(String Address_Y) {
            this.Address_Y= Address_Y;
        }

        public String getAddress_Y() {
            return Address_Y;
        }
        public void setAddress(String Address) {
            this.Address= Address;
        }

        public String getAddress() {
            return Address;
        }
        public void setTel(String Tel) {
            this.Tel= Tel;
        }

        public String getTel() {
            return Tel;
        }


        public void setUser_Integral(String user_Integral) {
            this.user_Integral = user_Integral;
        }

        /**
         * Integral is text; converting it, for example "120" to 120, is left to callers and fails
         * on null.
         */
        public String getUser_Integral() {
            return user_Integral;
        }

        public void setQRcode(String QRcode) {
            this.QRcode = QRcode;
        }

        public String getQRcode() {
            return QRcode;
        }

        public void setMemberShareUrl(String MemberShareUrl) {
            this.MemberShareUrl = MemberShareUrl;
        }

        public String getMemberShareUrl() {
            return MemberShareUrl;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        /**
         * A String here, while AccountMember_infoBean.Data stores Account_ID as an int.
         */
        public String getAccount_ID() {
            return Account_ID;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        /**
         * Like RecordCount, this is text that callers must parse, for example "3" to 3, before
         * comparing page numbers.
         */
        public String getPageCount() {
            return PageCount;
        }
    }
}
