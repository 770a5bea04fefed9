package com.weldalin.pome.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Side panel that holds a menu (the settings panel); it slides in with open and out with close.
 */
class MenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        visibility = View.GONE
    }

    val isOpen: Boolean
        get() = visibility == View.VISIBLE

    fun open() {
        visibility = View.VISIBLE
        translationX = -width.toFloat()
        animate().translationX(0f).setDuration(ANIMATION_MILLIS).start()
    }

    /** Hides the panel, sliding when animate is true, then runs closeCallback. */
    fun close(animate: Boolean, closeCallback: Runnable?) {
        if (!animate) {
            visibility = View.GONE
            closeCallback?.run()
            return
        }
        animate().translationX(-width.toFloat()).setDuration(ANIMATION_MILLIS).withEndAction {
            visibility = View.GONE
            closeCallback?.run()
        }.start()
    }

    private companion object {
        const val ANIMATION_MILLIS = 250L
    }
}
