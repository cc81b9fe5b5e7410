/*
 * Holds an error code and a two-level list: each Data entry carries its own list of ChannelTwo
 * entries with the same ID, name and URL fields. Both entry levels and the wrapper are
 * Serializable, so the whole tree can go through Java serialization as long as the list objects
 * stored are serializable too.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class GetChannelListIfonetwoBean implements Serializable {

    private String errorCode;
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String ID;
        private String Channel_Name;
        private String URL_GoTo;
        /**
         * The field shares its name with the nested ChannelTwo type. Java tells them apart by
         * context, so List<ChannelTwo> names the class and this.ChannelTwo names the list.
         */
        private List<ChannelTwo> ChannelTwo;

        @Override
        public String toString() {
            // Prints only Channel_Name and the child list; ID and URL_GoTo are left out.
            // ChannelTwo has no toString of its own, so each child shows as its class name and
            // hash.
            return "Data{" +
                    "Channel_Name='" + Channel_Name + '\'' +
                    ", ChannelTwo=" + ChannelTwo +
                    '}';
        }

        public String getURL_GoTo() {
            // Null is turned into an empty string here and in ChannelTwo.getURL_GoTo, so callers
            // can use the URL without a null check. The ID and name getters give no such default.
            return URL_GoTo == null ? "" : URL_GoTo;
        }

        public void setURL_GoTo(String URL_GoTo) {
            this.URL_GoTo = URL_GoTo;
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

        public List<ChannelTwo> getChannelTwo() {
            return ChannelTwo;
        }

        public void setChannelTwo(List<ChannelTwo> ChannelTwo) {
            this.ChannelTwo = ChannelTwo;
        }

        public static class ChannelTwo  implements Serializable {

            private String URL_GoTo;
            private String ID;
            private String Channel_Name;

            public String getURL_GoTo() {
                return URL_GoTo == null ? "" : URL_GoTo;
            }

            public void setURL_GoTo(String URL_GoTo) {
                this.URL_GoTo = URL_GoTo;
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
        }
    }
}
