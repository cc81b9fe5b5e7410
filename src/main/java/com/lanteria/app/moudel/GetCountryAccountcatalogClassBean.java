/*
 * Holds an error code, a list of Data groups and a separate list of PicArr entries. Each Data
 * group has a name, an int_type and a list of TableClass rows. TableClass gathers the ID, catalog,
 * country-name, flag, site and channel fields into one type, so a row may fill only some of them.
 * Many TableClass getters replace null with an empty string, but the channel fields and URL_GoTo
 * return null as stored.
 */
package com.lanteria.app.moudel;

import java.util.ArrayList;
import java.util.List;

public class GetCountryAccountcatalogClassBean {

    private String errorCode;
    private List<Data> data;
    private List<PicArr>picArr;

    public void setPicArr(List<GetCountryAccountcatalogClassBean.PicArr> picArr) {
        this.picArr = picArr;
    }

    public List<PicArr> getPicArr() {
        // On null, a new empty ArrayList is returned and not stored, so each call gets a fresh
        // list and anything added to it is lost. Once setPicArr has stored a list, that same list
        // is returned.
        return picArr==null?new ArrayList<>():picArr;
    }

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
        // Unlike getPicArr, this returns null when nothing was set.
        return data;
    }



    /**
     * Static, so Data can be built on its own. TableClass and PicArr below are inner classes that
     * need an enclosing GetCountryAccountcatalogClassBean instance.
     */
    public static class Data {

        private String Name;
        /**
         * A primitive int, so a group never given a type reads as 0.
         */
        private int int_type;
        private List<TableClass> tableClass;

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public String getName() {
            return this.Name;
        }

        public void setTableClass(List<TableClass> tableClass) {
            this.tableClass = tableClass;
        }

        public List<TableClass> getTableClass() {
            return this.tableClass;
        }

    }

    public class TableClass{
        private int ID;
        private String Catalog_ID;
        private String site_title;
        private String Ccname;
        private String Cename;
        private String National_Flag;
        private int parent_ID;
        private String Channel_Name;
        private String Channel_Name_English;
        private String Channel_Name_mobile;
        private String Channel_icon;
        private String URL_GoTo;

        private String site_Logo;
        private String site_url;

        public void setCatalog_ID(String value) {
            this.Catalog_ID = value;
        }

        public String getCatalog_ID() {
            // From here through getSite_url, getters map null to an empty string. For example, a
            // row with only site_title set gives "" for Ccname, Cename and National_Flag instead
            // of null.
            return Catalog_ID==null?"":Catalog_ID;
        }

        public String getCcname() {
            return Ccname==null?"":Ccname;
        }

        public void setCcname(String value) {
            this.Ccname = value;
        }

        public String getCename() {
            return Cename==null?"":Cename;
        }

        public void setCename(String value) {
            this.Cename = value;
        }

        public String getNational_Flag() {
            return National_Flag==null?"":National_Flag;
        }

        public void setNational_Flag(String value) {
            this.National_Flag = value;
        }

        public String getSite_title() {
            return site_title==null?"":site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_Logo() {
            return site_Logo==null?"":site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_url() {
            return site_url==null?"":site_url;
        }

        public void setSite_url(String site_url) {
            this.site_url = site_url;
        }

        /**
         * ID and parent_ID are ints defaulting to 0. The channel getters below return null
         * unchanged, so callers must check them.
         */
        public void setID(int value) {
            this.ID = value;
        }

        public int getID() {
            return this.ID;
        }

        public void setParent_ID(int parent_ID) {
            this.parent_ID = parent_ID;
        }

        public int getParent_ID() {
            return this.parent_ID;
        }

        public void setChannel_Name(String value) {
            this.Channel_Name = value;
        }

        public String getChannel_Name() {
            return this.Channel_Name;
        }

        public void setChannel_Name_mobile(String value) {
            this.Channel_Name_mobile = value;
        }

        public String getChannel_Name_mobile() {
            return this.Channel_Name_mobile;
        }

        public void setChannel_Name_English(String value) {
            this.Channel_Name_English = value;
        }

        public String getChannel_Name_English() {
            return this.Channel_Name_English;
        }

        public void setChannel_icon(String value) {
            this.Channel_icon = value;
        }

        public String getChannel_icon() {
            return this.Channel_icon;
        }

        public void setURL_GoTo(String value) {
            this.URL_GoTo = value;
        }

        public String getURL_GoTo() {
            return this.URL_GoTo;
        }

    }
    /**
     * Each picture entry has a URL, a link and an int type that reads 0 when unset. Its getters
     * return the stored values, null included.
     */
    public class PicArr{
        private String PicUrl;

        private int type;

        private String LinkUrl;

        public void setLinkUrl(String value) {
            this.LinkUrl = value;
        }

        public String getLinkUrl() {
            return this.LinkUrl;
        }

        public void setPicUrl(String value) {
            this.PicUrl = value;
        }

        public String getPicUrl() {
            return this.PicUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

}
