/*
 * Stacks two children, one just above the visible area and one filling it, and lets a vertical
 * drag slide both together to switch which one is on screen. onInterceptTouchEvent claims a
 * gesture once it passes the touch slop in a permitted direction, and onEnableDrag must return
 * true for that. onTouchEvent then moves both views by the damped finger travel and reports
 * progress and threshold crossings. On release, an animator settles the views at the new or the
 * old position. topViewShowing changes only when a settle ends past the threshold, and a change of
 * measured height reapplies it as a translation.
 */
package com.weldalin.pome.chat.base.view.widget

import util.MathUtils
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

class DragVerticalLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Thresholds are compared with the damped distance, so with dragFactor 0.5 the finger must
     * travel 400px to reach 200.
     */
    private val upDragThreshold = 200
    private val downDragThreshold = 200
    private val maxDragDistance = 1800
    private val dragFactor = 0.5f
    private lateinit var topView: View
    private lateinit var bottomView: View
    /**
     * Set only by onSettleFinished after a settle past the threshold; applyOffset reads it to keep
     * the top view in place when the height changes.
     */
    var topViewShowing = false
        private set

    /**
     * Starts at -1 so the first measure always counts as a change and applies the offset.
     */
    private var lastMeasuredHeight = -1
    private var touchStartY = 0f

    /**
     * Whether the current drag is past its threshold; onTouchEvent passes it to settle to choose
     * where the views end up.
     */
    private var thresholdReached = false
    private var dragDirection = DRAG_NONE
    private var draggingListener: (isDragging: Boolean) -> Unit = { isDragging -> ignorePageChange(isDragging) }
    var onEnableChangeViewCallback: (direction: Int) -> Unit = { direction ->
        ignoreViewChange(
            direction
        )
    }
    var onDragPercentageListener: ((Int, Float) -> Unit)? = null
    var onPageChangeListener: ((topViewShowing: Boolean) -> Unit)? = null
    /**
     * Consulted on each qualifying move; if it is null or returns false, no drag starts.
     */
    var onEnableDrag: ((Int) -> Boolean)? = null
    /**
     * Shared by both settle directions; a settle requested while one is still running is not
     * started, so its completion callback does not run.
     */
    private var animator: ValueAnimator? = null

    fun setDraggingListener(listener: (isDragging: Boolean) -> Unit) {
        draggingListener = listener
    }

    /**
     * For example, if the height becomes 1200 while topViewShowing is true, both views get
     * translationY 1200, which keeps the top view (laid out at -1200..0) over the visible area.
     */
    private fun applyOffset(offset: Int) {
        if (topViewShowing) {
            topView.translationY = offset.toFloat()
            bottomView.translationY = offset.toFloat()
        } else {
            topView.translationY = 0f
            bottomView.translationY = 0f
        }
    }

    /**
     * Chooses the animation for the drag direction; with DRAG_NONE nothing runs and no callback
     * fires.
     */
    private fun settle(from: Float, reachDirection: Boolean, direction: Int, duration: Long = 300L, callback: (() -> Unit)? = null) {
        when (direction) {
            DRAG_UP -> animateUpSettle(from, reachDirection, duration) {
                onSettleFinished(reachDirection, direction, this, callback)
            }
            DRAG_DOWN -> animateDownSettle(from, reachDirection, duration) {
                onSettleFinished(reachDirection, direction, this, callback)
            }
        }
    }

    /**
     * 回弹动画：DRAG_UP 方向拖拽后
     */
    private fun animateUpSettle(from: Float, settleToTop: Boolean, duration: Long, callback: () -> Unit) {
        if (animator?.isRunning == true) return
        // Up-direction translations run from 0, where the bottom view is shown, to height, where
        // the top view is shown.
        val to = if (settleToTop) height.toFloat() else 0f
        animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { onUpAnimationUpdate(this@DragVerticalLayout, settleToTop, it) }
            addListener(UpAnimatorListener(callback))
            start()
        }
    }

    /**
     * 回弹动画：DRAG_DOWN 方向拖拽后
     */
    private fun animateDownSettle(from: Float, settleToBottom: Boolean, duration: Long, callback: () -> Unit) {
        if (animator?.isRunning == true) return
        val to = if (settleToBottom) 0f else height.toFloat()
        // The down-direction distance is negative and measured from the top-view position, so
        // height is added. With height 1000 and distance -150, the animation starts at 850 and
        // runs to 1000 on a return or to 0 on a switch.
        animator = ValueAnimator.ofFloat(from + height, to).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { onDownAnimationUpdate(this@DragVerticalLayout, settleToBottom, it) }
            addListener(DownAnimatorListener(callback))
            start()
        }
    }


    /**
     * The bottom view is in its resting place when its translation is 0.
     */
    private fun isBottomViewShown(): Boolean {
        return bottomView.translationY == 0f
    }


    /** 通知外界拖拽进度：0~1（阈值到达后通常为 1）。 */
    private fun dispatchDragPercentage(distance: Float) {
        // For example, DRAG_UP with distance 100 gives 100/200 = 0.5, and 300 gives 1.5, which is
        // clamped to 1; with no drag direction the value is 0.
        val abs = abs(distance)
        var percentage = when (dragDirection) {
            DRAG_UP -> abs / upDragThreshold
            DRAG_DOWN -> abs / downDragThreshold
            else -> 0f
        }
        if (percentage < 0f) percentage = 0f
        if (percentage > 1f) percentage = 1f
        onDragPercentageListener?.invoke(dragDirection, percentage)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val h = measuredHeight
        // Only a changed height reapplies the offset, so repeated measures with the same height
        // leave the current translation alone.
        if (h != lastMeasuredHeight) {
            lastMeasuredHeight = h
            applyOffset(h)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child 0 becomes the top view and child 1 the bottom view; any other child count throws
        // at inflation.
        if (childCount == 2) {
            topView = getChildAt(0)
            bottomView = getChildAt(1)
        } else {
            throw IllegalStateException("DragVerticalLayout必须有且仅有两个子View")
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Both children are laid out at this layout's own size regardless of their measurement:
        // the top view one height above, the bottom view filling the bounds. translationY then
        // decides which one is visible.
        topView.layout(0, -height, width, 0)
        bottomView.layout(0, 0, width, height)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is a screen coordinate, so it is unaffected by the children's translation
                // during the drag.
                touchStartY = ev.rawY
                dragDirection = DRAG_NONE
                thresholdReached = false
                // Each new gesture resets the direction and threshold and lets the parent
                // intercept again.
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - touchStartY
                // A downward finger move past slop while the bottom view is in place starts a
                // DRAG_UP drag; returning true routes the following events to onTouchEvent.
                if (dy > touchSlop && isBottomViewShown() && (onEnableDrag?.invoke(DRAG_UP) == true)) {
                    draggingListener(true)
                    dragDirection = DRAG_UP
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
                // An upward finger move past slop while the top view covers the area starts a
                // DRAG_DOWN drag.
                if (dy < -touchSlop && isTopViewHidden() && (onEnableDrag?.invoke(DRAG_DOWN) == true)) {
                    draggingListener(true)
                    dragDirection = DRAG_DOWN
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * True when topView is translated by the full height, which places it exactly over the visible
     * area.
     */
    private fun isTopViewHidden(): Boolean {
        return topView.translationY == height.toFloat()
    }

    /** 是否处于拖拽上/下两种状态之一。 */
    private fun isDragging(): Boolean {
        return dragDirection == DRAG_UP || dragDirection == DRAG_DOWN
    }

    /** 根据方向过滤反向拖拽：DRAG_UP 阶段禁止负向位移，DRAG_DOWN 阶段禁止正向位移。 */
    private fun clampToDirection(distance: Float): Float {
        // Stops the views from moving past their resting position; for example, a DRAG_UP drag
        // with a negative distance stays at 0.
        val invalid = (dragDirection == DRAG_UP && distance < 0) || (dragDirection == DRAG_DOWN && distance > 0)
        return if (invalid) 0f else distance
    }

    private fun computeDragDistance(rawY: Float): Float {
        // Half the finger travel since ACTION_DOWN, which is then passed to MathUtils.atMost
        // together with maxDragDistance.
        val raw = (rawY - touchStartY) * dragFactor
        return MathUtils.atMost(raw, maxDragDistance.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A direction is set only by onInterceptTouchEvent, and it stays set until the settle
        // animation ends.
        if (isDragging()) {
            var currentDistance = computeDragDistance(event.rawY)
            currentDistance = clampToDirection(currentDistance)
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    dispatchDragPercentage(currentDistance)
                    checkChangeViewCallback(currentDistance)
                    // 更新偏移
                    var dragDistance = currentDistance
                    // For example, with height 1000 a DRAG_DOWN distance of -300 gives translation
                    // 700, moving both views 300px up from the top-view position.
                    if (dragDirection == DRAG_DOWN) {
                        dragDistance += height
                    }
                    setBothTranslationY(dragDistance)
                    return true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // The views settle at the other view only if the threshold is still reached at
                    // release; a drag that moved back below it returns to where it started.
                    settle(currentDistance, thresholdReached, dragDirection)
                    draggingListener(false)
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        return super.onTouchEvent(event)
    }


    /** 同时更新 topView/bottomView 的位移。 */
    private fun setBothTranslationY(dragDistance: Float) {
        bottomView.translationY = dragDistance
        topView.translationY = dragDistance
    }

    /** 判定是否达到可触发 onEnableChangeView 的阈值，并执行回调。 */
    private fun checkChangeViewCallback(distance: Float) {
        when (dragDirection) {
            DRAG_UP -> {
                // The callback fires on each upward crossing of the threshold, and falling back
                // below rearms it. For example, 210 fires, 190 resets and 205 fires again.
                if (!thresholdReached && distance >= upDragThreshold) {
                    onEnableChangeViewCallback(DRAG_UP)
                    thresholdReached = true
                }
                if (thresholdReached && distance < upDragThreshold) {
                    thresholdReached = false
                }
            }

            DRAG_DOWN -> {
                // The mirror of the up case with negative distances: -200 or less counts as a
                // crossing.
                if (!thresholdReached && distance <= -downDragThreshold) {
                    onEnableChangeViewCallback(DRAG_DOWN)
                    thresholdReached = true
                }
                if (thresholdReached && distance > -downDragThreshold) {
                    thresholdReached = false
                }
            }
        }
    }

    companion object {
        const val DRAG_NONE = 0
        const val DRAG_UP = -1
        const val DRAG_DOWN = 1

        /**
         * Only onAnimationEnd runs the callback, and ValueAnimator.cancel also calls
         * onAnimationEnd, so a cancelled settle still completes.
         */
        private class UpAnimatorListener(private val callback: () -> Unit) : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                callback()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        private class DownAnimatorListener(private val callback: () -> Unit) : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                callback()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        private fun ignorePageChange(isDragging: Boolean) {

        }

        private fun ignoreViewChange(enable: Int) {

        }

        private fun onUpAnimationUpdate(layout: DragVerticalLayout, settleToTop: Boolean, it: ValueAnimator) {
            val value = it.animatedValue as Float
            layout.setBothTranslationY(value)
            // Progress is reported only while the views return to the start, as the distance
            // shrinks; a settle to the top view sends none.
            if (!settleToTop) {
                layout.dispatchDragPercentage(value)
            }
        }

        private fun onDownAnimationUpdate(
            layout: DragVerticalLayout,
            settleToBottom: Boolean,
            it: ValueAnimator
        ) {
            val value = it.animatedValue as Float
            layout.setBothTranslationY(value)
            if (!settleToBottom) {
                // height - value turns the translation back into the distance from the top-view
                // position. For example, height 1000 and value 900 give 100, which is 0.5.
                layout.dispatchDragPercentage(layout.height - value)
            }
        }

        private fun onSettleFinished(
            reachDirection: Boolean,
            direction: Int,
            layout: DragVerticalLayout,
            callback: (() -> Unit)?
        ) {
            // Only a settle past the threshold changes topViewShowing and notifies
            // onPageChangeListener; in every case the direction is cleared, so isDragging becomes
            // false.
            if (reachDirection) {
                when (direction) {
                    DRAG_UP -> {
                        layout.topViewShowing = true
                    }

                    DRAG_DOWN -> {
                        layout.topViewShowing = false
                    }
                }
                layout.onPageChangeListener?.invoke(layout.topViewShowing)
            }
            layout.dragDirection = DRAG_NONE
            callback?.invoke()
        }
    }
}
