/*
 * Holds the type, silence time, user id and user name of one chat room message as a serializable
 * value. Its string getters return an empty string in place of null, so callers can use the values
 * without a null check.
 */
package com.lanteria.app.activity.live;

import java.io.Serializable;

public class ChatRoomBean implements Serializable {
    private int chatRoomMsgType;
    private String chatRoomMsgSilenceTime;
    private String chatRoomMsgUserID;
    private String chatRoomMsgUserName;

    public void setChatRoomMsgSilenceTime(String chatRoomMsgSilenceTime) {
        this.chatRoomMsgSilenceTime = chatRoomMsgSilenceTime;
    }

    public void setChatRoomMsgType(int chatRoomMsgType) {
        this.chatRoomMsgType = chatRoomMsgType;
    }

    public void setChatRoomMsgUserID(String chatRoomMsgUserID) {
        this.chatRoomMsgUserID = chatRoomMsgUserID;
    }

    public void setChatRoomMsgUserName(String chatRoomMsgUserName) {
        this.chatRoomMsgUserName = chatRoomMsgUserName;
    }


    /**
     * An unset type reads as 0, the default value of an int field.
     */
    public int getChatRoomMsgType() {
        return chatRoomMsgType;
    }

    /**
     * The empty-string substitution happens only when the value is read, so the field itself can
     * still be null after deserialization or before its setter is called.
     */
    public String getChatRoomMsgSilenceTime() {
        return chatRoomMsgSilenceTime == null ? "" : chatRoomMsgSilenceTime;
    }

    public String getChatRoomMsgUserID() {
        return chatRoomMsgUserID == null ? "" : chatRoomMsgUserID;
    }

    public String getChatRoomMsgUserName() {
        return chatRoomMsgUserName == null ? "" : chatRoomMsgUserName;
    }
}
