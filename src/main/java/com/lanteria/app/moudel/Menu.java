/*
 * Holds a menu response: a result code and a list of DataBean channel entries, each of which may
 * carry a list of ChannelTwoBean sub-entries. Menu and DataBean implement Serializable.
 * ChannelTwoBean implements both Serializable and Android's Parcelable, so either mechanism can
 * carry a sub-entry. Parcelable support covers only ChannelTwoBean's three fields, written and
 * read in one fixed order. Most accessors pass values through unchanged; only the sub-entry's
 * getChannel_icon turns null into "".
 */
package com.lanteria.app.moudel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {


    private String errorCode;
    private java.util.List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public java.util.List<DataBean> getData() {
        return data;
    }

    public void setData(java.util.List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String ID;
        private String Channel_Name;
        private String Channel_icon;
        /**
         * The three bit_ fields are Strings. Nothing in this class treats them as flags or checks
         * their values.
         */
        private String bit_Master_Show;
        private String bit_show_Index;
        private String bit_pub_user;

        private String URL_GoTo;
        private String int_list_style;
        /**
         * This field is public, so code can read or change it directly as well as through getType
         * and setType.
         */
        public String type;

        /**
         * Includes only Channel_Name, the three bit_ fields and ChannelTwo, with a comma only
         * before ChannelTwo. For example, name "A", every bit "1" and no sub-list give
         * DataBean{Channel_Name='A'bit_Master_Show='1'bit_show_Index='1'bit_pub_user='1',
         * ChannelTwo=null}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "Channel_Name='" + Channel_Name + '\'' +
                    "bit_Master_Show='" + bit_Master_Show  +'\''+
                    "bit_show_Index='" + bit_show_Index +'\''+
                    "bit_pub_user='" + bit_pub_user +'\''+
                    ", ChannelTwo=" + ChannelTwo +
                    '}';
        }

        /**
         * This flag defaults to false and is used through isFlag and setFlag.
         */
        private boolean Flag;
        /**
         * Serializing a DataBean also serializes this list and its elements. The list assigned
         * here must therefore be serializable itself, as ArrayList is.
         */
        private List<ChannelTwoBean> ChannelTwo;

        public String getURL_GoTo() {
            return URL_GoTo;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
        }

        public String getBit_pub_user() {
            return bit_pub_user;
        }

        public void setBit_pub_user(String bit_pub_user) {
            this.bit_pub_user = bit_pub_user;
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

        public String getBit_Master_Show() {
            return bit_Master_Show;
        }

        public void setBit_Master_Show(String bit_Master_Show) {
            this.bit_Master_Show = bit_Master_Show;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getInt_list_style() {
            return int_list_style;
        }

        public void setInt_list_style(String int_list_style) {
            this.int_list_style = int_list_style;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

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

        public static class ChannelTwoBean implements Parcelable, Serializable {
            /**
             * Reads ID, Channel_Name and Channel_icon in exactly the order writeToParcel writes
             * them. Reordering either side would shift values into the wrong fields.
             */
            public ChannelTwoBean(Parcel parcel) {
                this.ID = parcel.readString();
                this.Channel_Name = parcel.readString();
                this.Channel_icon= parcel.readString();
            }

            /**
             * Leaves all three fields null. It is used when a sub-entry is built with setters
             * instead of read from a Parcel.
             */
            public ChannelTwoBean() {}

            private String ID;
            private String Channel_Name;
            private String Channel_icon;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getChannel_Name() {
                return Channel_Name;
            }

            public void setChannel_icon(String channel_icon) {
                Channel_icon = channel_icon;
            }
            /**
             * Returns "" when no icon is set, whereas getID and getChannel_Name can still return
             * null.
             */
            public String getChannel_icon() {
                return Channel_icon==null?"":Channel_icon;
            }
            public void setChannel_Name(String Channel_Name) {
                this.Channel_Name = Channel_Name;
            }

            /**
             * Returning 0 declares that the parcelled form contains no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(this.ID);
                parcel.writeString(this.Channel_Name);
                parcel.writeString(this.Channel_icon);
            }

            /**
             * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild
             * instances. createFromParcel hands off to the Parcel constructor, and newArray only
             * allocates an array of nulls of the requested size.
             */
            public static final Creator<ChannelTwoBean> CREATOR = new Creator<ChannelTwoBean>() {
                @Override
                public ChannelTwoBean createFromParcel(Parcel parcel) {
                    return new ChannelTwoBean(parcel);
                }

                @Override
                public ChannelTwoBean[] newArray(int size) {
                    return new ChannelTwoBean[size];
                }
            };
        }
    }
}
