package com.weldalin.pome.base.ext

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

/**
 * 给View 扩展点击区域
 * @param top 相对于View 向上 增加的像素值
 * @param bottom 相对于View 向下 增加的像素值
 * @param left 相对于View 向左 增加的像素值
 * @param right 相对于View 向右 增加的像素值
 */
fun View.expandTouchArea(top: Int = 0, bottom: Int = 0, left: Int = 0, right: Int = 0) {
    // 通过 parent ViewGroup 覆盖 TouchDelegate
    val parent = this.parent
    if (parent is ViewGroup) {
        // Posting waits for layout so getHitRect returns real bounds rather than zeros.
        parent.post { // 等待父布局完成测量布局
            applyTouchDelegate(this, top, bottom, left, right, parent)
        }
    }
}

private fun applyTouchDelegate(
    view: View,
    top: Int,
    bottom: Int,
    left: Int,
    right: Int,
    parent: ViewGroup,
) {
    // 获得当前View的区域
    val rect = Rect()
    view.getHitRect(rect)
    // 扩展区域
    rect.top -= top
    rect.bottom += bottom
    rect.left -= left
    rect.right += right
    // 设置父布局的touchDelegate
    parent.touchDelegate = TouchDelegate(rect, view)
}

/**
 * 设置 View 长按事件
 *  @param onLongClick 与 setOnLongClickListener 唯一的差别：提供 MotionEvent 事件，以便Gesture 手势
 *  实例：在长按不抬手的情况获取坐标点；如果抬手坐标点 等于按下坐标点，那么一般来说，就是没有点击其它View
 */
fun View.setOnLongPressListener(onLongClick: ((event: MotionEvent?) -> Unit)) {
    // 记录按下事件，下次用
    var downEvent: MotionEvent? = null
    // ACTION_DOWN 的时候 返回false
    setOnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A copy is kept because the system may recycle the incoming event before the long
            // click fires.
            downEvent = MotionEvent.obtain(event)
        }
        // Returning false keeps the normal long-click detection working.
        false
    }
    // onLongClick
    setOnLongClickListener {
        onLongClick(downEvent)
        true
    }
}

/**
 * 设置 View 按压 与 长按事件
 */
fun View.setOnPressListener(duration: Long = 500L, onClick: (() -> Unit)? = null, onLongPress: ((event: MotionEvent) -> Unit)? = null) {
    // 是否长按
    var isLongPress = false
    // 记录按下事件，下次用
    var downEvent: MotionEvent? = null
    val longClickRunnable = Runnable {
        // The long press only fires while a down event is held; UP or CANCEL clears it first.
        if (downEvent != null) {
            isLongPress = true
            onLongPress?.invoke(downEvent!!)
        }
    }

    setOnTouchListener { v, event ->
        // 长按已触发时，后续事件都交给 onLongPress
        if (isLongPress && onLongPress != null) {
            // After the long press fires, every later event, including UP, is forwarded to
            // onLongPress.
            onLongPress.invoke(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isLongPress = false
                // 按下复制，下次用
                downEvent?.recycle()
                // A copy is kept because the incoming event is reused by the framework; the old
                // copy is recycled to avoid leaking it.
                downEvent = MotionEvent.obtain(event)
                postDelayed(longClickRunnable, duration)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (event.action == MotionEvent.ACTION_UP && !isLongPress) {
                    onClick?.invoke()
                }
                // Removing the callback stops a press released before the duration from becoming a
                // long press.
                removeCallbacks(longClickRunnable)
                downEvent?.recycle()
                downEvent = null
                isLongPress = false
            }
        }
        true // 对于 onLongPress 事件必须返回 true，否则仍旧会触发 onClick 等事件！
    }
}

/**
 * 获取上一次点击此控件的时间
 */
fun View.getLastClickTime(): Long {
    // The tag key Int.MAX_VALUE is shared; any other code using that key would overwrite the
    // stored time.
    return (getTag(Int.MAX_VALUE) as? Long) ?: 0L
}

/**
 * 设置上一次点击此控件的时间
 */
fun View.setLastClickTime(time: Long) {
    setTag(Int.MAX_VALUE, time)
}

/**
 * 防抖点击扩展函数
 * @param interval 间隔时间（毫秒），默认500ms
 * @param block 点击回调
 */
fun View.setOnDebouncedClickListener(interval: Long = 500L, block: (View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // Wall-clock time is used, so a change to the system clock can shift or reset the
        // interval.
        if (now - getLastClickTime() >= interval) {
            setLastClickTime(now)
            block(it)
        }
    }
}
/**
 * 设置手势监听
 * @param onSingleTap 单下回调
 * @param onDoubleTap 双击回调
 * @param onLongTap 长按回调
 */
fun View.setGestureListener(
    onSingleTap: (() -> Unit)? = null,
    onDoubleTap: (() -> Unit)? = null,
    onLongTap: (() -> Unit)? = null
) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down is needed, otherwise the detector receives no later events.
        override fun onDown(e: MotionEvent): Boolean = true

        // Single tap fires on up without waiting, so a double tap also triggers it first.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleTap?.invoke()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            onDoubleTap?.invoke()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            onLongTap?.invoke()
        }
    })

    setOnTouchListener { _, event -> detector.onTouchEvent(event) }
}
