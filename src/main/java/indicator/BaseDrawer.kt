/*
 * Shared base for indicator drawers, holding the options, one anti-aliased paint and a single
 * reused Bounds. measure() sets startOffset and endOffset from options.f() and options.b(), then
 * fills Bounds with the total width and getVisibleCount(), which subclasses may override. Drawing
 * code should run after measure, since both offsets stay 0 until it does.
 */
package indicator

import android.animation.ArgbEvaluator
import android.graphics.Paint
import config.IndicatorOptions
import app.range.MathUtils

abstract class BaseDrawer(mIndicatorOptions: IndicatorOptions) : Drawer {
    protected var startOffset = 0f

    protected var endOffset = 0f

    protected var options: IndicatorOptions
    protected var paint: Paint
    private val bounds: Bounds

    protected var argbEvaluator: ArgbEvaluator? = null

    init {
        this.options = mIndicatorOptions
        this.paint = Paint().apply { isAntiAlias = true }
        this.bounds = Bounds()
        // 缩放与移动样式需要颜色渐变
        if (options.h() == 4 || options.h() == 5) {
            argbEvaluator = ArgbEvaluator()
        }
    }

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): Bounds {
        startOffset = MathUtils.max(options.f(), options.b())
        endOffset = MathUtils.min(options.f(), options.b())
        bounds.set(getTotalWidth(), getVisibleCount())
        return bounds
    }

    protected open fun getVisibleCount(): Int {
        return options.k().toInt() + 1
    }

    protected fun getTotalWidth(): Int {
        val count = options.g()
        val spacing = options.j()
        // Example: 3 items, spacing 10 and offsets 12 and 8 give 10*2 + 12 + 2*8 = 48.
        return (spacing * (count - 1) + startOffset + (count - 1) * endOffset).toInt()
    }

    protected fun isSymmetric(): Boolean {
        return options.f() == options.b()
    }

    inner class Bounds {
        var first: Int = 0
        var second: Int = 0

        operator fun set(first: Int, second: Int) {
            this.first = first
            this.second = second
        }
    }
}
