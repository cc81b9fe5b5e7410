/*
 * Holds an error code and one Data object grouping five lists of entries that share an image, link
 * and name shape; InviteCode and ConnectUs also add an int inttype. Data and all entry classes are
 * inner, non-static classes, so creating one needs an existing GetExendInfoBean, as in bean.new
 * HelpCenter(). The list getters differ in null handling: three return a fresh empty list when
 * unset, while getHelpCenter and getPosterList return null.
 */
package com.lanteria.app.moudel;

import java.util.ArrayList;
import java.util.List;

public class GetExendInfoBean {

    private String errorCode;
    /**
     * Null until setData is called. getData returns it as is, so callers must check it before
     * reaching the lists.
     */
    private Data data;
    public String getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }
    public class Data {

        private List<InviteCode> InviteCode;

        private List<ConnectUs> ConnectUs;

        private List<InviteVip> InviteVip;

        private List<HelpCenter> HelpCenter;

        private List<PosterList> PosterList;

        public void setInviteCode(List<InviteCode> value) {
            this.InviteCode = value;
        }

        public List<InviteCode> getInviteCode() {
            // On null, returns a new ArrayList that is not stored back, so items added to it
            // vanish; call setInviteCode first when the result must be modified. getConnectUs and
            // getInviteVip behave the same way.
            return InviteCode==null? new ArrayList<>():InviteCode;
        }

        public void setConnectUs(List<ConnectUs> value) {
            this.ConnectUs = value;
        }

        public List<ConnectUs> getConnectUs() {
            return ConnectUs==null? new ArrayList<>():ConnectUs;
        }

        public void setInviteVip(List<InviteVip> value) {
            this.InviteVip = value;
        }

        public List<InviteVip> getInviteVip() {
            return InviteVip==null? new ArrayList<>():InviteVip;
        }

        public void setHelpCenter(List<HelpCenter> helpCenter) {
            // The unqualified HelpCenter here is the field, not the class, because a simple name
            // in expression position resolves to the variable. The parameter's lowercase name
            // keeps it from clashing.
            HelpCenter = helpCenter;
        }

        public List<GetExendInfoBean.HelpCenter> getHelpCenter() {
            // There is no empty-list default here or in getPosterList. An unset list comes back as
            // null, so iterating it directly throws NullPointerException.
            return HelpCenter;
        }

        public List<PosterList> getPosterList() {
            return PosterList;
        }

        public void setPosterList(List<PosterList> posterList) {
            PosterList = posterList;
        }
    }

    public  class HelpCenter {

        private String Img;

        private String LinkUrl;

        private String Name;

        public void setImg(String value) {
            this.Img = value;
        }

        public String getImg() {
            return this.Img;
        }

        public void setLinkUrl(String value) {
            this.LinkUrl = value;
        }

        public String getLinkUrl() {
            return this.LinkUrl;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public String getName() {
            return this.Name;
        }

    }

    public  class InviteCode {

        private String Img;

        private String LinkUrl;

        private String Name;

        /**
         * An int rather than a String, so an entry without a value reads 0. ConnectUs keeps the
         * same field, while HelpCenter, InviteVip and PosterList have none.
         */
        private int inttype;

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getInttype() {
            return inttype;
        }

        public void setInttype(int inttype) {
            this.inttype = inttype;
        }
    }


    public  class ConnectUs {

        private int inttype;

        public int getInttype() {
            return inttype;
        }

        public void setInttype(int inttype) {
            this.inttype = inttype;
        }

        /**
         * Declared after the inttype accessors. Placement in the class body has no effect on
         * behavior.
         */
        private String Img;
        private String LinkUrl;
        private String Name;
        public void setImg(String value) {
            this.Img = value;
        }

        public String getImg() {
            return this.Img;
        }

        public void setLinkUrl(String value) {
            this.LinkUrl = value;
        }

        public String getLinkUrl() {
            return this.LinkUrl;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public String getName() {
            return this.Name;
        }

    }

    public  class InviteVip {

        private String Img;

        private String LinkUrl;

        private String Name;

        public void setImg(String value) {
            this.Img = value;
        }

        public String getImg() {
            return this.Img;
        }

        public void setLinkUrl(String value) {
            this.LinkUrl = value;
        }

        public String getLinkUrl() {
            return this.LinkUrl;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public String getName() {
            return this.Name;
        }

    }
    /**
     * Has the same three String fields as HelpCenter and InviteVip, each returned as stored, null
     * included.
     */
    public  class PosterList {

        private String Img;

        private String LinkUrl;

        private String Name;

        public void setImg(String value) {
            this.Img = value;
        }

        public String getImg() {
            return this.Img;
        }

        public void setLinkUrl(String value) {
            this.LinkUrl = value;
        }

        public String getLinkUrl() {
            return this.LinkUrl;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public String getName() {
            return this.Name;
        }

    }
}
