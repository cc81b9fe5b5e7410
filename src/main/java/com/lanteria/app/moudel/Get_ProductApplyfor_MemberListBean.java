/*
 * Holds a paged list response: an error code and a list of Data rows, each describing one member
 * entry with location, distance and paging fields, all kept as Strings. Only the Account_ID,
 * site_title and staff_int_type_name getters turn null into ""; the rest return null when unset.
 * Unlike Get_Member_InfoBean, neither class here implements Serializable.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class Get_ProductApplyfor_MemberListBean {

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
    /**
     * Non-static inner class, so creating one needs an enclosing instance (outer.new Data()).
     * Numeric-looking fields such as Address_X, RecordCount and PageCount are Strings, so callers
     * must parse them, for example with Integer.parseInt(getPageCount()), and must handle null or
     * non-numeric text.
     */
    public class Data {
        private String Getcount;//领取数
        private String Member_ID;
        private String headimgurl;
        private String ID;
        private String RealName;
        private String Address;
        private String Address_X;
        private String Address_Y;
        /**
         * dist and distance are separate fields with separate accessors; neither is computed from
         * Address_X or Address_Y here.
         */
        private String dist;
        private String distance;//说是日期，可能是距离
        private String SN;
        /**
         * RecordCount and PageCount live on each row rather than on the outer bean, so paging
         * totals must be read from a row. An empty list carries none.
         */
        private String RecordCount;
        private String PageCount;
        private String product_pubdate;//更新产品时间
        private String job_business;//行业
        private String site_title;//机构名称
        private String Account_ID;

        /**
         * These accessors use staff_int_type_name, which is declared below them; Java lets methods
         * refer to a field declared later in the class.
         */
        public void setStaff_int_type_name(String staff_int_type_name) {
            this.staff_int_type_name = staff_int_type_name;
        }

        public String getStaff_int_type_name() {
            return staff_int_type_name == null?"":staff_int_type_name;
        }

        private String staff_int_type_name;

        public void setAccount_ID(String account_ID) {
            Account_ID = account_ID;
        }

        /**
         * Returns "" instead of null, so an unset id reads as an empty string, which
         * Integer.parseInt would reject.
         */
        public String getAccount_ID() {
            return Account_ID == null?"":Account_ID;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title == null?"":site_title;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getProduct_pubdate() {
            return product_pubdate;
        }

        public void setProduct_pubdate(String product_pubdate) {
            this.product_pubdate = product_pubdate;
        }

        public String getGetcount() {
            return Getcount;
        }

        public void setGetcount(String getcount) {
            Getcount = getcount;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress_X(String Address_X) {
            this.Address_X = Address_X;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public void setAddress_Y(String Address_Y) {
            this.Address_Y = Address_Y;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getDist() {
            return dist;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistance() {
            return distance;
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
         * Returns the raw String, which is null when the field was never set.
         */
        public String getPageCount() {
            return PageCount;
        }
    }
}
