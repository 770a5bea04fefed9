/*
 * Wraps a single Smack TCP connection as an XmppSession. connect() lazily builds the connection
 * and its XmppMessageTracker, opens the socket and logs in. Messages and presence go through the
 * tracker. Smack connection callbacks are forwarded to the transport listener. connect() uses a
 * compare-and-set flag to drop overlapping calls, and its connect and login steps run under the
 * instance lock, which disconnect() also takes. Once disconnect() raises disconnectRequested,
 * every later connect() returns early, so a new instance is needed to reconnect.
 */
package com.weldalin.pome.chat.main.xmpp.core.connection

import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.UniqueIds
import com.weldalin.pome.chat.main.xmpp.XmppSmackInitializer
import com.weldalin.pome.chat.main.xmpp.XmppTrace
import com.weldalin.pome.chat.main.xmpp.core.XmppTokenManager
import com.weldalin.pome.chat.main.xmpp.session.XmppDesiredPresence
import com.weldalin.pome.chat.main.xmpp.session.XmppSession
import com.weldalin.pome.chat.main.xmpp.session.XmppSessionListener
import ui.util.Logger
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.ping.PingManager
import org.jxmpp.stringprep.XmppStringprepException
import app.lifecycle.CacheStore
import app.xmpp.tracker.MessageStateWrapper
import app.xmpp.tracker.XmppMessageTracker
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class XmppConnectionManager(
    private val credentials: XmppTokenManager.Credentials,
    private val transportListener: XmppSessionListener,
    private val onSendMessageStateChange: (MessageStateWrapper) -> Unit,
    private val onReceiveMessage: (MessageTransformModel) -> Unit,
) : XmppSession {
    /**
     * Volatile because isConnected() and isAuthenticated() read it from any thread without the
     * lock, while connect and disconnect replace it under the lock. It is null before the first
     * connect attempt, after disconnect(), and when createConnection fails.
     */
    @Volatile
    private var connection: XMPPTCPConnection? = null
    /**
     * Created together with the connection in ensureConnectionThen and closed and cleared in
     * disconnect(), so it is null exactly when no connection object exists.
     */
    private var messageTracker: XmppMessageTracker? = null
    /**
     * True only while one connect() call is running. Overlapping calls return at once instead of
     * waiting for it.
     */
    private val isConnectingAtomic = AtomicBoolean(false)
    /**
     * One-way latch: set by disconnect() and never reset.
     */
    private val disconnectRequested = AtomicBoolean(false)

    /**
     * Called from the authenticated callback with that callback's connection, falling back to the
     * current field. It returns silently if both are null.
     */
    private fun setupPingManager(connection: XMPPConnection?) {
        val targetConnection = connection ?: this.connection ?: return
        Logger.debug("XmppConnectionManager", "setupPingManager")
        // The interval is in seconds. The default affects PingManagers created later, and the
        // per-instance setter covers the manager that may already exist for this connection.
        PingManager.setDefaultPingInterval(15)
        val pingManager = PingManager.getInstanceFor(targetConnection)
        pingManager.pingInterval = 15
        // Ping failure is only logged here. Any reconnect depends on Smack closing the connection
        // and the transport listener reacting to that.
        pingManager.registerPingFailedListener {
            Logger.warn("XmppConnectionManager", "Ping failed - connection lost")
            XmppTrace.logWarn("TRANSPORT", "ping_failed")
        }
    }

    /**
     * Does nothing if the socket is already up, or if no connection exists because of the safe
     * call. Smack's connect() blocks, bounded by the 15000 ms connect timeout set in
     * createConnection.
     */
    private fun connectIfNeeded() {
        if (!isConnected()) {
            XmppTrace.logInfo(
                "TRANSPORT",
                "socket_connect start host=${credentials.host} port=${credentials.port} domain=${credentials.domain}",
            )
            connection?.connect()
            XmppTrace.logInfo("TRANSPORT", "socket_connect returned connected=${isConnected()}")
        }
    }

    /**
     * Only logs in when a socket exists, so calling it after a failed connect is a no-op rather
     * than an error.
     */
    private fun loginIfNeeded() {
        if (isConnected() && !isAuthenticated()) {
            Logger.debug("XmppConnectionManager", "xmppLogin to login")
            XmppTrace.logInfo("TRANSPORT", "authenticate start")
            connection?.login()
            // Chat listeners are attached only after a login call returns, so incoming chats start
            // reaching onReceiveMessage after authentication.
            messageTracker?.attachChatListeners()
            XmppTrace.logInfo("TRANSPORT", "authenticate returned authenticated=${isAuthenticated()}")
        }
    }

    private fun connectSocket() {
        Logger.debug("XmppConnectionManager", "xmpp to connect, isConnected: ${isConnected()}")
        ensureConnectionThen { connectIfNeeded() }
    }

    private fun login() {
        Logger.debug("XmppConnectionManager", "xmpp to login, isConnected: ${isConnected()}, isAuthenticated: ${isAuthenticated()}")
        ensureConnectionThen { loginIfNeeded() }
    }

    /**
     * Silently drops the message when no tracker exists yet or after disconnect(), unlike
     * applyDesiredPresence, which throws.
     */
    override fun sendMessage(message: MessageTransformModel) {
        messageTracker?.dispatchSend(message)
    }

    /**
     * Blocks the calling thread through Smack initialisation, socket connect and login. Exceptions
     * from connect or login propagate to the caller after the finally block resets the connecting
     * flag.
     */
    override fun connect() {
        XmppTrace.logInfo("TRANSPORT", "connect_and_login requested connected=${isConnected()} authenticated=${isAuthenticated()} connecting=${isConnectingAtomic.get()}")
        Logger.debug("XmppConnectionManager", "connectAndLogin, isConnected: ${isConnected()}, isAuthenticated: ${isAuthenticated()}, isConnectingAtomic: $isConnectingAtomic")
        if (isConnected() && isAuthenticated()) {
            XmppTrace.logDebug("TRANSPORT", "connect_and_login skipped=already_authenticated")
            return
        }
        if (disconnectRequested.get()) {
            XmppTrace.logDebug("TRANSPORT", "connect_and_login skipped=disconnect_requested")
            return
        }
        // The flag is claimed only after the cheap early checks, so a skipped call never holds it.
        // It is released in finally on every exit path.
        if (!isConnectingAtomic.compareAndSet(false, true)) {
            Logger.info("XmppConnectionManager", "connectAndLogin: already connecting, skip duplicate call")
            XmppTrace.logDebug("TRANSPORT", "connect_and_login skipped=already_connecting")
            return
        }
        try {
            // Waiting for Smack initialisation can take a while, so the disconnect check is
            // repeated afterwards.
            XmppSmackInitializer.awaitInitialization()
            if (disconnectRequested.get()) {
                XmppTrace.logDebug("TRANSPORT", "connect_and_login skipped=disconnect_requested_after_smack_wait")
                return
            }
            connectAndLoginBlocking()
        } finally {
            Logger.debug("XmppConnectionManager", "xmpp to connect and Login end ..")
            isConnectingAtomic.set(false)
            XmppTrace.logInfo("TRANSPORT", "connect_and_login finished connected=${isConnected()} authenticated=${isAuthenticated()}")
        }
    }

    /**
     * Fails fast with IllegalStateException before the first connect attempt and after
     * disconnect(), because the tracker exists only between those points.
     */
    override fun applyDesiredPresence(presence: XmppDesiredPresence) {
        XmppTrace.logInfo("PRESENCE", "transport_send presence=$presence connected=${isConnected()} authenticated=${isAuthenticated()}")
        val tracker = messageTracker ?: throw IllegalStateException("Message tracker is not initialized")
        tracker.sendPresence(presence)
    }

    override fun disconnect() {
        // The flag is raised before taking the lock so a connect() already inside
        // connectAndLoginBlocking cannot be waited out and restarted; connect() checks it before
        // and after the Smack wait and again under the lock, and nothing here ever clears it, so
        // this instance stays disconnected for good.
        disconnectRequested.set(true)
        synchronized(this) {
            Logger.warn("XmppConnectionManager", "disconnect")
            Logger.flush("XmppConnectionManager")
            XmppTrace.logInfo("TRANSPORT", "disconnect start connected=${isConnected()} authenticated=${isAuthenticated()}")
            try {
                val targetConnection = connection
                if (targetConnection != null) {
                    Logger.debug("XmppConnectionManager", "xmpp real disconnect")
                    // The listener is removed before disconnecting, so a requested disconnect does
                    // not send onConnectionClosed to the transport listener.
                    targetConnection.removeConnectionListener(connectionListener)
                    if (targetConnection.isConnected) {
                        targetConnection.disconnect()
                    }
                }
            } finally {
                // Cleared in finally, so a failing Smack disconnect still leaves the instance with
                // no connection or tracker.
                connection = null
                messageTracker?.close()
                messageTracker = null
                XmppTrace.logInfo("TRANSPORT", "disconnect finished")
            }
        }
    }

    /**
     * Creates the connection and its message tracker on first use, then runs [function].
     */
    private fun ensureConnectionThen(function: () -> Unit) {
        // Creation happens at most once per connection lifetime. connectSocket and login both come
        // through here, and the second call finds the connection already set.
        if (connection == null) {
            XmppTrace.logDebug("TRANSPORT", "connection_create start")
            connection = createConnection()
            val newConnection = connection
            if (newConnection == null) {
                Logger.warn("XmppConnectionManager", "createConnection fail")
                XmppTrace.logWarn("TRANSPORT", "connection_create failed")
                // On failure the requested step is skipped. isConnected stays false, so connect()
                // finishes without an exception and the next call tries creation again.
                return
            }
            XmppTrace.logDebug("TRANSPORT", "connection_create success")
            messageTracker = XmppMessageTracker(newConnection).apply {
                setStateListener { onSendMessageStateChange(it) }
                setIncomingMessageListener { onReceiveMessage(it) }
            }
        }
        function()
    }

    private fun connectAndLoginBlocking() {
        synchronized(this) {
            Logger.warn("XmppConnectionManager", "runBlockingConnectLogin, current thread: ${Thread.currentThread()}")
            // A disconnect() that took the lock first has closed this instance for good.
            if (disconnectRequested.get()) {
                XmppTrace.logDebug("TRANSPORT", "connect_and_login skipped=disconnect_requested_under_lock")
                return
            }
            // Cases handled: neither connected nor authenticated means connect, then log in;
            // connected but not authenticated means log in only. Authenticated while not connected
            // matches neither branch, so nothing is done.
            if (!isConnected() || !isAuthenticated()) {
                if (!isConnected() && !isAuthenticated()) {
                    connectSocket()
                    login()
                } else if (isConnected() && !isAuthenticated()) {
                    login()
                }
            }
        }
    }

    /**
     * Returns null, with no exception, when the username or token is empty or when the Smack
     * builder throws XmppStringprepException for an invalid address part. Other exceptions
     * propagate to connect().
     */
    private fun createConnection(): XMPPTCPConnection? {
        Logger.debug("XmppConnectionManager", "createConnection")
        if (credentials.username.isNotEmpty() && credentials.token.isNotEmpty()) {
            Logger.debug("XmppConnectionManager", "configBuilder")
            try {
                val detailedStart = nowNanos()
                // Turns off Smack's global debug output for every connection in the process, not
                // just this one.
                SmackConfiguration.DEBUG = false
                
                val resourceIdStart = nowNanos()
                XmppTrace.logDebug("TRANSPORT", "connection_create step=resource_id start")
                val resourceId = getResourceId()
                XmppTrace.logDebug(
                    "TRANSPORT",
                    "connection_create step=resource_id finished elapsedMillis=${elapsedMillis(resourceIdStart)}",
                )
                
                val configFieldsStart = nowNanos()
                XmppTrace.logDebug("TRANSPORT", "connection_create step=config_fields start")
                // TLS is required, so the connection fails rather than continuing in plain text.
                // Initial presence is turned off because presence is sent separately through
                // applyDesiredPresence.
                val builder = XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(credentials.username, credentials.token)
                        .setResource(resourceId)
                        .setXmppDomain(credentials.domain)
                        .setHost(credentials.host)
                        .setPort(credentials.port)
                        .setConnectTimeout(15000)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        .setSendPresence(false)
                        .setCompressionEnabled(false)
                        .setLanguage(Locale.ENGLISH)
                XmppTrace.logDebug(
                    "TRANSPORT",
                    "connection_create step=config_fields finished elapsedMillis=${elapsedMillis(configFieldsStart)}",
                )
                val configBuildStart = nowNanos()
                XmppTrace.logDebug("TRANSPORT", "connection_create step=config_build start")
                val config = builder.build()
                XmppTrace.logDebug(
                    "TRANSPORT",
                    "connection_create step=config_build finished elapsedMillis=${elapsedMillis(configBuildStart)}",
                )
                
                val constructorStart = nowNanos()
                XmppTrace.logDebug("TRANSPORT", "connection_create step=tcp_constructor start")
                val conn = XMPPTCPConnection(config)
                XmppTrace.logDebug(
                    "TRANSPORT",
                    "connection_create step=tcp_constructor finished elapsedMillis=${elapsedMillis(constructorStart)}",
                )
                val setupStart = nowNanos()
                XmppTrace.logDebug("TRANSPORT", "connection_create step=connection_setup start")
                conn.apply {
                    // The reply timeout is in milliseconds, so Smack waits 20 s for a reply to
                    // each request.
                    replyTimeout = 20000L
                    // These are static Smack defaults, so they also apply to any other
                    // XMPPTCPConnection in the process.
                    XMPPTCPConnection.setUseStreamManagementDefault(true)
                    XMPPTCPConnection.setUseStreamManagementResumptionDefault(true)
                    // The manager's own listener is attached before connect(), so the connected
                    // and authenticated callbacks for the first session are not missed.
                    addConnectionListener(connectionListener)
                }
                XmppTrace.logDebug(
                    "TRANSPORT",
                    "connection_create step=connection_setup finished elapsedMillis=${elapsedMillis(setupStart)}",
                )
                XmppTrace.logDebug(
                    "TRANSPORT",
                    "connection_create detailed_finished elapsedMillis=${elapsedMillis(detailedStart)}",
                )
                return conn
            } catch (e: XmppStringprepException) {
                Logger.error("XmppConnectionManager", "createConnection XmppStringprepException: ${e.message}", e)
            }
        }
        return null
    }

    private fun nowNanos(): Long = System.nanoTime()

    /**
     * Uses integer division, so the result is truncated. For example, 2_999_999 ns gives 2 ms and
     * anything under 1_000_000 ns gives 0.
     */
    private fun elapsedMillis(startedAtNanos: Long): Long {
        return (System.nanoTime() - startedAtNanos) / 1_000_000L
    }

    /**
     * Keeps a stable resource per username across runs. The ID is generated and stored only when
     * the cache has no non-empty entry, so later sessions for the same user reuse it.
     */
    private fun getResourceId(): String {
        var suggestID = CacheStore.getString("xmpp_reource_id" + credentials.username)
        if (suggestID.isNullOrEmpty()) {
            suggestID = UniqueIds.generateUniqueId()
            CacheStore.putString("xmpp_reource_id" + credentials.username, suggestID)
        }
        return suggestID!!
    }

    /**
     * A single listener instance is shared so that disconnect() can remove exactly what
     * createConnection added. Each callback passes this manager, not the raw connection, to the
     * transport listener.
     */
    val connectionListener: ConnectionListener = object : ConnectionListener {
        override fun connected(conn: XMPPConnection?) {
            Logger.info("XmppConnectionManager", "connectionListener connected")
            XmppTrace.logInfo("TRANSPORT", "callback=socket_connected")
            transportListener.onSocketConnected(this@XmppConnectionManager)
        }

        // The ping manager is set up on every authenticated callback, including a resumed stream
        // management session.
        override fun authenticated(con: XMPPConnection?, isResumed: Boolean) {
            Logger.info("XmppConnectionManager", "connectionListener authenticated")
            XmppTrace.logInfo("TRANSPORT", "callback=authenticated resumed=$isResumed")
            setupPingManager(con)
            transportListener.onAuthenticated(this@XmppConnectionManager)
        }

        override fun connectionClosed() {
            Logger.info("XmppConnectionManager", "connectionListener connectionClosed")
            XmppTrace.logInfo("TRANSPORT", "callback=connection_closed error=false")
            transportListener.onConnectionClosed(this@XmppConnectionManager, null)
        }

        // Forwards the cause so the listener can tell an error close apart from the normal close
        // case, which passes null.
        override fun connectionClosedOnError(e: Exception) {
            Logger.info("XmppConnectionManager", "connectionListener connectionClosedOnError, error: ${e.message}")
            XmppTrace.logError("TRANSPORT", "callback=connection_closed error=true message=${e.message}", e)
            transportListener.onConnectionClosed(this@XmppConnectionManager, e)
        }
    }

    /**
     * Both checks return false when no connection exists.
     */
    override fun isAuthenticated(): Boolean = connection?.isAuthenticated == true
    override fun isConnected(): Boolean = connection?.isConnected == true

    companion object
}
