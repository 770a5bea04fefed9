package com.weldalin.pome.mvp.model

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Toast 入口：由 setup 注册的回调负责显示（AppInitializer 交给 ToastHelper），未注册时直接用 ToastHelper。
 */
object ToastUtil {

    interface ToastCallback {
        fun showErrorToast(context: Context, message: String)
        fun showNormalToast(context: Context, message: String)
    }

    private var enabled = true
    private var callback: ToastCallback? = null

    @JvmStatic
    fun setup(enabled: Boolean, callback: ToastCallback?) {
        this.enabled = enabled
        this.callback = callback
    }

    @JvmStatic
    fun show(context: Context?, message: String?) {
        if (!enabled || context == null || message.isNullOrEmpty()) return
        callback?.showNormalToast(context, message) ?: ToastHelper.showToast(context, message)
    }

    @JvmStatic
    fun showError(context: Context?, message: String?) {
        if (!enabled || context == null || message.isNullOrEmpty()) return
        callback?.showErrorToast(context, message) ?: ToastHelper.showToast(context, message, true)
    }

    @JvmStatic
    fun showToast(context: Context?, message: String?) = show(context, message)

    @JvmStatic
    fun showViewToast(context: Context?, message: String?) = show(context, message)

    /** 复制文字到剪贴板并提示 */
    @JvmStatic
    fun copy(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text.orEmpty()))
        show(context, "复制成功")
    }
}
