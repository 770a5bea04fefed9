/*
 * Connects app-foreground and default-network events to XmppConnectionHolder. Logging in runs a
 * one-time init that prepares Smack, subscribes to AppManager foreground changes and registers a
 * default-network callback. Both event streams go through one ChangeNotifier, so only real changes
 * reach onAppForegroundChanged and onInternetCapableChanged. Those handlers drive the holder, and
 * network changes are also sent to external listeners. Logging out only forwards to the holder and
 * leaves every registration in place.
 */
package com.weldalin.pome.chat.main.xmpp

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.lifecycle.AppManager
import com.weldalin.pome.chat.main.xmpp.core.connection.XmppConnectionHolder
import ui.util.Logger
import java.util.concurrent.CopyOnWriteArraySet

object XmppLifecycleManager {

    private const val TAG = "XmppLifecycleManager"

    /**
     * The copy-on-write set ignores a second add of the same lambda instance. Dispatch iterates a
     * snapshot, so listeners can add or remove themselves while being notified.
     */
    private val networkListeners = CopyOnWriteArraySet<(Boolean) -> Unit>()

    fun addNetworkListener(listener: (Boolean) -> Unit) {
        networkListeners.add(listener)
    }

    fun removeNetworkListener(listener: (Boolean) -> Unit) {
        networkListeners.remove(listener)
    }

    private val stateNotifier = ChangeNotifier(
        appStateConsumer = ::onAppForegroundChanged,
        networkStateConsumer = ::onInternetCapableChanged
    )

    /**
     * Stays non-null once registration succeeds; registerNetworkCallback then returns true at once
     * instead of registering again.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Set only from registerNetworkCallback's result, so a failed callback registration leaves
     * this false and the next login runs init again.
     */
    @Volatile
    private var registered = false

    /**
     * Null until the first network state has been delivered.
     */
    @Volatile
    private var internetCapable: Boolean? = null

    /**
     * Reads false both before any network report and while the network is reported unavailable.
     */
    val isInternetCapable: Boolean
        get() = internetCapable == true

    @Synchronized
    private fun init(context: Context) {
        if (registered) {
            XmppTrace.logDebug("LIFECYCLE", "init skipped=already_initialized")
            return
        }
        Logger.debug(TAG, "init")
        XmppSmackInitializer.initialize(context)
        XmppTrace.logInfo("LIFECYCLE", "init start foreground=${AppManager.instance.isForeground()}")
        AppManager.instance.addListener(foregroundListener)
        // Sends the current foreground state immediately rather than waiting for the next
        // AppManager transition.
        stateNotifier.notifyAppState(AppManager.instance.isForeground())
        registered = registerNetworkCallback(context.applicationContext)
        XmppTrace.logInfo("LIFECYCLE", "init end networkCallbackRegistered=$registered")
    }

    fun onLogin(context: Context) {
        XmppTrace.logInfo("LIFECYCLE", "user_event login")
        // Init runs before the holder's onLogin, so Smack setup has started and the app and
        // network states have been delivered by the time the holder reacts.
        init(context.applicationContext)
        XmppConnectionHolder.onLogin()
    }

    fun onLogout() {
        XmppTrace.logInfo("LIFECYCLE", "user_event logout")
        XmppConnectionHolder.onLogout()
    }

    private fun registerNetworkCallback(context: Context): Boolean {
        // A callback kept from an earlier successful attempt counts as registered without touching
        // ConnectivityManager.
        if (networkCallback != null) return true
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            // Without a ConnectivityManager, the network is reported unavailable and the method
            // returns false.
            stateNotifier.notifyNetworkState(false)
            return false
        }

        val callback = XmppNetworkCallback(connectivityManager)

        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (e: RuntimeException) {
            Logger.error(TAG, "registerDefaultNetworkCallback failed: ${e.message}", e)
            XmppTrace.logError("NETWORK", "register_default_callback failed=${e.message}", e)
            // On failure, a single snapshot of the default network seeds the state, but no further
            // updates will arrive.
            stateNotifier.notifyNetworkState(isDefaultNetworkInternetCapable(connectivityManager))
            return false
        }

