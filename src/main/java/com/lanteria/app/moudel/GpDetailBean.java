/*
 * Holds a list of DataBean entries, each with three Strings (RealName, ContentEvaluation and
 * Member_ID) that are stored and returned unchanged.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GpDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike GpCheckMCommentsBean.Data, this class has no date or count field, and its outer class
     * carries no errorCode.
     */
    public static class DataBean {

        private String RealName;
        private String ContentEvaluation;
        private String Member_ID;

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getContentEvaluation() {
            return ContentEvaluation;
        }

        public void setContentEvaluation(String ContentEvaluation) {
            this.ContentEvaluation = ContentEvaluation;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }
    }
}
