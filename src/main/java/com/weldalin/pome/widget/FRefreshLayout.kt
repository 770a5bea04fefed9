package com.weldalin.pome.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import listener.ErrorListener

/**
 * 列表页的下拉刷新布局。
 */
class FRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    val isLoadMoreEnabled: Boolean
        get() = mEnableLoadMore

    /** 已加载全部数据（setNoMoreData 设置） */
    val isNoMore: Boolean
        get() = mFooterNoMoreData

    fun setRefreshCallback(listener: OnRefreshListener) {
        setOnRefreshListener(listener)
    }

    /** The list screen that reloads when a failed load is retried. */
    private var errorListener: ErrorListener? = null

    fun setErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    /** 结束下拉刷新动画 */
    fun stopRefreshing() {
        finishRefresh()
    }
}
