/*
 * Gson model for one stranger message: id, payload text, sender and a timestamp.
 */
package com.weldalin.pome.network.dto.message;

import com.google.gson.annotations.SerializedName;
import com.weldalin.pome.network.dto.user.UserInfo;

public class StrangerMessageModel {
    /**
     * Bound to the JSON key message_id.
     */
    @SerializedName(value = "message_id")  //消息id
    private String messageId;
    /**
     * Bound to the JSON key payload, using the field name.
     */
    private String payload; //消息内容
    /**
     * Bound to the JSON key sender_user.
     */
    @SerializedName(value = "sender_user")
    private UserInfo senderUser;
    /**
     * Bound to the JSON key timestamp, and stays 0 when that key is absent.
     */
    private long timestamp;

    public String getMessageId() {
        return messageId;
    }

    public String getPayload() {
        return payload;
    }

    public UserInfo getSenderUser() {
        return senderUser;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSenderUser(UserInfo senderUser) {
        this.senderUser = senderUser;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
