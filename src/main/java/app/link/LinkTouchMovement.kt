/*
 * A movement method for TextViews that follows a touch on a PressableSpan. Pressing marks the span
 * and selects its range, moving off the span cancels, and lifting clicks it. Holding for 500 ms
 * turns the touch into a long press with haptic feedback and no click. One instance is shared
 * through getInstance, and the pressed flag lives in the companion, so every TextView shares it
 * and PressableSpan's delayed tasks also clear it.
 */
package app.link

import android.os.Handler
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchMovement : LinkMovementMethod() {
    var pressedSpan: PressableSpan? = null
        private set

    /**
     * Converts the touch into layout coordinates by removing padding and adding scroll; for
     * example, x 120 with left padding 20 and scrollX 0 gives 100. Returns the first PressableSpan
     * at that character offset, or null.
     */
    fun findSpanAt(view: TextView, spannable: Spannable, event: MotionEvent): PressableSpan? {
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= view.totalPaddingLeft
        y -= view.totalPaddingTop
        x += view.scrollX
        y += view.scrollY
        val layout = view.layout
        val line = layout.getLineForVertical(y)

        var off: Int
        try {
            off = layout.getOffsetForHorizontal(line, x.toFloat())
        } catch (e: IndexOutOfBoundsException) {
            return null
        }
        val lineEnd = layout.getLineEnd(line)
        // A touch past a line's text maps to the line's end offset, so that offset and the one
        // before it count as no span.
        if (off != lineEnd && off != lineEnd - 1) {
            val links = spannable.getSpans(off, off, PressableSpan::class.java)
            return if (links.isNotEmpty()) {
                links[0]
            } else null
        } else {
            return null
        }
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(widget, buffer, event)
            if (pressedSpan != null) {
                pressedSpan!!.setPressed(true)
                pressed = true
                val longPressHandler = Handler()
                // The runnable reads pressedSpan when it fires, so it acts only if a press is
                // still held on a span; clearing pressedSpan here means the later ACTION_UP clicks
                // nothing.
                longPressHandler.postDelayed(Runnable {
                    if (isPressed() && pressedSpan != null) {
                        if (widget.isHapticFeedbackEnabled) {
                            widget.isHapticFeedbackEnabled = true
                        }
                        widget.performHapticFeedback(0)
                        pressedSpan!!.resetDelayed(widget)
                        pressedSpan!!.setPressed(false)
                        pressedSpan = null
                        Selection.removeSelection(buffer)
                    }
                }, 500L)
                // The selection over the span's range marks the press in the text until
                // removeSelection clears it.
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan))
            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val tmp = findSpanAt(widget, buffer, event)
            if (pressedSpan != null && tmp != pressedSpan) {
                pressedSpan!!.setPressed(false)
                pressedSpan = null
                pressed = false
                Selection.removeSelection(buffer)
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            // The shared pressed flag is not cleared here; PressableSpan's base onClick posts a
            // task that clears it 500 ms later.
            if (pressedSpan != null) {
                pressedSpan!!.onClick(widget)
                pressedSpan!!.setPressed(false)
                pressedSpan = null
                Selection.removeSelection(buffer)
            }
        } else {
            // Any other action, such as a cancel, drops the press and passes the event to the base
            // movement method if a span was held.
            if (pressedSpan != null) {
                pressedSpan!!.setPressed(false)
                pressed = false
                super.onTouchEvent(widget, buffer, event)
            }
            pressedSpan = null
            Selection.removeSelection(buffer)
        }
        return true
    }

    companion object {
        private var instance: LinkTouchMovement? = null
        private var pressed = false
        fun isPressed(): Boolean {
            return pressed
        }

        fun setPressed(value: Boolean) {
            pressed = value
        }

        fun getInstance(): MovementMethod {
            if (instance == null) {
                instance = LinkTouchMovement()
            }
            return instance!!
        }
    }
}
