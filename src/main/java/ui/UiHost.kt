package ui

import android.app.Activity
import android.content.Context
import app.lifecycle.AppManager

/**
 * 宿主界面能力：确认弹窗、栈顶 Activity、二维码链接的主机判断。
 */
interface UiHost {
    fun showConfirmDialog(
        context: Context,
        tag: String,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String,
        singleButton: Boolean,
        onCancel: Runnable?,
        onConfirm: Runnable?
    ): Boolean

    fun getTopActivity(): Activity? = AppManager.instance.currentActivity

    /** 宿主未声明自己的二维码主机时，不认领任何主机。 */
    fun isQRHost(host: String?): Boolean = false
}
