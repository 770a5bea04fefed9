/*
 * Fades the edges of a RecyclerView's content by masking what the items drew. onDraw opens an
 * offscreen layer before the items are drawn and keeps its id in savedLayerId. onDrawOver then
 * paints white-to-transparent gradients with DST_IN, which scales each drawn pixel by the
 * gradient's alpha, and restores the layer so the faded result reaches the screen. Because of
 * this, the two callbacks must run as a pair in the same frame. The SizeHelper companion supplies
 * edge sizes that SidebarTouchPassFrameLayout also uses.
 */
package com.weldalin.pome.chat.baselib.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView
import density.DensityUtils

class GradualHiddenItemDecoration(
    context: Context,
    private val edge: Edge = Edge.TOP_AND_BOTTOM,  // 控制渐隐的边缘
    fadeWidth: Float = 30f,           // 右侧渐隐宽度
    overscan: Float = 0f,             // 图层向外扩展的距离
    fadeHeight: Float = 40f,          // TOP模式的渐变高度
) : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    /**
     * Constructor values are in dp and are converted to pixels here by display density, e.g. 30 at
     * density 3 gives 90 px.
     */
    private val fadeWidth = fadeWidth * context.resources.displayMetrics.density  // 转换为像素
    private val overscan = overscan * context.resources.displayMetrics.density
    private val fadeHeight = fadeHeight.coerceAtLeast(0f) * context.resources.displayMetrics.density  // 可调节的渐隐高度
    private var savedLayerId = 0

    private fun drawRightFade(canvas: Canvas, parent: RecyclerView) {
        val width = parent.width.toFloat()
        // Caps the fade at the list width so the gradient never starts left of 0; a fade of zero
        // or less draws nothing.
        val fade = fadeWidth.coerceAtMost(width)  // 防止越界
        if (fade <= 0) return
        // 1. 创建右侧渐变
        val start = width - fade
        paint.shader = LinearGradient(
            start, 0f, width, 0f,
            Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP
        )
        // 2. 应用DST_IN保留原始内容透明度
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // 3. 绘制渐变区域（从start到右侧外扩）
        canvas.drawRect(start, -overscan, width + overscan, parent.height + overscan, paint)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // The layer reaches overscan past the list on every side, matching the rectangle that
        // drawRightFade paints.
        savedLayerId = canvas.saveLayer(
            -overscan,
            -overscan,
            parent.width + overscan,
            parent.height + overscan,
            null
        )
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // 右侧渐变模式单独处理
        if (edge == Edge.RIGHT) {
            // 1. 准备右侧渐变（横向从右到左）
            drawRightFade(canvas, parent)
            // The paint persists across frames, so its shader and mode are cleared before the
            // early return, and the layer is still restored to keep canvas saves balanced.
            paint.xfermode = null
            paint.shader = null
            canvas.restoreToCount(savedLayerId)
            return  // 立即返回，不执行后续渐变逻辑
        }

        // 计算实际可用的渐变高度（不超过RecyclerView高度）
        val topFadeHeight = if (edge == Edge.TOP) {
            // Only TOP uses the fadeHeight argument, capped at the list height; TOP_AND_BOTTOM
            // ignores it and takes the SizeHelper sizes, and TOP gets no bottom fade.
            fadeHeight.coerceAtMost(parent.height.toFloat())
        } else {
            getEdgeLongSize(parent.height).toFloat()
        }
        val bottomFadeHeight =
            if (edge == Edge.TOP) 0f else getEdgeFadeSize(parent.height).toFloat()


        if (topFadeHeight > 0) {
            // 1. 创建顶部渐变（从透明到不透明）
            val topColors =
                intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"))
            // Alpha rises from 0 at y = 0 to full at topFadeHeight, so content at the very top is
            // erased and is fully kept from that line down.
            paint.shader = LinearGradient(
                0f, 0f, 0f, topFadeHeight,
                topColors, null, Shader.TileMode.CLAMP
            )
            // 2. 使用DST_IN混合模式实现渐隐效果
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            // 3. 绘制渐变矩形（从顶部开始，只在渐变区域绘制）
            canvas.drawRect(0f, 0f, parent.width.toFloat(), topFadeHeight, paint)
        }

        // 底部部分（从下往上透明→不透明，使用DST_IN）
        if (bottomFadeHeight > 0) {
            val bottomColors = intArrayOf(
                Color.parseColor("#FFFFFFFF"),
                Color.parseColor("#00FFFFFF")
            )

            // Mirrored gradient over the last bottomFadeHeight pixels: full alpha where it starts
            // and zero at the bottom edge.
            paint.shader = LinearGradient(
                0f,
                parent.height - bottomFadeHeight,
                0f,
                parent.height.toFloat(),
                bottomColors,
                null,
                Shader.TileMode.CLAMP
            )

            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            canvas.drawRect(
                0f,
                parent.height - bottomFadeHeight,
                parent.width.toFloat(),
                parent.height.toFloat(),
                paint
            )
        }

        paint.xfermode = null
        paint.shader = null

        // Restoring composites the masked layer back onto the RecyclerView's canvas.
        canvas.restoreToCount(savedLayerId)
    }

    enum class Edge {
        TOP_AND_BOTTOM, // 上下边缘渐变（默认）
        RIGHT,         // 右侧边缘渐隐
        TOP // 仅顶部边缘渐变
    }

    companion object SizeHelper {
        fun getPaddingSize(height: Int?) =
            clampSize(maxSize = DensityUtils.dp2px(20f), size = height)

        fun getEdgeShortSize(height: Int?) =
            clampSize(maxSize = DensityUtils.dp2px(10f), size = height)

        fun getEdgeLongSize(height: Int?) =
            clampSize(maxSize = DensityUtils.dp2px(40f), size = height)

        fun getEdgeFadeSize(height: Int? = null) =
                clampSize(maxSize = DensityUtils.dp2px(20f), size = height)


        /**
         * A null height yields the cap, zero or less yields 0, and otherwise the result is half
         * the height bounded by the cap: with a cap of 120, height 60 gives 30 and height 400
         * gives 120.
         */
        fun clampSize(maxSize: Int, size: Int?): Int =
            size?.let { if (it <= 0) 0 else minOf(maxSize, it / 2) } ?: maxSize
    }
}
