/*
 * Records one reduce call: the event, the snapshots before and after, whether it was accepted, and
 * the rejection reason.
 */
package com.weldalin.pome.chat.main.xmpp.session

data class XmppSessionTransition(
    val event: SessionEvent,
    val previous: XmppSessionSnapshot,
    val current: XmppSessionSnapshot,
    val accepted: Boolean,
    val reason: String?
)
