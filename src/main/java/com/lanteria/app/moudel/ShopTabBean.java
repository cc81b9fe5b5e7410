/*
 * Holds a response made of an errorCode string and a list of Data rows, each row three Strings:
 * Catalog_Ico, Catalog_Name and ID. Values pass in and out through setters and getters with no
 * checks, and the list is stored by reference.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ShopTabBean {

    private String errorCode;
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * ID is a String here, unlike the int ID of ShopOrderListBean.DataBean, so comparing it with a
     * number needs parsing first.
     */
    public static class Data {

        private String Catalog_Ico;
        private String Catalog_Name;
        private String ID;

        public String getCatalog_Ico() {
            return Catalog_Ico;
        }

        public void setCatalog_Ico(String Catalog_Ico) {
            this.Catalog_Ico = Catalog_Ico;
        }

        public String getCatalog_Name() {
            return Catalog_Name;
        }

        public void setCatalog_Name(String Catalog_Name) {
            this.Catalog_Name = Catalog_Name;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
