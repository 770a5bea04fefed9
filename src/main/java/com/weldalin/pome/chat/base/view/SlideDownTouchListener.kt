/*
 * Handles touches on a dialog view. A downward drag moves the view with the finger and dismisses
 * the dialog past a threshold; a short tap without a drag calls onOutsideTap. ACTION_DOWN resets
 * the gesture state.
 */
package com.weldalin.pome.chat.base.view

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

internal class SlideDownTouchListener(
    private val targetView: View,
    private val dialog: CustomDialog,
    touchSlop: Int
) : View.OnTouchListener {

    private var startY = 0f
    private var dragging = false
    private var downTime = 0L
    private val touchSlop: Int = touchSlop

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Uses raw screen coordinates, so moving the view with translationY does not shift
                // the reference point.
                startY = event.rawY
                dragging = false
                downTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - startY

                // A drag starts once movement passes touchSlop in either direction, but only
                // downward offsets move the view. For example, with slop 24 and a start at 400,
                // 420 does nothing and 430 sets translationY to 30.
                if (!dragging && abs(dy) > touchSlop) {
                    dragging = true
                }

                if (dragging && dy > 0) {
                    targetView.translationY = dy
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    val slideDis =
                        event.rawY - startY

                    // The threshold is 150 raw pixels: releasing 200 below the start dismisses the
                    // dialog, and releasing 100 below snaps the view back over 200 ms.
                    if (slideDis > 150) {
                        dialog.dismiss()
                    } else {
                        targetView.animate().translationY(0f).setDuration(200).start()
                    }
                } else {
                    // 未拖动且短按 → 认为是外部点击
                    val duration =
                        System.currentTimeMillis() - downTime
                    if (duration < 500) {
                        dialog.onOutsideTap()
                    }
                }
                dragging = false
            }

            else -> return false
        }

        return true
    }
}
