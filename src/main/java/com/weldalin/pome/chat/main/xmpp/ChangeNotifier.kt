/*
 * Drops repeated app-foreground and network signals: each consumer runs only when its value
 * differs from the last one forwarded. Both values start null, so the first call always forwards.
 */
package com.weldalin.pome.chat.main.xmpp

internal class ChangeNotifier(
    private val appStateConsumer: (Boolean) -> Unit,
    private val networkStateConsumer: (Boolean) -> Unit
) {
    private val lock = Any()
    private var lastAppState: Boolean? = null
    private var lastNetworkState: Boolean? = null

    fun notifyAppState(foreground: Boolean) {
        // Consumers run while holding the lock that both states share, so a slow consumer delays
        // the other state's updates.
        synchronized(lock) {
            if (lastAppState == foreground) return
            lastAppState = foreground
            appStateConsumer(foreground)
        }
    }

    fun notifyNetworkState(available: Boolean) {
        synchronized(lock) {
            if (lastNetworkState == available) return
            lastNetworkState = available
            networkStateConsumer(available)
        }
    }
}