        networkCallback = callback
        // Seeds the state from the current default network. If the callback later reports the same
        // value, ChangeNotifier drops it as a duplicate.
        val initialAvailable = isDefaultNetworkInternetCapable(connectivityManager)
        XmppTrace.logDebug("NETWORK", "register_default_callback success initialAvailable=$initialAvailable")
        stateNotifier.notifyNetworkState(initialAvailable)
        return true
    }

    private fun onAppForegroundChanged(foreground: Boolean) {
        Logger.debug(TAG, "app foreground changed: $foreground")
        XmppTrace.logInfo("LIFECYCLE", "app_state foreground=$foreground")
        if (foreground) {
            XmppConnectionHolder.onAppForeground()
        } else {
            XmppConnectionHolder.onAppBackground()
        }
    }

    private fun onInternetCapableChanged(available: Boolean) {
        // Written before the holder and listeners run, so isInternetCapable already returns the
        // new value inside them.
        internetCapable = available
        Logger.info(TAG, "xmpp internet-capable default network changed: $available")
        XmppTrace.logInfo("LIFECYCLE", "network_state internetCapableDefaultAvailable=$available")
        if (available) {
            XmppConnectionHolder.onNetworkAvailable()
        } else {
            XmppConnectionHolder.onNetworkUnavailable()
        }
        // Each listener's RuntimeException is logged and swallowed, so one failing listener does
        // not stop the rest. Other throwables propagate.
        networkListeners.forEach { listener ->
            try {
                listener(available)
            } catch (e: RuntimeException) {
                Logger.error(TAG, "network listener failed: ${e.message}", e)
            }
        }
    }

    fun hasInternetCapability(capabilities: NetworkCapabilities): Boolean =
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

    /**
     * Returns false when there is no active network or its capabilities are null. Otherwise only
     * NET_CAPABILITY_INTERNET decides; VALIDATED is ignored.
     */
    fun isDefaultNetworkInternetCapable(manager: ConnectivityManager): Boolean {
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return hasInternetCapability(capabilities)
    }

    private fun updateNetworkState(capabilities: NetworkCapabilities) {
        stateNotifier.notifyNetworkState(hasInternetCapability(capabilities))
    }

    private val foregroundListener = object : AppManager.ForegroundListener {
        override fun onForeground() {
            stateNotifier.notifyAppState(true)
        }

        override fun onBackground() {
            stateNotifier.notifyAppState(false)
        }
    }

    private class XmppNetworkCallback(
        private val manager: ConnectivityManager
    ) : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            // Wait for NET_CAPABILITY_INTERNET before publishing availability.
            XmppTrace.logDebug("NETWORK", "callback=available awaiting_capabilities=true")
        }

        /**
         * Availability comes from INTERNET alone. VALIDATED is only logged, so an unvalidated
         * network still counts as available.
         */
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            XmppTrace.logDebug(
                "NETWORK",
                "callback=capabilities_changed internet=${hasInternetCapability(networkCapabilities)} validated=${networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)}"
            )
            updateNetworkState(networkCapabilities)
        }

        /**
         * Queries the current default network instead of assuming loss, so a remaining
         * internet-capable default keeps the state at true.
         */
        override fun onLost(network: Network) {
            val currentAvailable = isDefaultNetworkInternetCapable(manager)
            XmppTrace.logDebug("NETWORK", "callback=lost currentInternetCapableDefault=$currentAvailable")
            stateNotifier.notifyNetworkState(currentAvailable)
        }

        override fun onUnavailable() {
            val currentAvailable = isDefaultNetworkInternetCapable(manager)
            XmppTrace.logDebug("NETWORK", "callback=unavailable currentInternetCapableDefault=$currentAvailable")
            stateNotifier.notifyNetworkState(currentAvailable)
        }
    }
}
