/*
 * Helpers that read window geometry and resource access from a Context. The status-bar and
 * navigation-bar heights first try the Activity's root window insets on API 30+ and otherwise look
 * up the platform dimen resource, giving 0 if neither is found. Screen width and height on API 30+
 * take the window bounds minus the status and navigation bar insets, while older releases return
 * the raw display metrics. The functions share no state and need no call order.
 */
package com.weldalin.pome.base.ext

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

/**
 * 检测 Context/Activity 是否已经销毁
 */
fun isContextAlive(context: Context?): Boolean {
    // Null counts as dead, and a Context that is not an Activity, such as the application, always
    // counts as alive.
    return context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))
}

/**
 * 获取底部虚拟导航栏的高度
 */
fun Context.getNavigationBarHeight(): Int {
    // 尝试通过 WindowInsets 获取（API 30+）
    if (this is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // rootWindowInsets is null until the decor view is attached, so early calls fall through
        // to the resource lookup.
        val windowInsets = window.decorView.rootWindowInsets
        if (windowInsets != null) {
            val insets = windowInsets.getInsets(WindowInsets.Type.navigationBars())
            if (insets != null) {
                return insets.bottom
            }
        }
    }

    // 兼容处理：使用系统资源获取导航栏高度
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the dimen is absent, and the result is then 0.
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * 获取能拿到到有效屏幕宽度
 */
fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // 通过 WindowMetrics + WindowInsets 获取（API 30+）
        val bounds = windowManager.currentWindowMetrics.bounds
        // Bars count even while hidden; e.g. a landscape bounds width of 2400 with a 126 px
        // navigation bar on the right gives 2274.
        val insets = windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
        )
        // 扣除导航栏和状态栏左右占用的宽度
        bounds.width() - insets.left - insets.right
    } else {
        // 兼容旧版本
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Nothing is subtracted on this path, so the same screen can report a larger value than on
        // API 30+.
        displayMetrics.widthPixels
    }
}

/**
 * 获取能拿到到有效屏幕高度
 */
fun Context.getScreenHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // 通过 WindowMetrics + WindowInsets 获取（API 30+）
        val bounds = windowManager.currentWindowMetrics.bounds
        val insets = windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars()
        )
        // 扣除导航栏和状态栏高度
        bounds.height() - insets.top - insets.bottom
    } else {
        // 兼容旧版本
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

/**
 * 获取状态栏高度
 */
fun Context.getStatusBarHeight(): Int {
    // API >= 30 用 WindowInsets
    if (this is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowInsets = window.decorView.rootWindowInsets
        if (windowInsets != null) {
            val insets = windowInsets.getInsets(WindowInsets.Type.statusBars())
            if (insets != null) return insets.top
        }
    }
    // 兼容旧版
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}


/**
 * 检查当前上下文是否可以打开指定的 Uri。
 *
 * 内部使用 contentResolver 打开输入流来验证权限和可访问性。
 *
 * @param uri 需要检查的 Uri。支持 content://、file:// 等。
 * @return 如果 Uri 可读，返回 true，否则 false。
 *
 * @sample
 * ```
 * val uri = Uri.parse("content://com.example.provider/files/1")
 * if (context.canOpenUri(uri)) {
 *     // 可读，继续处理
 * } else {
 *     // 无法访问或 Uri 错误
 * }
 * ```
 */
fun Context.canOpenUri(uri: Uri): Boolean {
    return try {
        // The stream is closed at once, so only opening is tested, and a null stream still counts
        // as readable.
        contentResolver.openInputStream(uri)?.use { }
        true
    } catch (e: Exception) {
        false
    }
}
