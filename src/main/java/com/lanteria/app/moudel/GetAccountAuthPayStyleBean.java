/*
 * Holds a string error code and a list of Data entries. Each entry has an ID, a pay name, a
 * picture string, a System_Class_ID and a choose flag. Data is a non-static inner class, so each
 * entry needs an enclosing GetAccountAuthPayStyleBean instance.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountAuthPayStyleBean {

    private List<Data> data;
    private String errorCode;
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
        /**
         * Under JavaBeans naming, isChoose() and setChoose() expose a boolean property called
         * choose, not isChoose; the flag starts as false.
         */
        private boolean isChoose;
        private String pic;
        private String ID;
        private String payName;
        private String System_Class_ID;
        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
        public void setID(String ID) {
            this.ID = ID;
        }
        public String getID() {
            return ID;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }
        public String getPayName() {
            return payName;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
        public String getPic() {
            return pic;
        }

        public void setSystem_Class_ID(String System_Class_ID) {
            this.System_Class_ID = System_Class_ID;
        }
        public String getSystem_Class_ID() {
            return System_Class_ID;
        }
    }
}
