package com.weldalin.pome.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.weldalin.pome.chat.baselib.data.SwipeDirection
import kotlin.math.abs

/**
 * 识别整块区域上的滑动手势：超过触摸阈值后接管事件，并把方向和位移（像素）报给监听者；
 * 手指抬起时 isCompleted 为 true。
 */
class SwipeDetectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface SwipeListener {
        fun onSwipe(direction: SwipeDirection, distance: Float, isCompleted: Boolean)
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeListener: SwipeListener? = null
    private var interceptDirection: SwipeDirection? = null
    private var disableLongPressingSwipe = false
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    private var swiping = false

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    /** 只接管这个方向的滑动；null 表示任意方向。 */
    fun setInterceptSwipeDirection(direction: SwipeDirection?) {
        interceptDirection = direction
    }

    /** 为 true 时，按住超过长按时长后再滑动不算滑动手势。 */
    fun setDisableLongPressingSwipe(disable: Boolean) {
        disableLongPressingSwipe = disable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                downTime = ev.eventTime
                swiping = false
            }
            MotionEvent.ACTION_MOVE -> swiping = startsSwipe(ev)
        }
        return swiping
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = event.eventTime
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!swiping) swiping = startsSwipe(event)
                if (swiping) report(event, false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (swiping) report(event, true)
                swiping = false
            }
        }
        return super.onTouchEvent(event) || swiping
    }

    private fun startsSwipe(ev: MotionEvent): Boolean {
        if (disableLongPressingSwipe && ev.eventTime - downTime > ViewConfiguration.getLongPressTimeout()) return false
        val direction = directionOf(ev.rawX - downX, ev.rawY - downY) ?: return false
        return interceptDirection == null || interceptDirection == direction
    }

    private fun directionOf(dx: Float, dy: Float): SwipeDirection? {
        if (abs(dx) < touchSlop && abs(dy) < touchSlop) return null
        return if (abs(dy) >= abs(dx)) {
            if (dy > 0) SwipeDirection.TO_DOWN else SwipeDirection.TO_UP
        } else {
            if (dx > 0) SwipeDirection.TO_RIGHT else SwipeDirection.TO_LEFT
        }
    }

    private fun report(event: MotionEvent, completed: Boolean) {
        val dx = event.rawX - downX
        val dy = event.rawY - downY
        val direction = directionOf(dx, dy) ?: return
        val distance = if (direction == SwipeDirection.TO_UP || direction == SwipeDirection.TO_DOWN) abs(dy) else abs(dx)
        swipeListener?.onSwipe(direction, distance, completed)
    }
}
