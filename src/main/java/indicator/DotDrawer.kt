/*
 * Draws dot-style indicators: draw() first paints every item as a circle in options.e(), then
 * overlays the highlight chosen by options.h(). The highlight is a sliding dot, a stretching worm,
 * a shrinking and growing pair, or a colour crossfade. Every x position comes from
 * IndicatorHelper.calculateItemCenter, and the vertical centre comes from halving startOffset. The
 * progress value options.i() drives each animation, so measure() must run first to set startOffset
 * and endOffset.
 */
package indicator

import android.graphics.Canvas
import android.graphics.RectF
import config.IndicatorOptions
import app.widget.indicator.IndicatorHelper

/**
 * 点点点
 */
class DotDrawer(indicatorOptions: IndicatorOptions) : BaseDrawer(indicatorOptions) {
    /**
     * Reused by drawWorm on every frame so drawing allocates no new rect.
     */
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // With one item or none nothing is drawn at all, not even the background dots.
        if (options.g() > 1) {
            drawAllDots(canvas)
            drawIndicator(canvas)
        }
    }

    override fun getVisibleCount(): Int {
        // measure stores this as Bounds.second, so for this drawer the larger of options.f() and
        // options.b() replaces the base count.
        return startOffset.toInt()
    }

    private fun drawDot(canvas: Canvas) {
        val selectedPosition = options.c()
        // 当前选中项
        val selectX = IndicatorHelper.calculateItemCenter(options, startOffset, selectedPosition)
        // 下一个
        val nextSelectedPosition = (selectedPosition + 1) % options.g()
        val nextSelectedCoord = IndicatorHelper.calculateItemCenter(options, startOffset, nextSelectedPosition)


        // Linear interpolation: with centres 10 and 30 and progress 0.25, the dot sits at 10 +
        // 20*0.25 = 15.
        val diffX = (nextSelectedCoord - selectX) * options.i()
        drawCircle(canvas, selectX + diffX, IndicatorHelper.halve(startOffset), options.b() / 2)
    }

    /**
     * 缩放动画
     */
    private fun drawScale(canvas: Canvas) {
        val selectedPosition = options.c()
        val selectingPosition = options.i()
        // 当前选中项
        val selectedCoord = IndicatorHelper.calculateItemCenter(options, startOffset, selectedPosition)

        // 从大圆到小圆
        if (selectingPosition < 1) {
            paint.color = argbEvaluator?.evaluate(selectingPosition, options.a(), options.e()) as Int
            drawCircle(
                canvas,
                selectedCoord,
                IndicatorHelper.halve(startOffset),
                options.b() / 2 - (options.b() / 2 - options.f() / 2) * selectingPosition
            )
        }

        // From the last item the growing dot is drawn at x = startOffset/2, its radius rising from
        // endOffset/2 to startOffset/2.
        if (selectedPosition == options.g() - 1) {
            paint.color = argbEvaluator?.evaluate(selectingPosition, options.e(), options.a()) as Int
            drawCircle(
                canvas,
                startOffset / 2,
                IndicatorHelper.halve(startOffset),
                endOffset / 2 + (startOffset / 2 - endOffset / 2) * selectingPosition
            )
        } else {
            // Otherwise the right neighbour, one spacing plus f() away, grows from f()/2 to b()/2
            // and fades from e() to a() as progress rises.
            if (selectingPosition > 0) {
                paint.color = argbEvaluator?.evaluate(selectingPosition, options.e(), options.a()) as Int

                drawCircle(
                    canvas,
                    selectedCoord + options.j() + options.f(),
                    IndicatorHelper.halve(startOffset),
                    options.f() / 2 + (options.b() / 2 - options.f() / 2) * selectingPosition
                )
            }
        }
    }

    /**
     * 移动动画
     */
    private fun drawMove(canvas: Canvas) {
        val selectedPosition = options.c()
        val selectingPosition = options.i()
        val selectedCoord =
            IndicatorHelper.calculateItemCenter(options, startOffset, selectedPosition)


        val y = IndicatorHelper.halve(startOffset)
        paint.color = argbEvaluator?.evaluate(selectingPosition, options.a(), options.e()) as Int

        drawCircle(canvas, selectedCoord, y, options.f() / 2)


        // The two fractions are complementary: at progress 0.3 the selected dot is 30% of the way
        // from a() to e() and the next dot 70%.
        paint.color = argbEvaluator?.evaluate(1 - selectingPosition, options.a(), options.e()) as Int
        // From the last item the second dot sits on item 0's centre, so the move wraps around.
        val nextSelectedCoord: Float =
            if (selectedPosition == options.g() - 1) {
                IndicatorHelper.calculateItemCenter(options, startOffset, 0)
            } else {
                selectedCoord + options.j() + options.f()
            }
        drawCircle(canvas, nextSelectedCoord, y, options.b() / 2)
    }

    private fun drawIndicator(canvas: Canvas) {
        // Default highlight colour; drawScale and drawMove overwrite it for each circle. Styles
        // other than 0, 2, 3, 4 and 5 draw no highlight.
        paint.color = options.a()
        // 按指示器样式绘制
        when (options.h()) {
            3 ->
                drawWorm(canvas)
            4 ->
                drawScale(canvas)
            5 ->
                drawMove(canvas)
            0, 2 ->
                drawDot(canvas)
        }
    }

    /**
     * 绘制所有点
     */
    private fun drawAllDots(canvas: Canvas) {
        val radius = options.f() / 2
        paint.color = options.e()
        for (i in 0 until options.g()) {
            drawCircle(canvas, IndicatorHelper.calculateItemCenter(options, startOffset, i), IndicatorHelper.halve(startOffset), radius)
        }
    }

    private fun drawWorm(canvas: Canvas) {
        val height = options.f()
        val selectingPosition = options.i()
        val selectedPosition = options.c()

        val neighbourSize = options.j() + options.f()
        // 向右
        val selectedCoord =
            IndicatorHelper.calculateItemCenter(options, startOffset, selectedPosition)
        // Worm trace with neighbourSize 20: leftDot moves twice as fast and reaches the neighbour
        // at progress 0.5, then rightDot catches up. At 0.75, leftDot = centre + 20 and rightDot =
        // centre + 10. rightDot feeds the rect's left edge and leftDot its right edge.
        val rightDivider = Math.max((selectingPosition - 0.5f) * neighbourSize * 2, 0f)
        val rightDot = selectedCoord + rightDivider
        // 向左
        val leftDot = selectedCoord + Math.min(selectingPosition * neighbourSize * 2, neighbourSize)

        // 跟rect 再结合看看 这里就是Rect 的 left 、right 属性
        rect.set(
            rightDot - options.f() / 2,
            0f,
            leftDot + options.f() / 2,
            height
        )
        // Using the full height f() as the corner radius rounds both ends.
        canvas.drawRoundRect(rect, height, height, paint)
    }

    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        canvas.drawCircle(cx, cy, radius, paint)
    }
}
