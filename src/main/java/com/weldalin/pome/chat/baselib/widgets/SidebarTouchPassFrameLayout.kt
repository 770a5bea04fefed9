/*
 * Lets touches on blank parts of a sidebar list fall through to views behind this layout, and
 * fades the top and bottom of everything it draws. dispatchDraw draws the children into an
 * offscreen layer and masks it with DST_IN gradients sized by GradualHiddenItemDecoration's
 * SizeHelper. On ACTION_DOWN, shouldInterceptTouch decides whether to refuse the gesture, based on
 * the first RecyclerView child, the edge bands and the item under the finger. Refusing the down
 * means this layout receives none of that gesture's later events.
 */
package com.weldalin.pome.chat.baselib.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets touches outside the items pass on instead of being consumed here.
 * Fades out the top and bottom edges of its content.
 * For use by the sidebar (drawer).
 */
class SidebarTouchPassFrameLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    FrameLayout(context, attributeSet) {

    /**
     * Both bounds are inclusive and are compared against coordinates from getLocationOnScreen, so
     * x must be a raw screen value.
     */
    private fun isXInView(view: View, x: Int): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewX = location[0]
        return x <= viewX + view.width && viewX <= x
    }

    private fun isYInView(view: View, y: Int): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewY = location[1]
        return y <= viewY + view.height && viewY <= y
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw into this layer, so the DST_IN rectangles in drawFades erase only this
        // layout's own pixels.
        val count = canvas.saveLayer(
            0f, 0f, width.toFloat(), height.toFloat(), null
        )
        super.dispatchDraw(canvas)
        drawFades(canvas)
        canvas.restoreToCount(count)
    }

    private fun drawFades(canvas: Canvas) {
        // 1. 获取渐变高度（与 Decoration 保持一致）
        val topFadeHeight = GradualHiddenItemDecoration.getEdgeLongSize(height).toFloat()
        val bottomFadeHeight = GradualHiddenItemDecoration.getEdgeFadeSize(height).toFloat()

        // 2. 设置混合模式（使用 DST_IN 保留已绘制内容）
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        // 3. 顶部渐变：从透明到不透明（#00FFFFFF 到 #FFFFFFFF）
        if (topFadeHeight > 0) {
            paint.shader = LinearGradient(
                0f, 0f, 0f, topFadeHeight,
                intArrayOf(0x00FFFFFF, 0xFFFFFFFF.toInt()), null,
                Shader.TileMode.CLAMP // 关键：非重复模式
            )
            canvas.drawRect(0f, 0f, width.toFloat(), topFadeHeight, paint)
        }

        // 4. 底部渐变：从不透明到透明（#FFFFFFFF 到 #00FFFFFF）
        if (bottomFadeHeight > 0) {
            paint.shader = LinearGradient(
                0f, height - bottomFadeHeight, 0f, height.toFloat(),
                intArrayOf(0xFFFFFFFF.toInt(), 0x00FFFFFF), null,
                Shader.TileMode.CLAMP
            )
            canvas.drawRect(0f, height - bottomFadeHeight, width.toFloat(), height.toFloat(), paint)
        }

        // 5. 重置状态（避免影响后续绘制）
        paint.shader = null
        paint.xfermode = null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null)
            return super.dispatchTouchEvent(event)
        // Only the down event is tested: returning false there declines the whole gesture so the
        // parent can offer it to views underneath, while accepted gestures dispatch normally to
        // their end.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && shouldInterceptTouch(event))
            return false

        return super.dispatchTouchEvent(event)
    }

    /**
     * True means the touch should pass through. With no RecyclerView child nothing passes; with a
     * missing or empty adapter every down passes.
     */
    private fun shouldInterceptTouch(event: MotionEvent): Boolean {
        // 拦截不在item上的触摸
        val recyclerView = findRecyclerView() ?: return false
        // 空数据时拦截所有点击
        if ((recyclerView.adapter?.itemCount ?: 0) <= 0) {
            return true
        }
        // 上下padding区域属于空白不能点击
        val paddingSize = GradualHiddenItemDecoration.getPaddingSize(height)
        val edgeShortSize = GradualHiddenItemDecoration.getEdgeShortSize(height)
        // event.y is local to this layout, and downs in the top padding band or the bottom short
        // band pass through; for any height at least twice a band's cap, that band equals its cap.
        if (event.y < paddingSize || event.y > height - edgeShortSize)
            return true
        return !isTouchOnItem(recyclerView, event)
    }

    /**
     * Only direct children are searched, and the first RecyclerView found is used.
     */
    private fun findRecyclerView(): RecyclerView? {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is RecyclerView)
                return child
        }
        return null
    }

    /**
     * 如果在RecyclerView的节点上则不拦截, 不然拦截和释放事件.
     *
     */
    private fun isTouchOnItem(view: RecyclerView, event: MotionEvent): Boolean {
        // RecyclerView的触摸位置是基于自身区域的, 需要转换TouchX和TouchY
        val touchX = event.x - view.left
        // Subtracting left and top turns layout coordinates into the RecyclerView's own; points
        // outside it count as missing every item.
        val touchY = event.y - view.top
        if (touchX < 0 || touchY < 0 || touchX > view.width || touchY > view.height) {
            return false
        }
        val itemUnderView = view.findChildViewUnder(touchX, touchY) ?: return false
        val itemUnderViewRoot = unwrapSingleChild(itemUnderView)

        // X is checked against the unwrapped inner view and Y against the whole row, so a tap
        // beside a narrow single child inside a row still passes through.
        return isXInView(itemUnderViewRoot, event.rawX.toInt()) &&
                isYInView(itemUnderView, event.rawY.toInt())
    }

    /**
     * 如果只有一个child且它是VISIBLE, 则返回此child, 不然返回原值
     */
    private fun unwrapSingleChild(view: View): View {
        return if (view is ViewGroup) {
            // childCount counts every child, and a lone child is used only when it is VISIBLE.
            val visibleCount = view.childCount

            if (visibleCount == 1) {
                val child = view.getChildAt(0)
                if (child.visibility == View.VISIBLE) {
                    child
                } else {
                    view
                }
            } else {
                view
            }
        } else {
            view
        }
    }
}
