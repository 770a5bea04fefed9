/*
 * Declares an XMPP connection's lifecycle, covering connect, disconnect, applying a desired
 * presence, querying connected and authenticated state, and sending a message model. connect and
 * applyDesiredPresence may throw InterruptedException.
 */
package com.weldalin.pome.chat.main.xmpp.session;

import com.weldalin.pome.chat.main.bean.MessageTransformModel;

import org.jivesoftware.smack.SmackException;

/**
 * XMPP Session 接口。
 */
public interface XmppSession {

    /** 建立连接。*/
    void connect() throws InterruptedException;

    /** 断开连接。*/
    void disconnect();

    /**
     * 应用目标 presence。
     *
     * @param desiredPresence 目标态
     */
    void applyDesiredPresence(XmppDesiredPresence desiredPresence) throws InterruptedException, SmackException.NotConnectedException;

    /** 当前是否已连接。*/
    boolean isConnected();

    /** 当前会话是否已完成认证。*/
    boolean isAuthenticated();

    /**
     * Sends one transformed message model over this session.
     */
    void sendMessage(MessageTransformModel model);

}
