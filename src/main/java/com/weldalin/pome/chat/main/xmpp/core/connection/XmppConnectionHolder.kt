/*
 * Routes app lifecycle, network, login and chat-screen events into one XmppSessionController and
 * fans its output back out. The controller gets credentials from
 * XmppTokenManager.refreshCredentials and builds an XmppConnectionManager for each connection.
 * Messages that connection receives go to read tracking, the recent conversation store and the
 * state listeners, and its send-state changes go to the state listeners. Connection state codes
 * reach the connection listeners on the main thread. Session work runs on a dispatcher backed by
 * one dedicated thread.
 */
package com.weldalin.pome.chat.main.xmpp.core.connection

import android.os.Handler
import android.os.Looper
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.host.ChatEntryTracker
import com.weldalin.pome.chat.main.read.ChatReadCoordinator
import com.weldalin.pome.chat.main.read.ChatUnreadWindow
import com.weldalin.pome.chat.main.utils.RecentConversationStore
import com.weldalin.pome.chat.main.xmpp.XmppTrace
import com.weldalin.pome.chat.main.xmpp.core.XmppTokenManager
import com.weldalin.pome.chat.main.xmpp.session.XmppSessionController
import hybrid.AppContextHolder
import kotlinx.coroutines.asCoroutineDispatcher
import ui.util.Logger
import app.xmpp.tracker.MessageListener
import app.xmpp.tracker.MessageStateWrapper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

object XmppConnectionHolder {
    /**
     * With a single thread, session tasks dispatched here run one at a time, in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "xmpp-single-thread")
    }
    private val dispatcher = executor.asCoroutineDispatcher()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guards chatEntryTracker so that the was-entered check and the update happen as one step.
     */
    private val lock = Any()
    private val chatEntryTracker = ChatEntryTracker()

    // 以弱引用持有连接状态监听器
    private val connectionListeners = mutableSetOf<WeakReference<(Int) -> Unit>>()
    private val stateListeners = mutableSetOf<MessageListener>()

    /**
     * The credentials lambda makes a blocking token request each time the controller calls it.
     * Each transport keeps the credentials it was built with, and their username is passed along
     * with every message received on that connection.
     */
    private val sessionController = XmppSessionController(
        credentialsProvider = { XmppTokenManager.refreshCredentials() },
        transportFactory = { credentials, listener ->
            XmppConnectionManager(
                credentials = credentials,
                transportListener = listener,
                onSendMessageStateChange = ::notifySendState,
                onReceiveMessage = { model ->
                    onMessageReceived(credentials.username, model)
                }
            )
        },
        stateNotifier = { state ->
            XmppTrace.logInfo("SESSION", "notify_connection_state code=$state")
            notifyConnectionState(state)
        },
        logger = { message ->
            Logger.info("XmppConnectionHolder", "session $message")
            XmppTrace.logDebug("SESSION", message)
        },
        dispatcher = dispatcher
    )

    fun addConnectionListener(listener: (Int) -> Unit) {
        synchronized(connectionListeners) {
            removeCollectedListeners()
            connectionListeners.add(WeakReference(listener))
        }
    }

    fun removeConnectionListener(listener: (Int) -> Unit) {
        synchronized(connectionListeners) {
            // Also drops references that the garbage collector has already cleared.
            connectionListeners.removeAll { it.get() == listener || it.get() == null }
        }
    }

    fun addStateListener(listener: MessageListener) {
        synchronized(stateListeners) { stateListeners.add(listener) }
    }

    // 清理已被回收的引用
    private fun removeCollectedListeners() {
        // Callers must hold the connectionListeners monitor.
        connectionListeners.removeAll { it.get() == null }
    }

    fun onNetworkAvailable() {
        XmppTrace.logDebug("ENTRY", "onNetworkAvailable")
        sessionController.onNetworkAvailable()
    }

    fun onNetworkUnavailable() {
        XmppTrace.logDebug("ENTRY", "onNetworkUnavailable")
        sessionController.onNetworkUnavailable()
    }

