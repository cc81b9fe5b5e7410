/*
 * Groups three view-model holders, TopBean, LayoutBean and AdminBean, plus AdminBean.Data as the
 * element type of AdminBean's list. All are static nested classes, so each can be created alone
 * without an outer instance. Several getters replace null with a default: names and titles come
 * back as "", and AdminBean.getData returns an empty list. Callers reading them therefore never
 * get null. LayoutBean and AdminBean.Data implement Serializable; TopBean and AdminBean do not.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeFragmentBean {
    public static class TopBean {
        private String name;
        private String count;
        private int id;
        private int ivPic;
        /**
         * This flag is read with getShow and written with setShow, and it defaults to false.
         */
        private boolean isShow;

        public boolean getShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public int getIvPic() {
            return ivPic;
        }

        public void setIvPic(int ivPic) {
            this.ivPic = ivPic;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns "" instead of null, so a TopBean whose name was never set, or was set to null,
         * still gives a non-null String. setName itself stores null as given.
         */
        public String getName() {
            if (name == null) {
                return "";
            }
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

    /**
     * Its fields are a String, two ints and a boolean, all serializable types. Because the class
     * is static nested, default Java serialization writes it without any outer object.
     */
    public static class LayoutBean implements Serializable {
        private String Name;
        private int ID;
        private int img;
        private boolean isShow;

        public boolean getShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getName() {
            if (Name == null) {
                return "";
            }
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }

    public static class AdminBean {
        private int int_type;
        private int ID;
        private String Name;
        /**
         * These three flags are written with setAuth, setIsXuFei and setShare but read with
         * getIsAuth, getIsXufei and getIsShare. All three default to false.
         */
        private boolean isAuth;
        private boolean isXuFei;
        private boolean isShare;
        private boolean isShow;
        private List<Data> data;

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public boolean getIsShow() {
            return isShow;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setIsXuFei(boolean xuFei) {
            isXuFei = xuFei;
        }

        public boolean getIsXufei() {
            return isXuFei;
        }

        public List<Data> getData() {
            // When no list has been set, each call creates a new empty ArrayList that is not
            // stored, so items added to it are lost. Call setData first to attach a list that
            // persists.
            return data==null?new ArrayList<>():data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public void setAuth(boolean auth) {
            isAuth = auth;
        }

        public void setShare(boolean share) {
            isShare = share;
        }

        public String getName() {
            return Name==null?"":Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public boolean getIsAuth() {
            return isAuth;
        }

        public boolean getIsShare() {
            return isShare;
        }

        /**
         * Static nested and Serializable, so it can be built and serialized without an AdminBean.
         * getTitleName turns null into "", like the other name getters in this file.
         */
        public static class Data implements Serializable {
            private int img;
            private int ID;
            private String titleName;
            /**
             * This flag is written with setShow and read with getIsShow, and it defaults to false.
             */
            private boolean isShow;

            public void setShow(boolean show) {
                isShow = show;
            }

            public int getImg() {
                return img;
            }

            public void setImg(int img) {
                this.img = img;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getTitleName() {
                return titleName==null?"":titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public boolean getIsShow() {
                return isShow;
            }
        }
    }
}
