/*
 * Holds one response with five separate lists, data2, data3, data4, data5 and data7, beside an
 * errorCode string, each list typed with its own nested class. Data3Bean, Data4 and Data5 share
 * the six fields RecordCount, 商品主图, 商品名称, 销售价, 市场价 and int_sell, and Data3Bean adds ID. They are
 * still unrelated classes, so a row of one type cannot stand in for another without copying. All
 * access is through plain getters and setters with no checks, and each list reads as null until
 * its setter runs.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class TailTotalBean {

    private String errorCode;
    /**
     * Each of these five lists is set and read independently; setting one leaves the others
     * untouched and possibly null.
     */
    private List<TailTotalBean.Data2> data2;
    private List<TailTotalBean.Data3Bean> data3;
    private List<TailTotalBean.Data4> data4;
    private List<TailTotalBean.Data5> data5;
    private List<TailTotalBean.Data7Bean> data7;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<TailTotalBean.Data2> getData2() {
        return data2;
    }

    public void setData2(List<TailTotalBean.Data2> data2) {
        this.data2 = data2;
    }

    /**
     * Returns the stored list itself, so changes through it affect this bean.
     */
    public List<TailTotalBean.Data3Bean> getData3() {
        return data3;
    }

    public void setData3(List<TailTotalBean.Data3Bean> data3) {
        this.data3 = data3;
    }

    public List<TailTotalBean.Data4> getData4() {
        return data4;
    }

    public void setData4(List<TailTotalBean.Data4> data4) {
        this.data4 = data4;
    }

    public List<TailTotalBean.Data5> getData5() {
        return data5;
    }

    public void setData5(List<TailTotalBean.Data5> data5) {
        this.data5 = data5;
    }

    public List<TailTotalBean.Data7Bean> getData7() {
        return data7;
    }

    public void setData7(List<TailTotalBean.Data7Bean> data7) {
        this.data7 = data7;
    }

    /**
     * Same six fields as Data4 and Data5, plus ID. Since Data4 and Data5 have no ID field, only
     * data3 and data2 rows carry an identifier here.
     */
    public static class Data3Bean {

        /**
         * RecordCount is stored on every row rather than once on the outer class; nothing keeps
         * the copies in agreement, and it is text.
         */
        private String RecordCount;
        private String 商品主图;
        private String 商品名称;
        /**
         * 销售价 and 市场价 are both Strings, and comparing them as text gives wrong order. For example,
         * "9.9".compareTo("19.9") is positive because '9' sorts after '1', so parse both before
         * comparing.
         */
        private String 销售价;
        private String 市场价;
        private String int_sell;
        private String ID;

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Matches Data3Bean field for field except that it has no ID.
     */
    public static class Data4 {

        private String RecordCount;
        private String 商品主图;
        private String 商品名称;
        private String 销售价;
        private String 市场价;
        private String int_sell;

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }
    }

    /**
     * Has the same fields as Data4 yet is a separate type, so a List<Data4> cannot be assigned to
     * data5 without copying each row.
     */
    public static class Data5 {

        private String RecordCount;
        private String 商品主图;
        private String 商品名称;
        private String 销售价;
        private String 市场价;
        private String int_sell;

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }
    }

    /**
     * Mixes types. Account_ID and user_Group_ID are primitive ints that read as 0 when unset,
     * while Coupon_ID, couponName, couponRemark and Valid_enddate are Strings that read as null.
     */
    public static class Data7Bean {

        private String Coupon_ID;
        private int Account_ID;
        private int user_Group_ID;
        private String couponName;
        private String couponRemark;
        /**
         * Kept as text with no date parsing, so any check of whether it has passed is done by
         * callers after parsing.
         */
        private String Valid_enddate;

        public String getCoupon_ID() {
            return Coupon_ID;
        }

        public void setCoupon_ID(String Coupon_ID) {
            this.Coupon_ID = Coupon_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        /**
         * Takes an int, so a caller holding the ID as text, as other beans here store it, must
         * parse it first.
         */
        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponRemark() {
            return couponRemark;
        }

        public void setCouponRemark(String couponRemark) {
            this.couponRemark = couponRemark;
        }

        public String getValid_enddate() {
            return Valid_enddate;
        }

        public void setValid_enddate(String Valid_enddate) {
            this.Valid_enddate = Valid_enddate;
        }
    }

    /**
     * Carries ID, 商品名称, 销售价, int_sell and 商品主图 like the other product rows, but has no RecordCount
     * or 市场价.
     */
    public static class Data2 {

        private String 商品名称;
        private String 销售价;
        /**
         * A String despite its prefix; parse before summing or sorting by it.
         */
        private String int_sell;
        private String ID;
        private String 商品主图;

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String getInt_sell() {
            return int_sell;
        }

        public void setInt_sell(String int_sell) {
            this.int_sell = int_sell;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }
    }
}
