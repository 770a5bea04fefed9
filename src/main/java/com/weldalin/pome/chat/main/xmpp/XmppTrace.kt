/*
 * Writes stage-prefixed logs under one tag, and only when Log.isLoggable reports DEBUG for that
 * tag. The check runs on every call, so changing the tag's log level takes effect without a
 * restart.
 */
package com.weldalin.pome.chat.main.xmpp

import android.util.Log

internal object XmppTrace {

    private const val TAG = "XmppTrace"

    internal val isEnabled: Boolean
        get() = Log.isLoggable(TAG, Log.DEBUG)

    fun logDebug(stage: String, message: String) {
        if (isEnabled) {
            Log.d(TAG, "[$stage] $message")
        }
    }

    fun logInfo(stage: String, message: String) {
        if (isEnabled) {
            Log.i(TAG, "[$stage] $message")
        }
    }

    fun logWarn(stage: String, message: String) {
        if (isEnabled) {
            Log.w(TAG, "[$stage] $message")
        }
    }

    fun logError(stage: String, message: String, error: Throwable? = null) {
        if (isEnabled) {
            Log.e(TAG, "[$stage] $message", error)
        }
    }
}