    fun onAppForeground() {
        XmppTrace.logDebug("ENTRY", "onAppForeground")
        sessionController.onAppForeground()
    }

    fun onAppBackground() {
        XmppTrace.logDebug("ENTRY", "onAppBackground")
        sessionController.onAppBackground()
    }

    fun onLogin() {
        XmppTrace.logDebug("ENTRY", "onLogin")
        sessionController.login()
    }

    fun onLogout() {
        XmppTrace.logDebug("ENTRY", "onLogout")
        // Clearing the sources first makes the next onChatEntered count as a first entry.
        synchronized(lock) {
            chatEntryTracker.clear()
        }
        sessionController.logout()
    }

    /**
     * Forwards to the controller only when the tracker reports a change and no source was
     * registered before. Example: if source A is already registered, entering B leaves wasEntered
     * true, so nothing is forwarded.
     */
    fun onChatEntered(source: String) {
        synchronized(lock) {
            val wasEntered = chatEntryTracker.hasSources()
            val changed = chatEntryTracker.update(source, true)
            if (changed && !wasEntered) {
                XmppTrace.logDebug("ENTRY", "onChatEntered")
                sessionController.onChatEntered()
            }
        }
    }

    /**
     * Forwards only when a source was registered before and the tracker reports no change for this
     * update.
     */
    fun onChatExited(source: String) {
        synchronized(lock) {
            val wasEntered = chatEntryTracker.hasSources()
            val changed = chatEntryTracker.update(source, false)
            if (!changed && wasEntered) {
                XmppTrace.logDebug("ENTRY", "onChatExited")
                sessionController.onChatExited()
            }
        }
    }

    fun sendMessage(msg: MessageTransformModel) {
        XmppTrace.logDebug("ENTRY", "sendNormalMessage ready=${sessionController.isSessionReady()}")
        sessionController.sendMessage(msg)
    }

    fun ensureConnected(reason: String) {
        XmppTrace.logDebug("ENTRY", "ensureConnected reason=$reason")
        sessionController.ensureConnected(reason)
    }

    fun isSessionReady(): Boolean {
        return sessionController.isSessionReady()
    }

    fun isConnected(): Boolean {
        return sessionController.isConnected()
    }

    private fun notifyConnectionState(state: Int) {
        // Listeners are snapshotted under the lock, so the callbacks run without holding it.
        val listeners = synchronized(connectionListeners) {
            removeCollectedListeners()
            connectionListeners.mapNotNull { it.get() }.toList()
        }
        // The selected chat id is read now and compared again when the posted block runs. If it is
        // null or has changed in between, the code-specific actions are skipped.
        val source = AppContextHolder.chatNavigator?.getSelectedChatId()
        mainHandler.post {
            // 仅在当前选中的会话未变化时处理这些状态码
            if (source != null && source == AppContextHolder.chatNavigator?.getSelectedChatId()) {
                // Only codes 2201, 2203 and 2216 trigger an action here, but every code still
                // reaches the listeners below.
                when (state) {
                    2201 -> AppContextHolder.chatNavigator?.removeChat(source)
                    2203 -> ChatUnreadWindow.startPolling()
                    2216 -> ChatUnreadWindow.stopPolling()
                }
            }
            for (listener in listeners) {
                // Each call is isolated so that one failing listener does not stop the rest.
                try {
                    listener(state)
                } catch (e: Exception) {
                    Logger.error("XmppConnectionHolder", "Error notifying connection state listener", e)
                }
            }
        }
    }

    private fun onMessageReceived(source: String?, message: MessageTransformModel) {
        // A null username is recorded as an empty string.
        ChatReadCoordinator.recordIncomingMessage(source.orEmpty(), message)
        RecentConversationStore.onMessage(message)
        stateListeners.forEach { it.onMessageReceived(message) }
    }

    /**
     * Passed to each XmppConnectionManager as its send-state callback.
     */
    internal fun notifySendState(state: MessageStateWrapper) {
        stateListeners.forEach { it.onStateChanged(state) }
    }
}
