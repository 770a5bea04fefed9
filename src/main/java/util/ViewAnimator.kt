package util

import android.animation.ValueAnimator
import android.view.View

/** 视图高度动画；同一时刻只保留一个，release 取消正在进行的动画。 */
object ViewAnimator {
    private var running: ValueAnimator? = null

    fun animateHeight(view: View, from: Int, to: Int, duration: Long, updateLayout: Boolean = false) {
        running?.cancel()
        running = ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener {
                view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
                if (updateLayout) view.requestLayout()
            }
            start()
        }
    }

    fun release() {
        running?.cancel()
        running = null
    }
}
