/*
 * Nests a list two levels down: getData().getData() yields DataBean rows that each hold a context
 * and an ftime String.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class WuLiuBean {

    /**
     * Null until set, so callers check it before taking the second getData.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String context;
            /**
             * Neither field has a setter, so both stay null unless filled by direct field writing
             * such as reflection.
             */
            private String ftime;

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }
        }
    }
}
