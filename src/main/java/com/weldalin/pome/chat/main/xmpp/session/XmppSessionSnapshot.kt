/*
 * Holds one immutable view of the login, foreground, chat and network flags, the connection state,
 * the presence target and the session generation. The reducer makes changed copies of it instead
 * of changing it in place.
 */
package com.weldalin.pome.chat.main.xmpp.session

data class XmppSessionSnapshot(
    val sessionGeneration: Long = 0L,
    val loggedIn: Boolean = false,
    val appForeground: Boolean = false,
    val chatActive: Boolean = false,
    val networkAvailable: Boolean = false,
    val connectionState: XmppSessionConnectionState = XmppSessionConnectionState.DISCONNECTED,
    val desiredPresence: XmppDesiredPresence = XmppDesiredPresence.UNAVAILABLE
) {
    fun canConnect(): Boolean {
        // True only for a logged-in, foregrounded session with network and no connection under
        // way; chatActive is not considered.
        return loggedIn &&
            appForeground &&
            networkAvailable &&
            connectionState == XmppSessionConnectionState.DISCONNECTED
    }

    fun isReady(): Boolean {
        return connectionState == XmppSessionConnectionState.READY
    }
}
