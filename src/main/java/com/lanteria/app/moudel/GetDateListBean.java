/*
 * Holds an error code string and a list of entries, each carrying a single YearMonth string stored
 * without parsing.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetDateListBean {

    private String errorCode;
    private List<GetDateListBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<GetDateListBean.Data> getData() {
        return data;
    }

    public void setData(List<GetDateListBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Kept as raw text; no date format is checked or enforced here, so callers must parse and
         * validate it themselves.
         */
        private String YearMonth;

        public String getYearMonth() {
            return YearMonth;
        }

        public void setYearMonth(String YearMonth) {
            this.YearMonth = YearMonth;
        }
    }
}
