/*
 * Holds a two-level tree of plain values: a list of DataBean entries, each with its own list of
 * ChannelTwoBean children, read and written only through getters and setters. All three classes
 * implement Serializable, so a whole tree can be written with Java serialization as long as the
 * lists it holds are serializable too.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes copies serialized earlier fail to read.
 */
public class TestBean implements Serializable {

    /**
     * getData hands out this same list, not a copy, so changes made through the returned list show
     * in the bean; it is null until set.
     */
    private List<TestBean.DataBean> data;

    public List<TestBean.DataBean> getData() {
        return data;
    }

    public void setData(List<TestBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Must stay Serializable, and so must ChannelTwoBean: serializing the outer bean walks into
     * these nested lists, and an element that is not Serializable throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private List<TestBean.DataBean.ChannelTwoBean> ChannelTwo;
        private String ID;
        private String type;
        private String Channel_Name;
        private String URL_GoTo;
        private String Channel_icon;
        /**
         * This field and the next three are kept as Strings, so any parsing into numbers or
         * booleans is left to the caller, who must also cope with null.
         */
        private String bit_show_Index;
        private String int_list_style;
        private String bit_pub_user;
        private String bit_Master_Show;
        /**
         * Both flags start false and, unlike the String fields, can never be null.
         */
        private boolean check;
        private boolean Flag;

        public List<TestBean.DataBean.ChannelTwoBean> getChannelTwo() {
            return ChannelTwo;
        }

        public void setChannelTwo(List<TestBean.DataBean.ChannelTwoBean> ChannelTwo) {
            this.ChannelTwo = ChannelTwo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getURL_GoTo() {
            return URL_GoTo;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getBit_show_Index() {
            return bit_show_Index;
        }

        public void setBit_show_Index(String bit_show_Index) {
            this.bit_show_Index = bit_show_Index;
        }

        public String getInt_list_style() {
            return int_list_style;
        }

        public void setInt_list_style(String int_list_style) {
            this.int_list_style = int_list_style;
        }

        public String getBit_pub_user() {
            return bit_pub_user;
        }

        public void setBit_pub_user(String bit_pub_user) {
            this.bit_pub_user = bit_pub_user;
        }

        public String getBit_Master_Show() {
            return bit_Master_Show;
        }

        public void setBit_Master_Show(String bit_Master_Show) {
            this.bit_Master_Show = bit_Master_Show;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isFlag() {
            return Flag;
        }

        public void setFlag(boolean Flag) {
            this.Flag = Flag;
        }

        /**
         * Each child has only a name, an ID and an icon and no child list of its own, so the tree
         * never goes deeper than two levels.
         */
        public static class ChannelTwoBean implements Serializable {

            private String Channel_Name;
            private String ID;
            private String Channel_icon;

            public String getChannel_Name() {
                return Channel_Name;
            }

            public void setChannel_Name(String Channel_Name) {
                this.Channel_Name = Channel_Name;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getChannel_icon() {
                return Channel_icon;
            }

            public void setChannel_icon(String Channel_icon) {
                this.Channel_icon = Channel_icon;
            }
        }
    }
}
