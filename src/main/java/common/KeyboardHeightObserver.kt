package common

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver

/**
 * 通过窗口可见区域的变化估算软键盘高度（像素，收起时为 0），变化时通知监听者。
 */
class KeyboardHeightObserver(private val activity: Activity) {
    private var listener: ((Int) -> Unit)? = null
    private var lastHeight = -1
    private val decor: View get() = activity.window.decorView
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect()
        decor.getWindowVisibleDisplayFrame(visible)
        val navBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) decor.rootWindowInsets?.stableInsetBottom ?: 0 else 0
        val height = (decor.rootView.height - visible.bottom - navBar).coerceAtLeast(0)
        if (height != lastHeight) {
            lastHeight = height
            listener?.invoke(height)
        }
    }

    fun start(): KeyboardHeightObserver {
        decor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return this
    }

    fun setListener(listener: (Int) -> Unit): KeyboardHeightObserver {
        this.listener = listener
        return this
    }

    fun close() {
        decor.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listener = null
    }
}
