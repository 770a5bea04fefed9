package com.weldalin.pome.mvp.view.zone.homepage

import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import loading.LoadingHelper
import ui.state.StateViewFactory

/**
 * 个人页列表的状态视图：默认状态视图外套一层 NestedScrollView，
 * 空/错误状态在 CoordinatorLayout 里也能随头部一起滚动。
 */
object NestedScrollWrapper {

    @JvmStatic
    fun buildScrollView(parent: ViewGroup): LoadingHelper.LoadingView {
        val states = StateViewFactory()
        return LoadingHelper.create { loading, _, state ->
            NestedScrollView(loading.context).apply {
                isFillViewport = true
                addView(
                    states.createView(loading, null, state),
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }
        }.attachTo(parent)
    }
}
