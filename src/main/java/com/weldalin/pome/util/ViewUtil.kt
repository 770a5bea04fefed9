package com.weldalin.pome.util

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 视图工具：防重复点击、显示隐藏、TextView 图标、状态栏适配。
 */
object ViewUtil {

    private const val DOUBLE_CLICK_INTERVAL = 500L
    private var lastClickView = 0
    private var lastClickTime = 0L

    /** 同一视图在 500ms 内的第二次点击返回 true */
    @JvmStatic
    fun isDoubleClick(view: View?): Boolean {
        val now = SystemClock.elapsedRealtime()
        val id = System.identityHashCode(view)
        val double = id == lastClickView && now - lastClickTime < DOUBLE_CLICK_INTERVAL
        lastClickView = id
        lastClickTime = now
        return double
    }

    @JvmStatic
    fun isFastClick(view: View?): Boolean = isDoubleClick(view)

    /** 记录一次点击，用于后续的重复点击判断 */
    @JvmStatic
    fun handleClick(view: View?): Boolean = isDoubleClick(view)

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = setVisibleOrGone(view, visible)

    @JvmStatic
    fun setVisibleOrGone(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleOrInvisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun show(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }

    @JvmStatic
    fun hide(vararg views: View?) = views.forEach { it?.visibility = View.GONE }

    @JvmStatic
    fun visibleAll(vararg views: View?) = show(*views)

    @JvmStatic
    fun goneAll(vararg views: View?) = hide(*views)

    @JvmStatic
    fun setRightDrawable(view: TextView, drawable: Drawable?) {
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val d = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelative(d[0], d[1], drawable, d[3])
    }

    @JvmStatic
    fun setRightDrawableRes(view: TextView, resId: Int) =
        setRightDrawable(view, if (resId != 0) ContextCompat.getDrawable(view.context, resId) else null)

    @JvmStatic
    fun setDrawableStart(view: TextView, drawable: Drawable?) {
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val d = view.compoundDrawablesRelative
        view.setCompoundDrawablesRelative(drawable, d[1], d[2], d[3])
    }

    @JvmStatic
    fun setLeftDrawableRes(view: TextView, resId: Int) =
        setDrawableStart(view, if (resId != 0) ContextCompat.getDrawable(view.context, resId) else null)

    /** 顶部内边距加上状态栏高度 */
    @JvmStatic
    fun fitStatusBar(view: View?) {
        view ?: return
        view.setPadding(view.paddingLeft, view.paddingTop + Dimens.statusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    /** 顶部外边距加上状态栏高度 */
    @JvmStatic
    fun addStatusBarTopMargin(view: View?) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin += Dimens.statusBarHeight()
        view.layoutParams = lp
    }

    /** 给视图组的每个子视图顶部外边距加上状态栏高度 */
    @JvmStatic
    fun addTopMarginToAll(view: View?) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) addStatusBarTopMargin(view.getChildAt(i))
        } else {
            addStatusBarTopMargin(view)
        }
    }
}
