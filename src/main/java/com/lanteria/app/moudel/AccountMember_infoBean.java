/*
 * Gson model for a member-info reply: an error code string and a list of Data records. Each record
 * holds one member's contact details and job, the linked account, and that account's site title,
 * logo, address and location. Unlike the string-only beans beside it, ID, Sex and Account_ID are
 * ints and x and y are doubles. They therefore keep 0 or 0.0 when the JSON lacks the key. Getters
 * return the stored values with no null handling.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class AccountMember_infoBean {

    private String errorCode;
    /**
     * Callers read records by index; the list is null if the reply has no data array.
     */
    private List<Data> data;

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

    /**
     * Non-static inner class: creating one outside Gson needs an outer bean, as in bean.new
     * Data().
     */
    public class Data {

        /**
         * Primitive int: an absent ID reads as 0, so 0 cannot be told apart from a missing value.
         */
        private int ID;
        private String RealName;
        private String NickName;
        private String headimgurl;
        private String Mobile;
        private String Tel;
        private String job_position;
        /**
         * A number code whose meaning this class does not define; callers map it themselves.
         */
        private int Sex;
        private String weiXin;
        private String Email;
        private String job_business;
        private String MiniWeiXin_Pic;
        /**
         * An int here but a String in AgentBean.Data, so comparing the two needs a conversion.
         */
        private int Account_ID;
        private String site_title;
        private String site_Logo;
        private String Accountaddress;
        private double x;
        private double y;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getTel() {
            return Tel;
        }

        public void setJob_position(String job_position) {
            this.job_position = job_position;
        }

        public String getJob_position() {
            return job_position;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public int getSex() {
            return Sex;
        }

        public void setWeiXin(String weiXin) {
            this.weiXin = weiXin;
        }

        public String getWeiXin() {
            return weiXin;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEmail() {
            return Email;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setMiniWeiXin_Pic(String MiniWeiXin_Pic) {
            this.MiniWeiXin_Pic = MiniWeiXin_Pic;
        }

        public String getMiniWeiXin_Pic() {
            return MiniWeiXin_Pic;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo() {
            return site_Logo;
        }

        public void setAccountaddress(String Accountaddress) {
            this.Accountaddress = Accountaddress;
        }

        /**
         * Plain text as sent; a null here means the reply had no address key.
         */
        public String getAccountaddress() {
            return Accountaddress;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getX() {
            return x;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getY() {
            return y;
        }
    }
}
