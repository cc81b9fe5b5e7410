/*
 * Holds an error code and a list of DataBean entries, and each entry has its own list of
 * ChannelTwoBean children. Besides its String values, DataBean keeps two booleans, Flag and
 * isCheck, that start as false and change only through their setters. Only DataBean and
 * ChannelTwoBean are Serializable; the outer wrapper is not.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class GetChannelListJsonBean {

    private String errorCode;
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Most DataBean fields are public, so code may read or write them directly and bypass the
         * getters and setters. Both paths touch the same storage.
         */
        public String ID;
        public String Channel_Name;
        public String int_list_style;
        public String Channel_icon;
        public String bit_show_Index;
        public String type;
        /**
         * Flag and isCheck are private primitives, so an entry never given a value reports false,
         * never null.
         */
        private boolean Flag;
        public  String bit_pub_user   ;

        public String bit_Master_Show;

        private boolean isCheck;

        @Override
        public String toString() {
            // Labels run together with no comma between them. For example, Channel_Name A,
            // bit_Master_Show 1, bit_show_Index 0 and bit_pub_user 1 give
            // DataBean{Channel_Name='A'bit_Master_Show='1'bit_show_Index='0'bit_pub_user='1',
            // ChannelTwo=[...]}. ID, type, int_list_style, Channel_icon and the booleans are not
            // printed.
            return "DataBean{" +
                    "Channel_Name='" + Channel_Name +
                    "'bit_Master_Show='" + bit_Master_Show +
                    "'bit_show_Index='" + bit_show_Index +
                    "'bit_pub_user='" + bit_pub_user + '\'' +
                    ", ChannelTwo=" + ChannelTwo +
                    '}';
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Named getCheck, not isCheck, unlike isFlag below, so callers must use this exact name to
         * read the flag.
         */
        public boolean getCheck() {
            return isCheck;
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


        public String getInt_list_style() {
            return int_list_style;
        }

        public void setInt_list_style(String int_list_style) {
            this.int_list_style = int_list_style;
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

        public boolean isFlag() {
            return Flag;
        }

        public void setFlag(boolean flag) {
            Flag = flag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Declared below the methods that use it. Field order in a class body does not affect
         * access from methods.
         */
        private List<ChannelTwoBean> ChannelTwo;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public List<ChannelTwoBean> getChannelTwo() {
            return ChannelTwo;
        }

        public void setChannelTwo(List<ChannelTwoBean> ChannelTwo) {
            this.ChannelTwo = ChannelTwo;
        }

        /**
         * Children hold only an ID and a name and have no toString, so the parent's toString shows
         * each child as its class name and hash.
         */
        public static class ChannelTwoBean implements Serializable {

            private String ID;
            private String Channel_Name;


            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getChannel_Name() {
                return Channel_Name;
            }

            public void setChannel_Name(String Channel_Name) {
                this.Channel_Name = Channel_Name;
            }

        }
    }
}
