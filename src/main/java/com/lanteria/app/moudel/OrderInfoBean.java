/*
 * Holds an errorCode and a list of DataBean order summaries: 订单_总额_已付, 商品名称, Num, 积分, o2o_Qrcode
 * and o2o_Num, all as text. These share names and String types with fields of
 * OrderDetailBean.Data, so values can be copied between the two field by field without conversion.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class OrderInfoBean {

    private String errorCode;
    private List<OrderInfoBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the stored list reference, which is null until setData is called.
     */
    public List<OrderInfoBean.DataBean> getData() {
        return data;
    }

    public void setData(List<OrderInfoBean.DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String 订单_总额_已付;
        private String 商品名称;
        private String Num;
        /**
         * 积分 is text like the rest; parse it before adding or comparing, since "9".compareTo("10")
         * is positive.
         */
        private String 积分;
        private String o2o_Qrcode;
        private String o2o_Num;

        public String get订单_总额_已付() {
            return 订单_总额_已付;
        }

        public void set订单_总额_已付(String 订单_总额_已付) {
            this.订单_总额_已付 = 订单_总额_已付;
        }

        public String get商品名称() {
            return 商品名称;
        }

        public void set商品名称(String 商品名称) {
            this.商品名称 = 商品名称;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String get积分() {
            return 积分;
        }

        public void set积分(String 积分) {
            this.积分 = 积分;
        }

        public String getO2o_Qrcode() {
            return o2o_Qrcode;
        }

        public void setO2o_Qrcode(String o2o_Qrcode) {
            this.o2o_Qrcode = o2o_Qrcode;
        }

        public String getO2o_Num() {
            return o2o_Num;
        }

        public void setO2o_Num(String o2o_Num) {
            this.o2o_Num = o2o_Num;
        }
    }
}
