package app.lifecycle

import android.view.MotionEvent
import android.view.VelocityTracker

/** 跟踪一次手势的速度；computeVelocity 返回 (x, y)，单位为像素/秒。 */
class MotionVelocityTracker {
    private var tracker: VelocityTracker? = null

    fun computeVelocity(event: MotionEvent): Pair<Int, Int> {
        val t = tracker ?: VelocityTracker.obtain().also { tracker = it }
        t.addMovement(event)
        t.computeCurrentVelocity(1000)
        return t.xVelocity.toInt() to t.yVelocity.toInt()
    }

    fun reset() {
        tracker?.recycle()
        tracker = null
    }
}
