/*
 * Folds session events, one at a time, into an immutable XmppSessionSnapshot, and keeps the latest
 * snapshot as its only mutable state. reduce asks decide for a result and stores the new snapshot
 * only if the result is accepted. It then wraps the snapshots before and after in an
 * XmppSessionTransition and passes a one-line description to the logger. Flag events are rejected
 * when they would not change their flag. Login and logout bump sessionGeneration. Connection
 * events must carry the current generation and follow DISCONNECTED, CONNECTING, AUTHENTICATING,
 * READY. Logout moves a live connection to STOPPING, and StopCompleted then returns it to
 * DISCONNECTED.
 */
package com.weldalin.pome.chat.main.xmpp.session

class XmppSessionReducer(
    initialSnapshot: XmppSessionSnapshot = XmppSessionSnapshot(),
    private val logger: (String) -> Unit = {}
) {
    // Only reduce replaces this, and only for accepted events; rejected events leave it untouched.
    var snapshot: XmppSessionSnapshot = initialSnapshot
        private set

    fun reduce(event: SessionEvent): XmppSessionTransition {
        // Captured before deciding, so the transition can still report the state from before an
        // accepted event.
        val previous = snapshot
        val result = decide(previous, event)
        if (result.accepted) {
            snapshot = result.snapshot
        }

        // current is read from the field, so on rejection previous and current are the same
        // snapshot.
        val transition = XmppSessionTransition(
            event = event,
            previous = previous,
            current = snapshot,
            accepted = result.accepted,
            reason = result.reason
        )
        // Runs for rejected events too, so each rejection and its reason appear in the log.
        logger(describe(transition))
        return transition
    }

    private fun decide(current: XmppSessionSnapshot, event: SessionEvent): ReduceResult {
        return when (event) {
            SessionEvent.AppForegrounded -> {
                // Entering the foreground recomputes presence, which becomes AVAILABLE only if the
                // user is already logged in.
                if (current.appForeground) {
                    return reject(current, "already_foreground")
                }
                accept(
                    current.copy(
                        appForeground = true,
                        desiredPresence = desiredPresenceFor(current.loggedIn, true)
                    )
                )
            }

            SessionEvent.AppBackgrounded -> {
                if (!current.appForeground) {
                    return reject(current, "already_background")
                }
                // Going to the background always drops presence to UNAVAILABLE, whether or not the
                // user is logged in.
                accept(
                    current.copy(
                        appForeground = false,
                        desiredPresence = XmppDesiredPresence.UNAVAILABLE
                    )
                )
            }

            SessionEvent.ChatActivated -> {
                if (current.chatActive) {
                    return reject(current, "chat_already_active")
                }
                // Only the flag changes; nothing in this reducer reads chatActive, apart from
                // logout clearing it.
                accept(current.copy(chatActive = true))
            }

            SessionEvent.ChatDeactivated -> {
                if (!current.chatActive) {
                    return reject(current, "chat_already_inactive")
                }
                accept(current.copy(chatActive = false))
            }

            SessionEvent.NetworkAvailable -> {
                if (current.networkAvailable) {
                    return reject(current, "network_already_available")
                }
                // The network flags start or stop nothing here; they only feed canConnect for the
                // next ConnectStarted.
                accept(current.copy(networkAvailable = true))
            }

            SessionEvent.NetworkUnavailable -> {
                if (!current.networkAvailable) {
                    return reject(current, "network_already_unavailable")
                }
                accept(current.copy(networkAvailable = false))
            }

            SessionEvent.LoggedIn -> {
                // Accepted even when the user is already logged in. Each login starts a new
                // generation: for example, 3 becomes 4, so later events tagged 3 are rejected as
                // stale_session. Connection state is set straight to DISCONNECTED.
                accept(
                    current.copy(
                        sessionGeneration = current.sessionGeneration + 1,
                        loggedIn = true,
                        connectionState = XmppSessionConnectionState.DISCONNECTED,
                        desiredPresence = desiredPresenceFor(true, current.appForeground)
                    )
                )
            }

            SessionEvent.LoggedOut -> {
                // Always accepted, and it bumps the generation. Any connection state other than
                // DISCONNECTED becomes STOPPING, and the StopCompleted that ends it must carry the
                // new generation.
                accept(
                    current.copy(
                        sessionGeneration = current.sessionGeneration + 1,
                        loggedIn = false,
                        chatActive = false,
                        connectionState = if (current.connectionState == XmppSessionConnectionState.DISCONNECTED) {
                            XmppSessionConnectionState.DISCONNECTED
                        } else {
                            XmppSessionConnectionState.STOPPING
                        },
                        desiredPresence = XmppDesiredPresence.UNAVAILABLE
                    )
                )
            }

            is SessionEvent.ConnectStarted -> onConnectStarted(
                current = current,
                sessionGeneration = event.sessionGeneration,
                previousState = XmppSessionConnectionState.DISCONNECTED,
                nextState = XmppSessionConnectionState.CONNECTING,
                checkConnectConditions = true
            )

            is SessionEvent.SocketConnected -> onConnectStarted(
                current = current,
                sessionGeneration = event.sessionGeneration,
                previousState = XmppSessionConnectionState.CONNECTING,
                nextState = XmppSessionConnectionState.AUTHENTICATING
            )

            is SessionEvent.Authenticated -> onConnectStarted(
                current = current,
                sessionGeneration = event.sessionGeneration,
                previousState = XmppSessionConnectionState.AUTHENTICATING,
                nextState = XmppSessionConnectionState.READY
            )

            is SessionEvent.ConnectionClosed -> onConnectionClosed(current, event.sessionGeneration)

            is SessionEvent.StopCompleted -> onStopCompleted(current, event.sessionGeneration)
        }
    }

    // A close from CONNECTING, AUTHENTICATING, READY or STOPPING lands in DISCONNECTED. A close
    // from STOPPING means a later StopCompleted is rejected as not_stopping.
    private fun onConnectionClosed(
        current: XmppSessionSnapshot,
        sessionGeneration: Long
    ): ReduceResult {
        // The generation is checked first, so a stale event reports stale_session even if its
        // state would also fail.
        checkGeneration(current, sessionGeneration)?.let { return it }
        if (current.connectionState == XmppSessionConnectionState.DISCONNECTED) {
            return reject(current, "already_disconnected")
        }
        return accept(current.copy(connectionState = XmppSessionConnectionState.DISCONNECTED))
    }

    // Shared step of the connect sequence: moves from previousState to nextState for the current session.
    private fun onConnectStarted(
        current: XmppSessionSnapshot,
        sessionGeneration: Long,
        previousState: XmppSessionConnectionState,
        nextState: XmppSessionConnectionState,
        checkConnectConditions: Boolean = false
    ): ReduceResult {
        // Checks run in this order: generation, login, expected prior state, then canConnect for
        // ConnectStarted only. The first failure gives the reason; for example, SocketConnected
        // while DISCONNECTED yields invalid_connection_state.
        checkGeneration(current, sessionGeneration)?.let { return it }
        if (!current.loggedIn) {
            return reject(current, "not_logged_in")
        }
        if (current.connectionState != previousState) {
            return reject(current, "invalid_connection_state")
        }
        // canConnect repeats the login and DISCONNECTED checks already passed above, so in effect
        // this adds the foreground and network requirements.
        if (checkConnectConditions && !current.canConnect()) {
            return reject(current, "connect_conditions_not_met")
        }
        return accept(current.copy(connectionState = nextState))
    }

    private fun onStopCompleted(
        current: XmppSessionSnapshot,
        sessionGeneration: Long
    ): ReduceResult {
        checkGeneration(current, sessionGeneration)?.let { return it }
        // Only completes a stop begun by LoggedOut; any other state, including DISCONNECTED, is
        // rejected.
        if (current.connectionState != XmppSessionConnectionState.STOPPING) {
            return reject(current, "not_stopping")
        }
        return accept(current.copy(connectionState = XmppSessionConnectionState.DISCONNECTED))
    }

    // Rejects events that belong to an older session generation.
    private fun checkGeneration(
        current: XmppSessionSnapshot,
        sessionGeneration: Long
    ): ReduceResult? {
        // Requires an exact match, so both older and newer generations are rejected.
        if (sessionGeneration != current.sessionGeneration) {
            return reject(current, "stale_session")
        }
        return null
    }

    private fun accept(snapshot: XmppSessionSnapshot): ReduceResult {
        return ReduceResult(snapshot = snapshot, accepted = true)
    }

    private fun reject(snapshot: XmppSessionSnapshot, reason: String): ReduceResult {
        return ReduceResult(snapshot = snapshot, accepted = false, reason = reason)
    }

    private fun desiredPresenceFor(loggedIn: Boolean, appForeground: Boolean): XmppDesiredPresence {
        // Only the pair (true, true) gives AVAILABLE; the other three pairs give UNAVAILABLE.
        return if (loggedIn && appForeground) {
            XmppDesiredPresence.AVAILABLE
        } else {
            XmppDesiredPresence.UNAVAILABLE
        }
    }

    // Only the connection state is shown as before->after; every other field, including the
    // session generation, comes from the snapshot after the event.
    private fun describe(transition: XmppSessionTransition): String {
        return buildString {
            append("event=")
            append(eventName(transition.event))
            append(", accepted=").append(transition.accepted)
            append(", session=").append(transition.current.sessionGeneration)
            append(", state=").append(transition.previous.connectionState)
            append("->").append(transition.current.connectionState)
            append(", loggedIn=").append(transition.current.loggedIn)
            append(", foreground=").append(transition.current.appForeground)
            append(", chatActive=").append(transition.current.chatActive)
            append(", networkAvailable=").append(transition.current.networkAvailable)
            append(", desiredPresence=").append(transition.current.desiredPresence)
            transition.reason?.let {
                append(", reason=").append(it)
            }
        }
    }

    private fun eventName(event: SessionEvent): String {
        // Yields names such as LoggedIn or ConnectStarted, without the generation value.
        return event::class.java.simpleName
    }

    // On rejection, snapshot is the unchanged input and reason is set; on acceptance, reason stays
    // null.
    private data class ReduceResult(
        val snapshot: XmppSessionSnapshot,
        val accepted: Boolean,
        val reason: String? = null
    )
}
