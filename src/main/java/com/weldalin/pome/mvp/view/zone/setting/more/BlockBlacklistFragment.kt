/*
 * Shows the user's blacklist as a paged list, where each row can be removed. Pull-to-refresh and
 * load-more both go through loadBlockList, using "0" for the first page or the last row's target
 * id for the next one. The presenter answers in getBlacklistsResult, which passes the page to
 * ListRefreshUtil.loadPage. A removal goes from onMoreAction to the presenter and back through
 * removeResult, which switches to the empty banner once no rows remain.
 */
package com.weldalin.pome.mvp.view.zone.setting.more

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import app.presenter2.BlacklistPresenter
import app.presenter2.BlacklistView
import app.presenter2.UserTargetListPresenter
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.BlockBlacklistDelegate
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.widget.FRefreshLayout
import app.feed.UserTargetItem
import controller.ListController
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback
import loading.LoadingHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout

class BlockBlacklistFragment : BaseFragment<BlacklistView, BlacklistPresenter, Any>(), BlacklistView, MoreSettingView, RefreshCallback, ErrorListener, ListController {
    lateinit var mBlockView: TextView
    lateinit var mRefreshView: FRefreshLayout
    lateinit var mLoading: LoadingHelper.LoadingView
    lateinit var mRV: RecyclerView
    /**
     * Holds only UserTargetItem rows, registered in initView; onLoadMore casts the last row to
     * that type.
     */
    val adapter: FAdapter<Any> = FAdapter<Any>()

    companion object {
        fun newInstance(): BlockBlacklistFragment {
            return BlockBlacklistFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_block_blacklist

    override fun createPresenter(): BlacklistPresenter = UserTargetListPresenter()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mBlockView = rootView.findViewById(R.id.block_count)
        mRefreshView = rootView.findViewById(R.id.refresh)
        mRefreshView.setRefreshCallback(this)
        mRefreshView.setErrorListener(this)
        // loading
        mLoading = LoadingHelper.create().attachTo(mRefreshView.parent as ViewGroup, mRefreshView.layoutParams)
                .setRetryAction { refreshList() }
                .build()
        adapter.register(UserTargetItem::class.java, BlockBlacklistDelegate(this))
        mRV = rootView.findViewById(R.id.recycler_view)
        // With no item animator, removals and page loads change the list without animation.
        mRV.itemAnimator = null
        mRV.layoutManager = LinearLayoutManager(context)
        mRV.adapter = adapter
        // 加载数据
        refreshList()
    }

    /**
     * Shows the loading state, then reuses the pull-to-refresh path; this same call is also used
     * for the first load and for retry.
     */
    private fun refreshList() {
        mLoading.showLoading()
        onRefresh(mRefreshView)
    }

    private fun loadBlockList(lastId: String?) {
        // The presenter is cleared before each query, for the first page and for later pages
        // alike.
        presenter.clear()
        presenter.setQuery(lastId)
    }

    override fun obtainChildFragmentManager(): FragmentManager = childFragmentManager

    override fun onRefresh(v: RefreshLayout) {
        // "0" is the cursor for the first page, and it comes back as lastId in
        // getBlacklistsResult.
        loadBlockList("0")
    }

    override fun onLoadMore(v: RefreshLayout) {
        // With no rows there is no cursor to page from, so load-more ends without making a
        // request.
        if (adapter.isEmpty()) {
            // 空数据不触发加载更多
            v.finishLoadMoreWithNoMoreData()
        } else {
            // The cursor is the last row's target id. For example, if the last row's target.id is
            // "42", the next request is setQuery("42").
            val last = adapter.items.last() as UserTargetItem
            val lastId = last.target.id
            loadBlockList(lastId)
        }
    }

    override fun onMoreAction(item: UserTargetItem) {
        presenter.removeBlacklist(item)
    }

    override fun getBlacklistsResult(lastId: String, data: List<UserTargetItem>?, e: String?) {
        // Runs on both success and error, so the refresh indicator always stops.
        mRefreshView.finishRefresh()
        if (showToastIfNotNull(e)) {
            // On error the loading view shows a banner built from the message, and its retry
            // action reloads the first page.
            mLoading.showError(InfoBanner.errorBanner(e!!))
        } else {
            ListRefreshUtil.loadPage(mRV, adapter, lastId, data, 0, mRefreshView, mLoading, this)
        }
    }

    override fun getBlockCount(count: Int?, e: String?) {
        if (showToastIfNotNull(e)) return
        // A null count is shown as 0.
        mBlockView.text = "已屏蔽提问 " + (count ?: 0) + " 次"
    }

    override fun removeResult(item: UserTargetItem, e: String?) {
        if (showToastIfNotNull(e)) return
        adapter.removeItem(item)
        // When the last row is removed, the list switches to the empty banner from getEmptyState.
        if (adapter.isEmpty()) {
            mLoading.showEmpty(getEmptyState())
        }
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.ic_collection_empty_position, "暂时没有拉黑用户")
    }

}
