/*
 * Serializable holder for one address entry that AhhMessage keeps in its addresses list, exposing
 * a delivered flag, jid, type and attached UserInfo through plain getters and setters with no
 * defaults.
 */
package com.weldalin.pome.chat.main.bean;

import com.weldalin.pome.network.dto.user.UserInfo;

import java.io.Serializable;

public class AhhAddress implements Serializable, Cloneable {

    /**
     * Boxed, so it stays null until set rather than reading as false.
     */
    private Boolean delivered;
    private String jid;
    private String type;
    private UserInfo userInfo;

   public Boolean getDelivered() {
        return delivered;
   }

   public String getJid() {
        return jid;
   }

   public String getType() {
        return type;
   }

   public UserInfo getUserInfo() {
        return userInfo;
   }

   public void setDelivered(Boolean delivered) {
        this.delivered = delivered;
   }

   public void setJid(String jid) {
        this.jid = jid;
   }

   public void setType(String type) {
        this.type = type;
   }

   public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
   }
}
