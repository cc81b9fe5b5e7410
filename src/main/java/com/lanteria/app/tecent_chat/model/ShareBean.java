/*
 * Holds one shared message as three strings: its type, its ID and its content. Being Serializable,
 * it can be written to a stream or passed as a Serializable extra.
 */
package com.lanteria.app.tecent_chat.model;

import java.io.Serializable;

public class ShareBean implements Serializable {

    /**
     * All three fields stay null until their setters run, and no value is checked.
     */
    private String shareMsgType;
    private String shareMsgID;
    private String shareMsgContent;

    public void setShareMsgContent(String shareMsgContent) {
        this.shareMsgContent = shareMsgContent;
    }

    public String getShareMsgType() {
        return shareMsgType;
    }

    public void setShareMsgType(String shareMsgType) {
        this.shareMsgType = shareMsgType;
    }

    public String getShareMsgID() {
        return shareMsgID;
    }

    public void setShareMsgID(String shareMsgID) {
        this.shareMsgID = shareMsgID;
    }
}
