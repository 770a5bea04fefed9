package com.weldalin.pome.kit.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Pangle SDK 初始化入口。
 *
 * SDK 只初始化一次；初始化期间到达的回调排队，结束后逐个通知。
 */
object TTAdManagerHolder {

    interface InitCallback2 {
        fun onSuccess()
        fun onFail(code: Int, msg: String?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val callbacks = mutableListOf<InitCallback2>()
    private var initializing = false

    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()

    fun initAdsWithCallback(context: Context, callback: InitCallback2) {
        mainHandler.post {
            // 已就绪时直接回调，不再重复初始化。
            if (TTAdSdk.isSdkReady()) {
                callback.onSuccess()
                return@post
            }
            callbacks += callback
            if (initializing) return@post
            initializing = true
            TTAdSdk.init(context.applicationContext, TTAdConfig.Builder()
                    .appId("YOUR_APP_ID")
                    .appName("Pome")
                    .useMediation(true)
                    .build())
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() = notifyAll { it.onSuccess() }
                override fun fail(code: Int, msg: String?) = notifyAll { it.onFail(code, msg) }
            })
        }
    }

    fun removeCallback(callback: InitCallback2) {
        mainHandler.post { callbacks.remove(callback) }
    }

    private fun notifyAll(action: (InitCallback2) -> Unit) {
        initializing = false
        val pending = callbacks.toList()
        callbacks.clear()
        pending.forEach(action)
    }
}
