/*
 * Turns login, lifecycle, network and chat commands into events for an XmppSessionReducer, and
 * drives one XmppSession transport to match the state the reducer reports. Each public command
 * launches on a scope built from the given dispatcher, so the mutable fields are changed in that
 * scope's coroutines. Credential loading, connect() and disconnect() run on ioDispatcher, and
 * their results are launched back onto the scope. A connect goes through ensureConnectedInternal,
 * then awaitPendingDisconnect, then startConnectAttempt, then onTransportConnectResult. Listener
 * callbacks then move the state to socket-connected and authenticated. Late results are dropped by
 * checking the session generation, the request id and the transport's identity, while failures go
 * to failConnect and scheduleRetry with a capped backoff table.
 */
package com.weldalin.pome.chat.main.xmpp.session

import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.xmpp.core.XmppTokenManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * XMPP 会话串行控制器。
 *
 * 外部命令通过协程串行处理；凭据获取、连接和断开在后台调度器执行。
 * stateNotifier 接收连接状态码：2201 开始连接，2202 套接字已连接，
 * 2216 已认证，2203 已断开。
 */
internal class XmppSessionController(
    private val credentialsProvider: suspend () -> XmppTokenManager.Credentials?,
    private val transportFactory: (
        XmppTokenManager.Credentials,
        XmppSessionListener,
    ) -> XmppSession,
    private val stateNotifier: (Int) -> Unit,
    private val logger: (String) -> Unit,
    dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val retryDelaysMillis: LongArray = DEFAULT_RETRY_DELAYS_MILLIS,
    private val presenceRetryDelayMillis: Long = 2_000L,
) {
    /**
     * The SupervisorJob means one failing child coroutine does not cancel its siblings or the
     * scope, so later commands can still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val stateMachine = XmppSessionReducer(logger = logger)
    /**
     * Only transition() writes this snapshot; it is Volatile so isSessionReady() can read a recent
     * value from callers outside the scope.
     */
    @Volatile
    private var state = stateMachine.snapshot

    /**
     * Volatile because the public isConnected() and isSessionReady() read it; it is set only after
     * a transport is created and cleared only in releaseTransport().
     */
    @Volatile
    private var transport: XmppSession? = null
    /**
     * This is the generation the current transport was created for, or 0 when there is none;
     * isCurrentTransport() checks it against the reducer's generation.
     */
    private var sessionId = 0L
    private var pendingAttempt: ConnectAttempt? = null
    /**
     * This is the tail of a chain of disconnect jobs: each new disconnect joins this one first,
     * and a new connect waits for it, so the connect and disconnect calls on the transports run
     * one after another.
     */
    private var previousDisconnectJob: Job? = null
    /**
     * Each connect takes the next number. Any release sets pendingRequestId to 0, so a request
     * that finishes later no longer matches: for example, request 1 completes after a release and
     * fails isCurrentConnectRequest.
     */
    private var requestCounter = 0L
    private var pendingRequestId = 0L

    /**
     * This index into retryDelaysMillis is reset to 0 on login, on logout and on a successful
     * authentication.
     */
    private var retryAttempt = 0
    private var retryJob: Job? = null
    private var presenceRetryJob: Job? = null
    /**
     * This is the presence last applied to the current transport; it is set to null whenever the
     * transport changes, so the next syncPresence sends again.
     */
    private var lastPresence: XmppDesiredPresence? = null

    /**
     * Callbacks can arrive on transport threads, so each one relaunches onto the scope before it
     * reads or changes state. Callbacks from a transport that was already released are logged and
     * dropped.
     */
    private val transportListener = object : XmppSessionListener {
        override fun onSocketConnected(transport: XmppSession) {
            scope.launch {
                if (!isCurrentTransport(transport)) {
                    logger("callback_ignored, type=socket_connected, reason=stale_transport")
                    return@launch
                }
                logger("callback_received, type=socket_connected, session=$sessionId")
                if (transition(SessionEvent.SocketConnected(sessionId)).accepted) {
                    stateNotifier.invoke(2202)
                }
            }
        }

        override fun onAuthenticated(transport: XmppSession) {
            scope.launch {
                if (!isCurrentTransport(transport)) {
                    logger("callback_ignored, type=authenticated, reason=stale_transport")
                    return@launch
                }
                logger("callback_received, type=authenticated, session=$sessionId")
                if (transition(SessionEvent.Authenticated(sessionId)).accepted) {
                    // Resetting the counter means a later drop starts again at the first delay,
                    // which is 0 ms by default.
                    retryAttempt = 0
                    syncPresence(reason = "authenticated")
                    stateNotifier.invoke(2216)
                }
            }
        }

        override fun onConnectionClosed(transport: XmppSession, error: Throwable?) {
            scope.launch {
                if (!isCurrentTransport(transport)) {
                    logger("callback_ignored, type=connection_closed, reason=stale_transport")
                    return@launch
                }
                logger("transport_closed, session=$sessionId, error=${error?.message}")
                // releaseTransport sets sessionId to 0, which is why the event below takes the
                // reducer's generation rather than sessionId.
                releaseTransport(disconnect = true)
                if (transition(SessionEvent.ConnectionClosed(state.sessionGeneration))
                        .accepted
                ) {
                    stateNotifier.invoke(2203)
                }
                // A retry is requested even when the transition was rejected; scheduleRetry makes
                // its own canConnect check.
                scheduleRetry("connection_closed")
            }
        }
    }

    fun login() {
        scope.launch {
            logger("command_started, type=login")
            clearRetry()
            // Any leftover transport or non-DISCONNECTED state is torn down, and 2203 is reported
            // before the new connect reports 2201.
            val hadTransport = transport != null ||
                state.connectionState != XmppSessionConnectionState.DISCONNECTED
            releaseTransport(disconnect = true)
            retryAttempt = 0
            transition(SessionEvent.LoggedIn)
            if (hadTransport) {
                stateNotifier.invoke(2203)
            }
            ensureConnectedInternal(reason = "login")
        }
    }

    /**
     * Cancelling a pending retry makes an explicit request connect now instead of waiting out the
     * backoff.
     */
    fun ensureConnected(reason: String) {
        scope.launch {
            clearRetry()
            ensureConnectedInternal(reason)
        }
    }

    fun logout() {
        scope.launch {
            logger("command_started, type=logout")
            clearRetry()
            // The snapshot from before logout decides whether a disconnect is reported. The
            // release then starts disconnect() in the background without waiting for it.
            val loggedOut = transition(SessionEvent.LoggedOut)
            releaseTransport(disconnect = true)
            // If the reducer is left in STOPPING, the stop is completed right away; the background
            // disconnect job is not awaited.
            if (state.connectionState == XmppSessionConnectionState.STOPPING) {
                transition(SessionEvent.StopCompleted(state.sessionGeneration))
            }
            retryAttempt = 0
            if (loggedOut.previous.connectionState !=
                XmppSessionConnectionState.DISCONNECTED
            ) {
                stateNotifier.invoke(2203)
            }
        }
    }

    fun onAppBackground() {
        scope.launch {
            // A rejected event returns early, so repeated lifecycle signals do no work.
            if (!transition(SessionEvent.AppBackgrounded).accepted) return@launch
            clearRetry()
            clearPresenceRetry()
            // A ready session only updates its presence; otherwise any connect in progress is
            // abandoned, and no retry is scheduled.
            if (isSessionReady()) {
                syncPresence(reason = "app_background")
            } else {
                abortConnectAttempt(reason = "app_background")
            }
        }
    }

    fun onAppForeground() {
        scope.launch {
            if (!transition(SessionEvent.AppForegrounded).accepted) return@launch
            clearRetry()
            clearPresenceRetry()
            if (isSessionReady()) {
                syncPresence(reason = "app_foreground")
            } else {
                ensureConnectedInternal(reason = "app_foreground")
            }
        }
    }

    fun onChatEntered() {
        scope.launch {
            // Unlike the other handlers this does not clear a pending retry; it relies on
            // canConnect() to refuse a second connect.
            if (!transition(SessionEvent.ChatActivated).accepted) return@launch
            if (!isSessionReady()) {
                ensureConnectedInternal(reason = "chat_entered")
            }
        }
    }

    fun onChatExited() {
        scope.launch {
            transition(SessionEvent.ChatDeactivated)
        }
    }

    fun onNetworkAvailable() {
        scope.launch {
            if (!transition(SessionEvent.NetworkAvailable).accepted) return@launch
            clearRetry()
            clearPresenceRetry()
            if (isSessionReady()) {
                syncPresence(reason = "network_available")
            } else {
                ensureConnectedInternal(reason = "network_available")
            }
        }
    }

    fun onNetworkUnavailable() {
        scope.launch {
            if (!transition(SessionEvent.NetworkUnavailable).accepted) return@launch
            clearRetry()
            clearPresenceRetry()
            // No retry is scheduled here; a reconnect waits for onNetworkAvailable, and
            // isCurrentConnectRequest also requires networkAvailable.
            releaseOnNetworkLoss()
        }
    }

    fun sendMessage(message: MessageTransformModel) {
        scope.launch {
            // The transport is captured before the readiness check, and send runs on the scope's
            // dispatcher.
            val currentTransport = transport
            if (!isSessionReady() || currentTransport == null) {
                logger("send_message_skipped, state=${state.connectionState}")
                return@launch
            }
            logger("send_message_started, state=${state.connectionState}")
            currentTransport.sendMessage(message)
        }
    }

    fun close() {
        scope.launch {
            logger("command_started, type=close")
            clearRetry()
            // The scope is cancelled only after the last disconnect job completes, because that
            // job is a child of the scope and would be cancelled partway through. A job that has
            // already completed runs the handler at once.
            val releasedJob = releaseTransport(disconnect = true)
            if (releasedJob == null) {
                scope.cancel()
            } else {
                releasedJob.invokeOnCompletion { scope.cancel() }
            }
        }
    }

    private suspend fun ensureConnectedInternal(reason: String) {
        // This guard skips the connect when the reducer reports that connecting is not allowed.
        if (!state.canConnect()) {
            logger("ensure_connected_skipped, reason=$reason, state=${state.connectionState}")
            return
        }
        // The generation captured here is what every later staleness check compares against.
        val session = state.sessionGeneration
        if (!transition(SessionEvent.ConnectStarted(session)).accepted) return

        val requestId = ++requestCounter
        pendingRequestId = requestId
        logger("ensure_connected, reason=$reason, session=$session, request=$requestId")
        stateNotifier.invoke(2201)

        // After withContext returns, the coroutine resumes on the scope's dispatcher, so the
        // checks below run in order with other commands.
        val credentials = try {
            withContext(ioDispatcher) { credentialsProvider() }
        } catch (error: CancellationException) {
            logger("credentials_cancelled, session=$session, request=$requestId")
            return
        } catch (error: Throwable) {
            // A failure from a request that has been superseded must not schedule a retry that
            // belongs to the newer attempt.
            if (!isCurrentConnectRequest(session, requestId)) {
                logger(
                    "credentials_failure_ignored, session=$session, request=$requestId, " +
                        "reason=stale_connect_attempt",
                )
                return
            }
            logger("credentials_failed, session=$session, error=${error.message}")
            clearPendingRequest(requestId)
            failConnect(session, "credentials_failed")
            return
        }
        // Even a successful fetch can be stale, because a release or a state change may have
        // happened while it was suspended.
        if (!isCurrentConnectRequest(session, requestId)) {
            logger(
                "credentials_ignored, session=$session, request=$requestId, " +
                    "reason=stale_connect_attempt",
            )
            return
        }
        if (credentials == null) {
            logger("credentials_unavailable, session=$session")
            clearPendingRequest(requestId)
            failConnect(session, "credentials_unavailable")
            return
        }

        logger("credentials_loaded, session=$session")
        // This waits for earlier disconnects so the new connect() does not overlap them.
        if (!awaitPendingDisconnect(session, requestId)) return
        val nextTransport = try {
            transportFactory(credentials, transportListener)
        } catch (error: Throwable) {
            logger("transport_create_failed, session=$session, error=${error.message}")
            clearPendingRequest(requestId)
            failConnect(session, "transport_create_failed")
            return
        }
        logger("transport_created, session=$session")
        // The transport and generation are published before connect() starts, so callbacks fired
        // during connect() pass isCurrentTransport.
        transport = nextTransport
        sessionId = session
        lastPresence = null
        startConnectAttempt(
            requestId = requestId,
            session = session,
            nextTransport = nextTransport,
        )
    }

    /**
     * Returns false when the request became stale while it waited; cancellation is rethrown after
     * logging.
     */
    private suspend fun awaitPendingDisconnect(session: Long, requestId: Long): Boolean {
        val pending = previousDisconnectJob ?: return true
        val waiting = !pending.isCompleted
        val startedAt = System.nanoTime()
        if (waiting) {
            logger("previous_disconnect_wait_started, session=$session, request=$requestId")
        }
        try {
            pending.join()
        } catch (error: CancellationException) {
            logger("previous_disconnect_wait_cancelled, session=$session, request=$requestId")
            throw error
        }
        // The field is cleared only if no newer disconnect replaced it during the wait.
        if (previousDisconnectJob === pending) {
            previousDisconnectJob = null
        }
        if (waiting) {
            // Nanoseconds are converted to milliseconds; for example, 1_500_000_000 ns gives 1500
            // ms.
            val elapsedMillis = (System.nanoTime() - startedAt) / 1_000_000
            logger(
                "previous_disconnect_wait_finished, session=$session, request=$requestId, " +
                    "elapsedMillis=$elapsedMillis",
            )
        }
        // The request is checked again because join() suspends.
        if (!isCurrentConnectRequest(session, requestId)) {
            logger(
                "connect_after_disconnect_ignored, session=$session, request=$requestId, " +
                    "reason=stale_connect_attempt",
            )
            return false
        }
        return true
    }

    private fun startConnectAttempt(
        requestId: Long,
        session: Long,
        nextTransport: XmppSession,
    ) {
        val attempt = ConnectAttempt(
            requestId = requestId,
            sessionId = session,
            transport = nextTransport,
        )
        pendingAttempt = attempt
        // connect() runs on ioDispatcher, and runCatching turns any throw into a Result instead of
        // letting it escape.
        attempt.job = scope.launch(ioDispatcher) {
            val startedAt = System.nanoTime()
            logger("transport_connect_started, session=$session")
            val result = runCatching { nextTransport.connect() }
            val elapsedMillis = (System.nanoTime() - startedAt) / 1_000_000
            // The result is handed back to the scope so it is handled in order with commands. A
            // release that happened in the meantime makes it stale.
            scope.launch {
                onTransportConnectResult(attempt, result, elapsedMillis)
            }
        }
    }

    private fun onTransportConnectResult(
        attempt: ConnectAttempt,
        result: Result<Unit>,
        elapsedMillis: Long,
    ) {
        // The request is cleared only if this attempt is still the one recorded; a newer attempt
        // keeps its own request id.
        if (pendingAttempt === attempt) {
            pendingAttempt = null
            clearPendingRequest(attempt.requestId)
        }
        val nextTransport = attempt.transport
        val session = attempt.sessionId
        if (!isCurrentTransport(nextTransport)) {
            logger(
                "transport_connect_result_ignored, session=$session, " +
                    "reason=stale_transport, elapsedMillis=$elapsedMillis",
            )
            return
        }
        logger(
            "transport_connect_returned, session=$session, elapsedMillis=$elapsedMillis, " +
                "connected=${nextTransport.isConnected()}, authenticated=${nextTransport.isAuthenticated()}",
        )

        // If connect() threw, the transport is torn down and the failure follows the retry path.
        val error = result.exceptionOrNull()
        if (error != null) {
            logger("connect_failed, session=$session, error=${error.message}")
            releaseTransport(disconnect = true)
            failConnect(session, "connect_failed")
            return
        }

        // connect() returning without authentication is also treated as a failure; on success, the
        // authenticated callback advances the state.
        if (!nextTransport.isAuthenticated()) {
            releaseTransport(disconnect = true)
            failConnect(session, "authentication_incomplete")
        }
    }

    /**
     * Only the current logged-in generation is failed. The retry is scheduled even when the
     * transition is rejected.
     */
    private fun failConnect(session: Long, reason: String) {
        if (!isCurrentSession(session)) return
        if (transition(SessionEvent.ConnectionClosed(session)).accepted) {
            stateNotifier.invoke(2203)
        }
        scheduleRetry(reason)
    }

    /**
     * This does nothing when already DISCONNECTED; otherwise it tears down and reports 2203
     * without retrying.
     */
    private fun releaseOnNetworkLoss() {
        if (state.connectionState == XmppSessionConnectionState.DISCONNECTED) {
            return
        }
        logger("connection_released, reason=network_unavailable, session=${state.sessionGeneration}")
        releaseTransport(disconnect = true)
        if (transition(SessionEvent.ConnectionClosed(state.sessionGeneration)).accepted) {
            stateNotifier.invoke(2203)
        }
    }

    // 将事件交给状态机并缓存新的状态快照。
    private fun transition(event: SessionEvent): XmppSessionTransition {
        val result = stateMachine.reduce(event)
        state = result.current
        return result
    }

    /**
     * Steps run in order: cancel the presence retry, invalidate the pending request, cancel the
     * connect job, then detach the transport. Returns the disconnect job so close() can wait for
     * it.
     */
    private fun releaseTransport(disconnect: Boolean): Job? {
        clearPresenceRetry()
        if (pendingRequestId != 0L) {
            logger("connect_request_invalidated, request=$pendingRequestId")
            pendingRequestId = 0L
        }
        pendingAttempt?.let { attempt ->
            logger("transport_connect_cancelled, session=${attempt.sessionId}")
            attempt.job?.cancel()
            pendingAttempt = null
        }

        // With no transport, the existing disconnect chain, possibly null, is returned so close()
        // can still wait for it.
        val currentTransport = transport ?: return previousDisconnectJob
        val session = sessionId
        logger(
            "transport_release, session=$session, disconnect=$disconnect, " +
                "connected=${currentTransport.isConnected()}, " +
                "authenticated=${currentTransport.isAuthenticated()}",
        )
        transport = null
        sessionId = 0L
        lastPresence = null
        // With disconnect set to false, the transport is only detached and null is returned.
        if (!disconnect) return null

        val previousJob = previousDisconnectJob
        // Each disconnect joins the previous one, and failures are only logged, so one failure
        // does not break the chain.
        val disconnectJob = scope.launch(ioDispatcher) {
            previousJob?.join()
            logger("transport_disconnect_started, session=$session")
            val startedAt = System.nanoTime()
            runCatching {
                currentTransport.disconnect()
            }.onSuccess {
                val elapsedMillis = (System.nanoTime() - startedAt) / 1_000_000
                logger("transport_disconnect_finished, session=$session, elapsedMillis=$elapsedMillis")
            }.onFailure { error ->
                logger("transport_disconnect_failed, session=$session, error=${error.message}")
            }
        }
        previousDisconnectJob = disconnectJob
        return disconnectJob
    }

    private fun clearPendingRequest(requestId: Long) {
        if (pendingRequestId == requestId) {
            pendingRequestId = 0L
        }
    }

    /**
     * The request is current only if the generation, logged-in flag and request id all match, the
     * app is in the foreground, the network is up, and the state is still CONNECTING.
     */
    private fun isCurrentConnectRequest(session: Long, requestId: Long): Boolean =
        isCurrentSession(session) &&
            requestId == pendingRequestId &&
            state.appForeground &&
            state.networkAvailable &&
            state.connectionState == XmppSessionConnectionState.CONNECTING

    private fun isCurrentSession(session: Long): Boolean =
        session == state.sessionGeneration && state.loggedIn

    /**
     * Identity comparison is used, so a different transport object never counts, even if it is
     * equal.
     */
    private fun isCurrentTransport(candidate: XmppSession): Boolean =
        transport === candidate && isCurrentSession(sessionId)

    fun isConnected(): Boolean =
        transport?.isConnected() == true

    /**
     * The session is ready only when the reducer reports it and the live transport is
     * authenticated.
     */
    fun isSessionReady(): Boolean =
        state.isReady() && transport?.isAuthenticated() == true

    /**
     * Example with the default table: retryAttempt 0 uses index 0 and waits 0 ms, then becomes 1.
     * From the sixth attempt on, the index is capped at 5, so every retry waits 60000 ms.
     */
    private fun scheduleRetry(reason: String) {
        if (!state.canConnect() || retryDelaysMillis.isEmpty()) {
            logger(
                "retry_skipped, reason=$reason, shouldConnect=${state.canConnect()}, " +
                    "hasDelays=${retryDelaysMillis.isNotEmpty()}",
            )
            return
        }
        // Clearing first keeps at most one retry pending.
        clearRetry()
        val delayIndex = minOf(retryAttempt, retryDelaysMillis.lastIndex)
        val delayMillis = retryDelaysMillis[delayIndex]
        retryAttempt += 1
        val session = state.sessionGeneration
        logger(
            "retry_scheduled, reason=$reason, session=$session, attempt=$retryAttempt, " +
                "delayMillis=$delayMillis",
        )
        retryJob = scope.launch {
            delay(delayMillis)
            retryJob = null
            // The generation is checked after the delay, because logout or login may have happened
            // during it.
            if (isCurrentSession(session)) {
                logger("retry_started, reason=$reason, session=$session, attempt=$retryAttempt")
                ensureConnectedInternal("retry_$reason")
            } else {
                logger("retry_skipped, reason=$reason, session=$session, stale_session=true")
            }
        }
    }

    /**
     * Sending is skipped when there is no transport, the session is not ready, or the desired
     * presence is already applied. A failed send schedules a delayed retry.
     */
    private fun syncPresence(reason: String) {
        val currentTransport = transport
        if (currentTransport == null) {
            logger("presence_skipped, reason=$reason, cause=no_transport")
            return
        }
        if (!isSessionReady()) {
            logger("presence_skipped, reason=$reason, cause=session_not_ready")
            return
        }
        if (lastPresence == state.desiredPresence) {
            logger(
                "presence_skipped, reason=$reason, cause=already_synced, " +
                    "presence=${state.desiredPresence}",
            )
            return
        }
        val desired = state.desiredPresence
        try {
            logger("presence_send_started, reason=$reason, presence=$desired")
            currentTransport.applyDesiredPresence(desired)
            lastPresence = desired
            clearPresenceRetry()
            logger("presence_sent, reason=$reason, presence=$desired")
        } catch (error: Exception) {
            logger("presence_send_failed, reason=$reason, presence=$desired, error=${error.message}")
            schedulePresenceRetry(currentTransport, desired, reason)
        }
    }

    /**
     * The retry fires only if the same transport, the same generation and the same desired
     * presence still hold. Because a failed syncPresence schedules another, it repeats every
     * presenceRetryDelayMillis while those conditions hold.
     */
    private fun schedulePresenceRetry(
        currentTransport: XmppSession,
        desired: XmppDesiredPresence,
        reason: String,
    ) {
        clearPresenceRetry()
        val session = state.sessionGeneration
        logger(
            "presence_retry_scheduled, reason=$reason, presence=$desired, " +
                "delayMillis=$presenceRetryDelayMillis",
        )
        presenceRetryJob = scope.launch {
            delay(presenceRetryDelayMillis)
            presenceRetryJob = null
            if (
                isCurrentTransport(currentTransport) &&
                session == state.sessionGeneration &&
                desired == state.desiredPresence
            ) {
                syncPresence(reason = "presence_retry")
            }
        }
    }

    private fun clearPresenceRetry() {
        if (presenceRetryJob != null) {
            logger("presence_retry_cancelled")
        }
        presenceRetryJob?.cancel()
        presenceRetryJob = null
    }

    /**
     * This acts only while CONNECTING or AUTHENTICATING, and it schedules no retry.
     */
    private fun abortConnectAttempt(reason: String) {
        if (
            state.connectionState != XmppSessionConnectionState.CONNECTING &&
            state.connectionState != XmppSessionConnectionState.AUTHENTICATING
        ) {
            return
        }
        logger("connect_attempt_aborted, reason=$reason, session=${state.sessionGeneration}")
        releaseTransport(disconnect = true)
        if (transition(SessionEvent.ConnectionClosed(state.sessionGeneration)).accepted) {
            stateNotifier.invoke(2203)
        }
    }

    private fun clearRetry() {
        if (retryJob != null) {
            logger("retry_cancelled")
        }
        retryJob?.cancel()
        retryJob = null
    }

    /**
     * job is a var because it is assigned after construction: the launched block needs the
     * finished attempt to report its result.
     */
    private class ConnectAttempt(
        val requestId: Long,
        val sessionId: Long,
        val transport: XmppSession,
        var job: Job? = null,
    )

    private companion object {
        /**
         * The first retry is immediate, later ones grow, and the last value repeats for every
         * attempt after that.
         */
        private val DEFAULT_RETRY_DELAYS_MILLIS = longArrayOf(
            0L,
            2_000L,
            5_000L,
            10_000L,
            30_000L,
            60_000L,
        )
    }
}
