/*
 * Wraps a ViewPager2 in a FrameLayout so it can be set up from XML attributes and can share touch
 * handling with its parent. The pager is attached as the only child during construction, and then
 * the bannerPadding and pageMargin attributes are applied to it. onInterceptTouchEvent asks
 * ancestors not to intercept on touch-down. It withdraws that request as soon as the movement is
 * not clearly horizontal.
 */
package com.weldalin.pome.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.weldalin.pome.R
import kotlin.math.abs

class BannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val viewPager = ViewPager2(context)
    private var bannerPadding = 0
    private var pageMargin = 0

    init {
        viewPager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        attachViewToParent(viewPager, 0, viewPager.layoutParams)
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs ?: return
        // Only attributes present in XML are applied. A missing value leaves the padding at 0 and
        // the page transformer unset.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView)
        if (typedArray.hasValue(R.styleable.BannerView_bannerPadding)) {
            setBannerPadding(typedArray.getDimensionPixelSize(R.styleable.BannerView_bannerPadding, 0))
        }
        if (typedArray.hasValue(R.styleable.BannerView_pageMargin)) {
            setPageMargin(typedArray.getDimensionPixelSize(R.styleable.BannerView_pageMargin, 0))
        }
        typedArray.recycle()
    }

    fun getViewPager2(): ViewPager2 = viewPager

    // viewpager2要使用横向滑动，需要下列代码

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2
    private var touchStartX = 0f
    private var touchStartY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
                // Blocking on touch-down gives the pager the first claim on every gesture. The
                // later cases decide whether to hand it back.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - touchStartX
                val dy = ev.y - touchStartY
                val absDx = abs(dx)
                val absDy = abs(dy)
                // viewpager水平滚动且手指水平滑动时保持拦截，否则交还父布局
                if (viewPager.orientation != ViewPager2.ORIENTATION_HORIZONTAL || !(absDx > touchSlop && absDx > absDy)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(ev)
    }


    fun <T : RecyclerView.ViewHolder?> setAdapter(adapter: RecyclerView.Adapter<T>) {
        viewPager.adapter = adapter
    }

    fun setBannerPadding(padding: Int) {
        bannerPadding = padding
        // The cast assumes the pager's inner RecyclerView is its child 0. Padding goes on that
        // RecyclerView, not on the pager, so that neighbouring pages show.
        val recyclerView = viewPager[0] as RecyclerView// 页面滚动的RecyclerView
        // 左右留出 padding 并关闭 clipToPadding，使相邻页面可见
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false
    }

    fun setPageMargin(margin: Int) {
        pageMargin = margin
        // Replaces any page transformer set earlier.
        viewPager.setPageTransformer(MarginPageTransformer(margin))
    }
}
