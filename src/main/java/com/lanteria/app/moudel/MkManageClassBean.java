/*
 * Holds a list of class entries: a result code plus DataBean records. Each record has numeric ids,
 * a type, a group, member and parent ids, a ClassName, an order number, an Icon String and a
 * checked flag. DataBean is an inner class, so it needs an enclosing MkManageClassBean to be
 * created. It implements Serializable, and isChecked is the only field with an is-style getter.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class MkManageClassBean {

    private String errorCode;
    private java.util.List<DataBean> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(java.util.List<DataBean> data) {
        this.data = data;
    }

    public java.util.List<DataBean> getData() {
        return data;
    }

    public class DataBean implements Serializable {

        private int ID;
        private int int_type;
        private int user_Group_ID;
        private int Member_ID;
        /**
         * parent_ID is only a stored int. Nothing here resolves it to another entry or checks that
         * the parent exists.
         */
        private int parent_ID;
        private String ClassName;
        /**
         * int_order is only stored, and the data list is not sorted by it in this class.
         */
        private int int_order;
        private String Icon;
        /**
         * Defaults to false and changes only through setChecked, independently of every other
         * field.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID() {
            return Member_ID;
        }

        public void setParent_ID(int parent_ID) {
            this.parent_ID = parent_ID;
        }

        public int getParent_ID() {
            return parent_ID;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setInt_order(int int_order) {
            this.int_order = int_order;
        }

        public int getInt_order() {
            return int_order;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getIcon() {
            return Icon;
        }
    }
}
