/*
 * Pairs an errorCode string and a Balance_Total string with a list of DataBean rows. Each row
 * carries a check flag, a double named 订单_商品小计 and four strings.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class BanlanceBean {

    /**
     * Kept as text beside the rows; nothing here sums the rows' amounts into it.
     */
    private String Balance_Total;
    private String errorCode;
    private List<BanlanceBean.DataBean> data;

    public String getBalance_Total() {
        return Balance_Total;
    }

    public void setBalance_Total(String Balance_Total) {
        this.Balance_Total = Balance_Total;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<BanlanceBean.DataBean> getData() {
        return data;
    }

    public void setData(List<BanlanceBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Starts false for each new row and changes only through setCheck, so each row keeps its
         * own value.
         */
        private boolean check;
        /**
         * A double defaulting to 0.0; its accessors reuse the field name exactly as written.
         */
        private double 订单_商品小计;
        private String OrderNm_ID;
        private String int_type;
        private String OrderID;
        private String pubDate;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public double get订单_商品小计() {
            return 订单_商品小计;
        }

        public void set订单_商品小计(double 订单_商品小计) {
            this.订单_商品小计 = 订单_商品小计;
        }

        public String getOrderNm_ID() {
            return OrderNm_ID;
        }

        public void setOrderNm_ID(String OrderNm_ID) {
            this.OrderNm_ID = OrderNm_ID;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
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
    }
}
