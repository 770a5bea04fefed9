/*
 * Holds four corner radii and a clip Path built from them, and wraps a canvas draw in that clip.
 * Callers store radii through setRadii or setRadiiAndInvalidate. rebuildClipPath then combines
 * them with a width and height into a rounded rectangle, and clipAndDraw applies whichever path
 * was built last. setRadii only stores values, so they take effect at the next rebuildClipPath.
 * setRadiiAndInvalidate rebuilds at once with the view's current size and requests a redraw.
 */
package com.weldalin.pome.chat.base.view.round

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/** 圆角辅助类，供 RoundRelativeLayout 使用。 */
class RoundViewHelper {

    /** 圆角Path */
    private var clipPath = Path()
    /** 8 个角的半径，格式：[左上x,左上y, 右上x,右上y, 右下x,右下y, 左下x,左下y] */
    private val radii = FloatArray(8)
    // 圆角
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    /** 四角位置枚举 */
    enum class Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    /** 配置并开启圆角能力。 */
    fun setRadii(view: View, topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        // A ViewGroup flagged will-not-draw can skip draw() and go straight to its children, which
        // would bypass the clip; clearing the flag keeps the overridden draw in the path.
        view.setWillNotDraw(false)
        this.topLeftRadius = topLeft
        this.topRightRadius = topRight
        this.bottomLeftRadius = bottomLeft
        this.bottomRightRadius = bottomRight
    }

    /** 绘制前裁剪，再执行真正的 draw。 */
    fun clipAndDraw(canvas: Canvas, callback: (canvas: Canvas) -> Unit) {
        // save and restore bracket the clip so it does not stay on the canvas for drawing that
        // happens after this view.
        canvas.save()
        canvas.clipPath(clipPath)
        callback(canvas)
        canvas.restore()
    }

    /** 重建圆角剪裁 Path。 */
    fun rebuildClipPath(w: Int, h: Int) {
        // A fresh Path replaces the old shape instead of adding a second rectangle to it.
        clipPath = Path()
        // Each corner takes an x and a y radius, set equal here for circular corners. Path's array
        // order runs clockwise from top-left, so bottom-right fills indices 4 and 5 and
        // bottom-left fills 6 and 7.
        radii[0] = topLeftRadius
        radii[1] = topLeftRadius
        radii[3] = topRightRadius
        radii[2] = topRightRadius
        radii[5] = bottomRightRadius
        radii[4] = bottomRightRadius
        radii[7] = bottomLeftRadius
        radii[6] = bottomLeftRadius
        // For example, w 200, h 100 and all radii 16 give a 200 by 100 rectangle with 16px
        // circular corners.
        clipPath.addRoundRect(
            RectF(0f, 0f, w.toFloat(), h.toFloat()),
            radii, Path.Direction.CW
        )
        clipPath.close()
    }

    /** 设置各圆角半径并触发 invalidate。 */
    fun setRadiiAndInvalidate(
        view: View,
        topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float
    ) {
        this.topLeftRadius = topLeft
        this.topRightRadius = topRight
        this.bottomLeftRadius = bottomLeft
        this.bottomRightRadius = bottomRight
        // Uses the view's current width and height, which are 0 before layout, so the shape stays
        // empty until it is rebuilt with a real size.
        rebuildClipPath(view.width, view.height)
        view.invalidate()
    }
}
