/*
 * Holds an errorCode and a list of Data job postings whose fields Gson fills from JSON. Most
 * fields carry @SerializedName, so the JSON key and the Java name differ and can change
 * independently; the rest are matched by their Java name. All values are Strings, counts included.
 */
package com.lanteria.app.moudel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitInfoBean {

    private String errorCode;
    private List<RecruitInfoBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<RecruitInfoBean.Data> getData() {
        return data;
    }

    public void setData(List<RecruitInfoBean.Data> data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("SalaryNature")
        private String salaryNature;
        /**
         * Gson matches the key PostionAddress exactly as written here and puts its value in
         * workCity; a JSON key differing by one letter leaves workCity null.
         */
        @SerializedName("PostionAddress")
        private String workCity;
        /**
         * No annotation, so under Gson's default naming the key is the field name pubDate itself;
         * renaming this field changes the key it reads.
         */
        private String pubDate;
        @SerializedName("PositionNature")
        private String positionNature;
        @SerializedName("WorkNature")
        private String workNature;
        @SerializedName("EducationalNature")
        private String educationalNature;
        /**
         * count is read from PostionNumber and stays a String, so parse it before arithmetic.
         * Integer.parseInt("5") gives 5, while an empty string throws NumberFormatException.
         */
        @SerializedName("PostionNumber")
        private String count;
        /**
         * jobType likewise takes its value from PostionType; the names workCity, count and jobType
         * exist only on the Java side, never as JSON keys.
         */
        @SerializedName("PostionType")
        private String jobType;
        @SerializedName("JobHighlights")
        private String jobHighlights;
        @SerializedName("Description")
        private String description;
        /**
         * Unannotated like pubDate, so its JSON key is job_business.
         */
        private String job_business;

        public String getSalaryNature() {
            return salaryNature;
        }

        public void setSalaryNature(String salaryNature) {
            this.salaryNature = salaryNature;
        }

        public String getWorkCity() {
            return workCity;
        }

        public void setWorkCity(String workCity) {
            this.workCity = workCity;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getPositionNature() {
            return positionNature;
        }

        public void setPositionNature(String positionNature) {
            this.positionNature = positionNature;
        }

        public String getWorkNature() {
            return workNature;
        }

        public void setWorkNature(String workNature) {
            this.workNature = workNature;
        }

        public String getEducationalNature() {
            return educationalNature;
        }

        public void setEducationalNature(String educationalNature) {
            this.educationalNature = educationalNature;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        public String getJobHighlights() {
            return jobHighlights;
        }

        public void setJobHighlights(String jobHighlights) {
            this.jobHighlights = jobHighlights;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }
    }
}
