/*
 * Models a three-level tree. At the top is a list of DataBean groups, each with a name and a list
 * of AttributeListBean values. Each value holds an int ID, an int state and a list of strings.
 * Unlike most sibling wrappers, there is no error code field. All accessors assign or return
 * references directly, so the nested lists are shared with callers.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class MallProBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String attributeName;
        /**
         * The inner list for each group. Values keep the order of the list passed in, because
         * nothing here sorts or reorders them.
         */
        private List<AttributeListBean> attributeList;

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        public static class AttributeListBean {

            private String Product_Attribute_Value;
            /**
             * Declared as int, so an unset ID reads as 0.
             */
            private int ID;
            /**
             * A separate list of Strings for each value, null until set. The class never checks it
             * against other values' IDs or names.
             */
            private List<String> unAttributeList;
            /**
             * An int that reads 0 until set. No range is enforced, so any int is accepted.
             */
            private int int_state;

            public String getProduct_Attribute_Value() {
                return Product_Attribute_Value;
            }

            public void setProduct_Attribute_Value(String Product_Attribute_Value) {
                this.Product_Attribute_Value = Product_Attribute_Value;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public List<String> getUnAttributeList() {
                return unAttributeList;
            }

            public void setUnAttributeList(List<String> unAttributeList) {
                this.unAttributeList = unAttributeList;
            }

            public int getInt_state() {
                return int_state;
            }

            public void setInt_state(int int_state) {
                this.int_state = int_state;
            }
        }
    }
}
