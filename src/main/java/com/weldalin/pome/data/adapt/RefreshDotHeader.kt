package com.weldalin.pome.data.adapt

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.weldalin.pome.util.Dimens

/**
 * 下拉刷新头：三个圆点，刷新中依次闪烁。
 */
class RefreshDotHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshHeader {

    private val dots = List(3) { View(context) }
    private var animator: ValueAnimator? = null

    init {
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        val size = Dimens.dp(6f)
        dots.forEach { dot ->
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFF6B71FF.toInt())
            }
            row.addView(dot, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        addView(row, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.dp(60f)))
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 3f).apply {
            duration = 900
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { a ->
                val active = (a.animatedValue as Float).toInt().coerceAtMost(2)
                dots.forEachIndexed { i, dot -> dot.alpha = if (i == active) 1f else 0.3f }
            }
            start()
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animator?.cancel()
        animator = null
        dots.forEach { it.alpha = 1f }
        return 0
    }
}
