/*
 * Session connection phases, from disconnected through authentication to ready and stopping.
 */
package com.weldalin.pome.chat.main.xmpp.session;

/** 会话连接状态枚举。*/
public enum XmppSessionConnectionState {
    DISCONNECTED,
    CONNECTING,
    AUTHENTICATING,
    READY,
    STOPPING,
}
