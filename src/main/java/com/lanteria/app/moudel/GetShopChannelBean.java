/*
 * Holds an error code and a list of Data entries that form a two-level tree. Each Data carries the
 * five scalar fields ID, parent_ID and three Strings, plus a list of CatalogSub entries with the
 * same five fields. Nothing here links a parent_ID to another entry's ID; the nesting comes only
 * from the CatalogSub list.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetShopChannelBean {

    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Static nested, so it can be built without an outer instance. CatalogSub is not static, so a
     * CatalogSub can only be created through a GetShopChannelBean instance, e.g. bean.new
     * CatalogSub().
     */
    public static class Data {

        /**
         * Starts null. An entry without sub-items may either leave it null or hold an empty list,
         * and callers must handle both.
         */
        private List<CatalogSub> CatalogSub;
        private String Catalog_EngListName;
        private String Catalog_Ico;
        private String Catalog_Name;
        private int ID;
        /**
         * ID and parent_ID are primitive ints, so unset values read as 0.
         */
        private int parent_ID;

        public void setCatalogSub(List<CatalogSub> CatalogSub) {
            this.CatalogSub = CatalogSub;
        }

        public List<CatalogSub> getCatalogSub() {
            return CatalogSub;
        }

        public void setCatalog_EngListName(String Catalog_EngListName) {
            this.Catalog_EngListName = Catalog_EngListName;
        }

        public String getCatalog_EngListName() {
            return Catalog_EngListName;
        }

        public void setCatalog_Ico(String Catalog_Ico) {
            this.Catalog_Ico = Catalog_Ico;
        }

        public String getCatalog_Ico() {
            return Catalog_Ico;
        }

        public void setCatalog_Name(String Catalog_Name) {
            this.Catalog_Name = Catalog_Name;
        }

        public String getCatalog_Name() {
            return Catalog_Name;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setParent_ID(int parent_ID) {
            this.parent_ID = parent_ID;
        }

        public int getParent_ID() {
            return parent_ID;
        }
    }

    /**
     * Has no list of its own, so the tree stops at two levels.
     */
    public class CatalogSub {

        private String Catalog_EngListName;
        private String Catalog_Ico;
        private String Catalog_Name;
        private int ID;
        private int parent_ID;

        public void setCatalog_EngListName(String Catalog_EngListName) {
            this.Catalog_EngListName = Catalog_EngListName;
        }

        public String getCatalog_EngListName() {
            return Catalog_EngListName;
        }

        public void setCatalog_Ico(String Catalog_Ico) {
            this.Catalog_Ico = Catalog_Ico;
        }

        public String getCatalog_Ico() {
            return Catalog_Ico;
        }

        public void setCatalog_Name(String Catalog_Name) {
            this.Catalog_Name = Catalog_Name;
        }

        public String getCatalog_Name() {
            return Catalog_Name;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setParent_ID(int parent_ID) {
            this.parent_ID = parent_ID;
        }

        public int getParent_ID() {
            return parent_ID;
        }
    }
}
