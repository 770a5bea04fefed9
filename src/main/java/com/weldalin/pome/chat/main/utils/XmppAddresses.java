/*
 * Builds the current user's bare JID and the multicast and pubsub service domains from
 * ChatSettings. Each goes through getXmppDomain, which trims the domain and throws
 * IllegalStateException when it is blank. For example, "example.org" gives
 * "multicast.example.org".
 */
package com.weldalin.pome.chat.main.utils;

import app.prefs.ChatSettings;

/**
 * 公共 XMPP 地址拼装。
 */
public abstract class XmppAddresses {

    public static String getCurrentUserJid() {
        return ChatSettings.INSTANCE.getXmppUsername() + "@" + getXmppDomain();
    }

    public static String getXmppDomain() {
        String domain = ChatSettings.INSTANCE.getXmppDomain().trim();
        if (domain.isEmpty()) {
            throw new IllegalStateException("XMPP domain is not initialized");
        }
        return domain;
    }

    public static String getMulticastDomain() {
        return "multicast." + getXmppDomain();
    }

    public static String getPubsubDomain() {
        return "pubsub." + getXmppDomain();
    }

}
