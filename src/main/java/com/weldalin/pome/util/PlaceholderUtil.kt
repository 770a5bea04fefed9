package com.weldalin.pome.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 布局加载：先放一个占位容器，布局加载好后交给回调。布局在调用线程上按顺序加载。
 */
class PlaceholderUtil {

    /**
     * @param attach 为 true 时先把加载好的布局加进 parent，否则由回调自己处理
     * @param async 是否允许异步加载；这里总是就地加载
     */
    fun inflate(
        context: Context,
        layoutId: Int,
        parent: ViewGroup,
        attach: Boolean = false,
        async: Boolean = true,
        callback: (View, Int, ViewGroup) -> Unit
    ) {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        if (attach) parent.addView(view)
        callback(view, layoutId, parent)
    }

    companion object {
        /** 列表条目的占位容器，可带背景和一个占位内容 */
        @JvmStatic
        fun createPlaceHolder(context: Context, params: ViewGroup.LayoutParams, background: Drawable?, content: View?): ViewGroup {
            return FrameLayout(context).apply {
                layoutParams = params
                this.background = background
                content?.let { addView(it) }
            }
        }
    }
}
