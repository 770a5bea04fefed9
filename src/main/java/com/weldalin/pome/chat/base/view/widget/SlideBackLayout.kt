/*
 * Turns a drag into a slide-back gesture. Once the finger moves past a slop threshold in the
 * configured direction, the layout takes over the touch, moves itself with the finger, and on
 * release either fires the back callback or animates back to rest. dispatchTouchEvent samples
 * velocity before any child sees an event. onInterceptTouchEvent records the start point and
 * decides when to take the gesture, and onTouchEvent translates the view and calls finishSlide.
 * These calls share startX/startY, isSliding and the release velocities, so each gesture must
 * begin with a DOWN passing through interception.
 */
package com.weldalin.pome.chat.base.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import com.weldalin.pome.chat.base.view.round.RoundFrameLayout
import kotlin.math.abs
import app.lifecycle.MotionVelocityTracker

/**
 * 触摸滑动返回，支持滑动距离或速度判断。
 */
class SlideBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundFrameLayout(context, attrs) {
    /**
     * This is twice the system slop, so short drags still reach children. For example, a
     * scaledTouchSlop of 8 means only a drag longer than 16 pixels triggers a slide.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 2
    private var startX = 0F
    private var startY = 0F
    private var isSliding = false
    private val velocityHelper = MotionVelocityTracker()
    /**
     * Holds absolute values captured only at UP or CANCEL, and finishSlide reads them later.
     */
    private var velocityX = 0
    private var velocityY = 0
    
    /** 手指按下事件回调 **/
    var eventDownListener: ((MotionEvent) -> Unit)? = null
    
    /** 滑动返回后回调 **/
    var onSlideBackCallback: () -> Unit = {}

    /** 允许滑动返回，等于false则禁用 **/
    var allowIntercept = true
    
    /** 滑动返回中回调 **/
    var sliding: (sliding: Boolean) -> Unit = {}
    
    /** 滑动方向 **/
    var slideDirection = SLIDE_DIRECTION_RIGHT

    /** 滑动返回判定条件 **/
    var backType = BACK_TYPE_DISTANCE
    
