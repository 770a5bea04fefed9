/*
 * A text view that sends taps on link spans to dispatchClick through ClickLinkMovementMethod and
 * long presses to dispatchTouch. Both forward to spanClickListener and do nothing while it is
 * null.
 */
package com.weldalin.pome.chat.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.lifecycle.ClickLinkMovementMethod
import com.weldalin.pome.base.ext.setOnLongPressListener

/**
 * 让 Link Span 可以被触发
 */
class SpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * onSpanClick receives only this view, while onSpanTouch also receives the long-press event.
     */
    interface SpanClickListener {
        fun onSpanClick(v: SpannableTextView)
        fun onSpanTouch(v: SpannableTextView, event: MotionEvent?)
    }

    init {
        movementMethod = ClickLinkMovementMethod(::dispatchClick)
        setOnLongPressListener(::dispatchTouch)
    }

    var spanClickListener: SpanClickListener? = null

    private fun dispatchClick(it : View) {
        spanClickListener?.onSpanClick(this)
    }

    private fun dispatchTouch(event: MotionEvent?) {
        spanClickListener?.onSpanTouch(this, event)
    }

}
