/*
 * Holds an error code and a list of DataBean rows, each a flat set of nine String values with
 * getters and setters. Nothing is validated or transformed; getters return exactly what was set.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class UserGroupAccountBean {

    private String errorCode;
    /**
     * getData returns this same list object; it is null when unset.
     */
    private List<UserGroupAccountBean.DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<UserGroupAccountBean.DataBean> getData() {
        return data;
    }

    public void setData(List<UserGroupAccountBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Any field may be null when it was never set.
     */
    public static class DataBean {

        /**
         * Account_id and id are two distinct fields; neither is derived from the other.
         */
        private String Account_id;
        private String id;
        /**
         * logo and site_Logo are separate Strings; setting one leaves the other unchanged.
         */
        private String logo;
        /**
         * Stored exactly as given; nothing checks its form.
         */
        private String Domain_api;
        private String fullname;
        /**
         * A String, not a boolean, so its getter is getIsShowPrice and callers must compare or
         * parse the text themselves, handling null.
         */
        private String isShowPrice;
        private String APP_Desc;
        private String site_Logo;
        private String Slogan;

        public String getAccount_id() {
            return Account_id;
        }

        public void setAccount_id(String Account_id) {
            this.Account_id = Account_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDomain_api() {
            return Domain_api;
        }

        public void setDomain_api(String Domain_api) {
            this.Domain_api = Domain_api;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getIsShowPrice() {
            return isShowPrice;
        }

        public void setIsShowPrice(String isShowPrice) {
            this.isShowPrice = isShowPrice;
        }

        public String getAPP_Desc() {
            return APP_Desc;
        }

        public void setAPP_Desc(String APP_Desc) {
            this.APP_Desc = APP_Desc;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }
    }
}
