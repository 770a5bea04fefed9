/*
 * Decides, for each touch sequence, whether a horizontal drag becomes a page swipe driven by the
 * listener or stays with the children. DOWN goes to the children, and the sequence is tracked only
 * if they accept it. Later moves stay undecided until the movement exceeds the slop. The sequence
 * then enters one of three modes: child gesture, cancelled, or swipe. Every mode is cleared by
 * resetTouchState when the sequence ends or the view detaches.
 */
package com.weldalin.pome.mvp.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * 首页横向切页手势入口，在触摸分发层识别横向滑动意图。
 * 一旦横向滑动开始，就向子视图发送 CANCEL，后续事件只交给 [listener]。
 */
internal class RootSwipeTouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Offsets are x distances from the DOWN point, velocity is in pixels per second, and
     * onSwipeIntercept returns whether the swipe is taken.
     */
    interface SwipeListener {
        fun onSwipeProgress(offset: Float)
        fun onSwipeSettle(offset: Float, velocity: Float, cancelled: Boolean)
        fun onSwipeIntercept(direction: Int, x: Float, y: Float): Boolean
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var listener: SwipeListener? = null
    // 不作为横滑处理时是否把手势交还给子视图；否则取消子视图并吞掉剩余事件
    var allowChildGestureOnReject = false
    private var downX = 0f
    private var downY = 0f
    /**
     * True only when the children accepted DOWN; otherwise every later event passes straight
     * through.
     */
    private var touchAccepted = false
    /**
     * swipeStarted, gestureCancelled and childGestureActive are mutually exclusive modes, each set
     * at most once per sequence.
     */
    private var swipeStarted = false
    private var gestureCancelled = false
    private var childGestureActive = false
    private var velocityTracker: VelocityTracker? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            resetTouchState()
            downX = event.x
            downY = event.y
            velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
            // Returning the children's result leaves an unaccepted DOWN to the parent, and the
            // tracker is released at once.
            touchAccepted = super.dispatchTouchEvent(event)
            if (!touchAccepted) {
                resetTouchState()
            }
            return touchAccepted
        }
        if (!touchAccepted) {
            return super.dispatchTouchEvent(event)
        }

        velocityTracker?.addMovement(event)
        if (childGestureActive) {
            val consumed = super.dispatchTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                resetTouchState()
            }
            return consumed
        }
        // The children already received CANCEL, so the remaining events are consumed without
        // dispatch.
        if (gestureCancelled) {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                resetTouchState()
            }
            return true
        }
        if (!swipeStarted) {
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // Example with a slop of 8: dx=3, dy=10 is rejected as vertical because 10 > 8
                    // and 10 >= 3, while dx=12, dy=5 is handed to SwipeJudge.
                    val dx = event.x - downX
                    val dy = event.y - downY
                    // 非单指或纵向意图占优时不作为横滑处理
                    if (
                        event.pointerCount != 1 ||
                        (abs(dy) > touchSlop && abs(dy) >= abs(dx))
                    ) {
                        if (allowChildGestureOnReject) {
                            childGestureActive = true
                            return super.dispatchTouchEvent(event)
                        }
                        cancelChildTouch(event)
                        gestureCancelled = true
                        return true
                    }
                    // A zero direction decides nothing, and the event falls through to normal
                    // dispatch below.
                    val direction = SwipeJudge.INSTANCE.swipeDirection(dx, dy, touchSlop)
                    if (direction != 0) {
                        // If the listener declines and allowChildGestureOnReject is off, the
                        // children are still cancelled and the sequence enters cancelled mode with
                        // no progress reported.
                        val accepted = listener?.onSwipeIntercept(direction, downX, downY) == true
                        if (!accepted) {
                            if (allowChildGestureOnReject) {
                                childGestureActive = true
                                return super.dispatchTouchEvent(event)
                            }
                        }
                        // 接管前先用 CANCEL 结束子视图的触摸序列
                        cancelChildTouch(event)
                        swipeStarted = accepted
                        gestureCancelled = !accepted
                        if (accepted) {
                            // The first progress reports the distance already travelled, not zero.
                            listener?.onSwipeProgress(dx)
                        }
                        return true
                    }
                }
                // A second finger before any decision is treated like a vertical rejection.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    if (allowChildGestureOnReject) {
                        childGestureActive = true
                        return super.dispatchTouchEvent(event)
                    }
                    cancelChildTouch(event)
                    gestureCancelled = true
                    return true
                }
            }
            // Moves that decide nothing, and an UP or CANCEL before any decision, reach the
            // children as usual.
            val consumed = super.dispatchTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                resetTouchState()
            }
            return consumed
        }

        // In swipe mode every event is consumed here and none reach the children.
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> listener?.onSwipeProgress(event.x - downX)
            // A second finger ends the swipe as cancelled with zero velocity, just like CANCEL.
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_CANCEL -> {
                listener?.onSwipeSettle(event.x - downX, 0f, true)
                resetTouchState()
            }
            MotionEvent.ACTION_UP -> {
                // A unit of 1000 makes xVelocity pixels per second.
                velocityTracker?.computeCurrentVelocity(1000)
                listener?.onSwipeSettle(event.x - downX, velocityTracker?.xVelocity ?: 0f, false)
                resetTouchState()
            }
        }
        return true
    }

    /**
     * Clears the modes and the tracker so a sequence cut off by detachment cannot carry into the
     * next DOWN.
     */
    override fun onDetachedFromWindow() {
        resetTouchState()
        super.onDetachedFromWindow()
    }

    /**
     * Dispatches a CANCEL copy of the event so the children end their sequence; the copy is
     * recycled and the original is left unchanged.
     */
    private fun cancelChildTouch(event: MotionEvent) {
        val cancel = MotionEvent.obtain(event)
        cancel.action = MotionEvent.ACTION_CANCEL
        super.dispatchTouchEvent(cancel)
        cancel.recycle()
    }

    /**
     * Every ending path comes here, releasing the VelocityTracker back to its pool.
     */
    private fun resetTouchState() {
        velocityTracker?.recycle()
        velocityTracker = null
        touchAccepted = false
        swipeStarted = false
        gestureCancelled = false
        childGestureActive = false
    }
}
