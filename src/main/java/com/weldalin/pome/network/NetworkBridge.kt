/*
 * Forwards network and UI needs to a NetworkHostBridge set through register. With no bridge, the
 * dialog and toast helpers return false and currentActivity returns null, while signJson,
 * uploadFile and createRetrofitService throw IllegalArgumentException.
 */
package com.weldalin.pome.network

import android.app.Activity
import android.content.Context
import app.chat.sidebar.ChatNavigator
import host.NetworkHostBridge
import java.io.File
import okhttp3.RequestBody
import retrofit2.Retrofit

object NetworkBridge {
    /**
     * Marked volatile so that a bridge registered on one thread is seen by calls on other threads.
     */
    @Volatile
    var hostBridge: NetworkHostBridge? = null

    @JvmStatic
    fun createService(service: Class<*>): Any {
        return createRetrofitService().create(service)
    }

    @JvmStatic
    fun currentActivity(): Activity? {
        return hostBridge?.getTopActivity()
    }

    @JvmStatic
    fun showDialog(context: Context, code: Long, title: String?, message: String?): Boolean {
        // Comparing with true turns both a missing bridge and a false answer into false.
        return hostBridge?.handleRelogin(context, code, title, message) == true
    }

    @JvmStatic
    fun showAlertDialog(
        context: Context,
        tag: String,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String,
        cancelable: Boolean,
        onCancel: Runnable?,
        onConfirm: Runnable?,
    ): Boolean {
        return hostBridge?.showConfirmDialog(
            context,
            tag,
            title,
            message,
            cancelText,
            confirmText,
            cancelable,
            onCancel,
            onConfirm
        ) == true
    }

    @JvmStatic
    fun showToast(message: String): Boolean {
        return hostBridge?.let { ChatNavigator.Defaults.showToast(it, message) } == true
    }

    @JvmStatic
    fun signJson(params: Map<String, Any?>): RequestBody {
        // requireNotNull throws IllegalArgumentException with this message when no bridge is
        // registered or the bridge returns null.
        return requireNotNull(hostBridge?.buildSignedBody(params)) { "NetworkHostBridge.signedJson is not registered" }
    }

    @JvmStatic
    fun uploadFile(mediaTypeCode: Int, originFileType: Int, file: File): String {
        return requireNotNull(hostBridge?.uploadFile(mediaTypeCode, originFileType, file)) { "NetworkHostBridge.uploadFile is not registered" }
    }

    fun createRetrofitService(): Retrofit {
        return hostBridge?.getChatRetrofit()
            ?: throw IllegalArgumentException("NetworkHostBridge is not registered")
    }

    fun register(hostBridge: NetworkHostBridge) {
        // Replaces any earlier bridge. Services that ApiClient has already created keep the
        // Retrofit they were built from.
        this.hostBridge = hostBridge
    }
}
