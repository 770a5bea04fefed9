package com.weldalin.pome.mvp.model

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * 显示 Toast：同一时间只保留最后一条，可在任意线程调用。
 */
object ToastHelper {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    /** 最近一次显示的文字（测试和日志可读） */
    @JvmStatic
    var lastMessage: String? = null
        private set

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, message: String?, isError: Boolean = false) {
        if (context == null || message.isNullOrEmpty()) return
        val appContext = context.applicationContext ?: context
        val show = Runnable {
            current?.cancel()
            lastMessage = message
            current = Toast.makeText(appContext, message, if (isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).apply { show() }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }

    @JvmStatic
    fun show(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showViewToast(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun cancelToast() {
        mainHandler.post {
            current?.cancel()
            current = null
        }
    }
}
