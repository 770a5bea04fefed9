/*
 * Defines every input XmppSessionReducer accepts. Singleton objects report app, chat, network and
 * login changes, while data classes report connection progress tagged with a session generation.
 */
package com.weldalin.pome.chat.main.xmpp.session

sealed class SessionEvent {
    object AppForegrounded : SessionEvent()

    object AppBackgrounded : SessionEvent()

    object ChatActivated : SessionEvent()

    object ChatDeactivated : SessionEvent()

    object NetworkAvailable : SessionEvent()

    object NetworkUnavailable : SessionEvent()

    object LoggedIn : SessionEvent()

    object LoggedOut : SessionEvent()

    /**
     * The generation lets the reducer discard progress from a session that a later login or logout
     * has replaced.
     */
    data class ConnectStarted(val sessionGeneration: Long) : SessionEvent()

    data class SocketConnected(val sessionGeneration: Long) : SessionEvent()

    data class Authenticated(val sessionGeneration: Long) : SessionEvent()

    data class ConnectionClosed(val sessionGeneration: Long) : SessionEvent()

    data class StopCompleted(val sessionGeneration: Long) : SessionEvent()
}
