package com.weldalin.pome.chat.main.xmpp.session;

/** 期望的 presence 目标态。*/
public enum XmppDesiredPresence {
  /**
   * The presence the session should reach, applied through applyDesiredPresence.
   */
  AVAILABLE,
  UNAVAILABLE,
}
