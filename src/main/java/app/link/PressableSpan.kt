/*
 * A clickable span with its own pressed flag for LinkTouchMovement. onClick and resetDelayed each
 * post a task that clears LinkTouchMovement's shared pressed flag after 500 ms, and neither
 * changes this span's own flag.
 */
package app.link

import android.os.Handler
import android.text.style.ClickableSpan
import android.view.View

abstract class PressableSpan : ClickableSpan() {
    private var pressed = false
    fun isPressed(): Boolean {
        return pressed
    }

    fun setPressed(value: Boolean) {
        pressed = value
    }

    override fun onClick(widget: View) {
        // reset the shared pressed state after a delay
        val clickHandler = Handler()
        clickHandler.postDelayed(ClickResetTask, 500L)
    }

    open fun resetDelayed(widget: View) {
        val resetHandler = Handler()
        resetHandler.postDelayed(WidgetResetTask, 500L)
    }

    /**
     * Both tasks are single objects, so repeated posts queue the same runnable.
     */
    private object ClickResetTask : Runnable {
        override fun run() {
            LinkTouchMovement.setPressed(false)
        }
    }

    private object WidgetResetTask : Runnable {
        override fun run() {
            LinkTouchMovement.setPressed(false)
        }
    }
}
