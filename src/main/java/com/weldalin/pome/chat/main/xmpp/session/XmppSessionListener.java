/*
 * Session callbacks for socket connect, authentication and close, where the close carries an
 * error.
 */
package com.weldalin.pome.chat.main.xmpp.session;

public interface XmppSessionListener {

  void onSocketConnected(XmppSession session);

  void onAuthenticated(XmppSession session);

  void onConnectionClosed(XmppSession session, Throwable error);

}