    init {
        // An empty click listener makes the layout clickable, so the base onTouchEvent consumes
        // the DOWN and keeps receiving the rest of the gesture even when no child takes it.
        setOnClickListener { }
    }
    
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Velocity is sampled only for velocity-based back types. With BACK_TYPE_DISTANCE the
        // stored velocities are never updated.
        if (allowIntercept && ev != null && (backType == BACK_TYPE_VELOCITY || backType == BACK_TYPE_VELOCITY_AND_DISTANCE)) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // Resetting on DOWN keeps samples from the previous gesture out of this one.
                velocityHelper.reset()
            }
            val velocity = velocityHelper.computeVelocity(ev)
            val vX = velocity.first.toFloat()
            val vY = velocity.second.toFloat()
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                // Only magnitudes are kept, so finishSlide compares speed without knowing which
                // way the finger moved.
                velocityX = abs(vX.toInt())
                velocityY = abs(vY.toInt())
            }
        }
        // Always forwards, so children and interception still see every event.
        return super.dispatchTouchEvent(ev)
    }
    
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // This listener runs on every DOWN, even when allowIntercept is false.
            eventDownListener?.invoke(ev)
        }
        if (allowIntercept) {
            when(ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = ev.rawX
                    startY = ev.rawY
                    isSliding = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val slideDistance = slideDistance(ev)
                    // The distance is signed, so dragging left or up gives a negative value and
                    // never intercepts.
                    if (slideDistance > touchSlop) {
                        sliding(true)
                        isSliding = true
                        // Returning true takes the rest of the gesture: children get CANCEL, and
                        // later events go to onTouchEvent.
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (allowIntercept) {
            when(event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (isSliding) {
                        val slideDistance = slideDistance(event)
                        // A negative distance leaves the last translation in place, so the view
                        // never moves past its start the wrong way.
                        if (slideDistance > 0F) {
                            if (slideDirection == SLIDE_DIRECTION_RIGHT) {
                                translationX = slideDistance
                            } else if (slideDirection == SLIDE_DIRECTION_DOWN) {
                                translationY = slideDistance
                            }
                        }
                        // The MOVE is consumed even when the distance is negative, so the gesture
                        // stays with this layout.
                        return true
                    }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    if (isSliding) {
                        sliding(false)
                        isSliding = false
                        // The distance is measured at the UP or CANCEL position, so a cancelled
                        // gesture is judged the same way as a release.
                        finishSlide(slideDistance(event))
                        return true
                    }
                }
            }
        }

        // When not sliding, the base handler runs, and the click listener keeps it consuming
        // events.
        return super.onTouchEvent(event)
    }
    
    /**
     * 计算当前滑动距离
     */
    private fun slideDistance(ev: MotionEvent): Float {
        // Raw screen coordinates are used because the view itself moves. Local coordinates would
        // shrink as translationX grows.
        return if (slideDirection == SLIDE_DIRECTION_RIGHT) {
            ev.rawX - startX
        } else if (slideDirection == SLIDE_DIRECTION_DOWN) {
            ev.rawY - startY
        } else {
            // Any other direction gives 0, so interception never happens.
            0F
        }
    }
    
    /**
     * 完成滑动返回动画 或 重置
     */
    private fun finishSlide(slideDistance: Float) {
        if (slideDirection == SLIDE_DIRECTION_RIGHT) {
            // Uses integer division. For example, a width of 1080 gives a threshold of 270, so a
            // 300-pixel drag triggers the return.
            val slideBack = if (backType == BACK_TYPE_DISTANCE) { // 滑动距离大于1/4宽度滑动返回
                slideDistance > width / 4
            } else if (backType == BACK_TYPE_VELOCITY) {
                velocityX > 8000
            } else backType == BACK_TYPE_VELOCITY_AND_DISTANCE && (velocityX > 8000 || slideDistance > width / 4)
            if (slideBack) {
                // The translation is left where it is. The callback's owner decides what follows,
                // and resetSlide can restore the view.
                onSlideBackCallback()
            } else {
                // 重置滑动并动画复位
                animate()
                    .translationX(0F)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        } else if (slideDirection == SLIDE_DIRECTION_DOWN) {
            val slideBack = if (backType == BACK_TYPE_DISTANCE) { // 滑动距离大于1/4高度滑动返回
                slideDistance > height / 4
            } else if (backType == BACK_TYPE_VELOCITY) {
                velocityY > 1000
            } else backType == BACK_TYPE_VELOCITY_AND_DISTANCE && (velocityY > 1000 || slideDistance > height/2)
            if (slideBack) {
                onSlideBackCallback()
            } else {
                // 重置滑动并动画复位
                animate()
                    .translationY(0F)
                    .setDuration(200L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }
    }
    
    /**
     * 重置所有滑动
     */
    fun resetSlide() {
        // The running reset animation is cancelled first so it cannot overwrite the values set
        // next.
        animate().cancel()
        translationX = 0F
        translationY = 0F
        alpha = 1F
    }
    
    /**
     * Directions and back types are plain strings compared by equality, so any other value
     * disables the matching branches.
     */
    companion object {
        /** 滑动方向，从左向右滑动返回 **/
        const val SLIDE_DIRECTION_RIGHT = "slide_direction_right"
    
        /** 滑动方向，从上向下滑动返回 **/
        const val SLIDE_DIRECTION_DOWN = "slide_direction_down"
    
        /** 需要滑动距离参数 **/
        const val BACK_TYPE_DISTANCE = "back_type_distance"
    
        /** 需要滑动速度参数 **/
        const val BACK_TYPE_VELOCITY = "back_type_velocity"
    
        /** 滑动距离或速度两个满足一个即触发滑动返回 **/
        const val BACK_TYPE_VELOCITY_AND_DISTANCE = "back_type_velocity_and_distance"
    }
}
