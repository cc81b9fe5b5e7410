/*
 * Holds an error code and one Data object that groups four lists of Country, Account,
 * Account_Catalog and Account3EM entries. Data and every entry class are inner, non-static
 * classes, so an instance can only be made through an existing GetCountryAccount3EMcatalogBean, as
 * in outer.new Country(); any code that builds them needs that outer object at hand. IDs are
 * primitive ints that read as 0 when never set, while names, logos and URLs are Strings that read
 * as null. Only Account3EM.getCatalog_ID swaps null for an empty string.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetCountryAccount3EMcatalogBean {
    private String errorCode;
    /**
     * A single object, not a list. It is null until setData is called, so getData().getCountry()
     * throws NullPointerException on an unset bean.
     */
    private Data data;
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    /**
     * Inner class, so each Data keeps a hidden reference to the enclosing bean that created it.
     */
    public class Data {

        private List<Country> Country;

        private List<Account> Account;

        private List<Account_Catalog> Account_Catalog;

        private List<Account3EM> Account3EM;

        /**
         * The fully qualified type here names the same nested class as the plain Account_Catalog
         * used by the field, so the two forms are interchangeable.
         */
        public List<GetCountryAccount3EMcatalogBean.Account_Catalog> getAccount_Catalog() {
            return Account_Catalog;
        }

        public void setAccount_Catalog(List<GetCountryAccount3EMcatalogBean.Account_Catalog> account_Catalog) {
            this.Account_Catalog = account_Catalog;
        }

        public void setCountry(List<Country> value) {
            this.Country = value;
        }

        public List<Country> getCountry() {
            return this.Country;
        }
        public void setAccount(List<Account> value) {
            this.Account = value;
        }

        public List<Account> getAccount() {
            return this.Account;
        }

        public void setAccount3EM(List<Account3EM> value) {
            this.Account3EM = value;
        }

        public List<Account3EM> getAccount3EM() {
            return this.Account3EM;
        }

    }

    /**
     * Each entry carries its own ID and a parent_ID, both ints defaulting to 0. An entry whose
     * parent was never set therefore cannot be told apart from one whose parent ID really is 0.
     */
    public class Account_Catalog{
        private int ID;
        private int parent_ID;
        private String Channel_Name;
        private String Channel_Name_mobile;
        private String Channel_Name_English;
        private String Channel_icon;
        private String URL_GoTo;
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

    public class Country {
        private int ID;
        private String Ccname;
        private String Cename;
        private String National_Flag;
        /**
         * A plain boolean that starts false for each new Country and changes only through
         * setChecked.
         */
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setID(int value) {
            this.ID = value;
        }

        public int getID() {
            return this.ID;
        }

        public void setCcname(String value) {
            this.Ccname = value;
        }

        public String getCcname() {
            return this.Ccname;
        }

        public void setCename(String value) {
            this.Cename = value;
        }

        public String getCename() {
            return this.Cename;
        }

        public void setNational_Flag(String value) {
            this.National_Flag = value;
        }

        public String getNational_Flag() {
            return this.National_Flag;
        }

    }

    public class Account {
        private int ID;
        private String site_title;
        private String site_Logo;

        public void setID(int value) {
            this.ID = value;
        }

        public int getID() {
            return this.ID;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return this.site_title;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo() {
            return this.site_Logo;
        }
    }

    /**
     * Has the same ID, site_title and site_Logo fields as Account, plus a Catalog_ID held as a
     * String rather than an int.
     */
    public class Account3EM {
        private int ID;
        private String Catalog_ID;
        private String site_title;
        private String site_Logo;

        public void setCatalog_ID(String value) {
            this.Catalog_ID = value;
        }

        public String getCatalog_ID() {
            // Returns an empty string for null so the value can be compared or shown without a
            // check. The other getters in this file return null as stored.
            return Catalog_ID==null?"":Catalog_ID;
        }

        public void setID(int value) {
            this.ID = value;
        }

        public int getID() {
            return this.ID;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return this.site_title;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo() {
            return this.site_Logo;
        }
    }
}
