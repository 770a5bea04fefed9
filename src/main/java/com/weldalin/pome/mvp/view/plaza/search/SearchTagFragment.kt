/*
 * Shows a paged list of tags matching the current search query, which it gets from a
 * SearchQueryProvider. The provider is bound in onAttach and must exist before onFragmentVisible
 * reads it. The query is read when the fragment becomes visible with none stored, or is pushed in
 * through onQueryChanged. Pull-to-refresh, load-more, retry and refreshFromTop all go through
 * requestPage, which calls presenter.searchTags. When there is no query, requestPage settles the
 * indicators instead. Results come back through onDataLoaded. The cursor is "0" for the first
 * page, otherwise the id of the last loaded TagDto.
 */
package com.weldalin.pome.mvp.view.plaza.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import controller.ListController
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.PlazaSearchTagDelegate
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.widget.FRefreshLayout
import search.presenter.BaseTagPresenter
import search.presenter.SearchTagPresenter
import search.presenter.TagView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import loading.LoadingHelper
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback

class SearchTagFragment : BaseNormalFragment<TagView, BaseTagPresenter, Any>(),
        TagView,
        SearchQueryProvider.SearchQueryListener,
        RefreshCallback,
        ErrorListener,
        ListController
{

    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mRV: RecyclerView

    // Holds the query string used for requests; null means the current query has not been loaded
    // yet.
    private var selectedId: String? = null
    private val adapter = FAdapter<Any>()
    private lateinit var mAction: SearchQueryProvider

    override fun createPresenter(): BaseTagPresenter {
        return SearchTagPresenter()
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.ic_content_empty, "没有找到对应的内容呢")
    }

    override fun createContentView(
        inflater: LayoutInflater,
        root: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search_tag, root, false)
    }

    override fun initViews(rootView: View) {
        mRefreshView = rootView.findViewById(R.id.refreshLayout)
        mRefreshView.setRefreshCallback(this)
        mRefreshView.setOnLoadMoreListener(this)
        // Retry restarts from the first page, with the list scrolled to the top.
        mLoading = LoadingHelper.create()
            .attachTo(mRefreshView.parent as ViewGroup)
            .onRetry { refreshFromTop() }
            .build()

        // TagDto is the only registered item type, which onLoadMore relies on when it casts the
        // last item.
        adapter.register(TagDto::class.java, PlazaSearchTagDelegate())

        mRV = rootView.findViewById(R.id.recyclerView)
        mRV.itemAnimator = null
        mRV.layoutManager = LinearLayoutManager(context)
        mRV.adapter = adapter
    }

    override fun onFragmentVisible(visible: Boolean) {
        // The visible flag is ignored. A load happens only while no query is stored, so showing
        // the fragment again does not reload unless onQueryChanged cleared the query in the
        // meantime.
        if (selectedId == null) {
            selectedId = mAction.getQuery()
            refreshFromTop()
        }
    }

    //---------------------------

    private fun refreshFromTop() {
        // Scrolls up and shows the loading view before the first-page request is issued.
        mRV.scrollToPosition(0)
        mLoading.showLoading()
        onRefresh(mRefreshView)
    }

    override fun onDataLoaded(lastId: String, data: List<*>?, error: String?) {
        // Refreshing is stopped on both paths. The error path must also finish load-more itself,
        // because loadPage is not called there.
        mRefreshView.stopRefreshing()
        if ((error != null)) {
            mRefreshView.finishLoadMore()
            mLoading.showBanner(InfoBanner.errorBanner(error!!))
        } else {
            ListRefreshUtil.loadPage(mRV, adapter, lastId, data, 0, mRefreshView, mLoading, this)
        }
    }

    //---------------------------

    override fun onQueryChanged(newQuery: String?) {
        // 切换query后重新加载
        if (newQuery != null && isVisible) {
            // A null query, or any change while not visible, only clears selectedId. The next
            // onFragmentVisible then re-reads the query from the provider and reloads.
            selectedId = newQuery
            refreshFromTop()
        } else {
            selectedId = null
        }
    }

    //---------------------------

    override fun onRefresh(v: RefreshLayout) {
        // Cursor "0" always asks for the first page.
        requestPage("0")
    }

    override fun onLoadMore(v: RefreshLayout) {
        // An empty list has no last id to page from, so the load-more indicator is just closed.
        if (adapter.isEmpty()) {
            v.finishLoadMore()
        } else {
            // For example, if the last item has id "57", the next page is requested after "57".
            val lastId = (adapter.items.last() as TagDto).id
            requestPage(lastId)
        }
    }

    private fun requestPage(lastId: String) {
        // 没有 query 不支持请求
        if (selectedId.isNullOrBlank()) {
            // Without a query nothing is requested, so the refresh and load-more indicators and
            // the loading view must be settled here or they keep spinning.
            mRefreshView.stopRefreshing()
            mRefreshView.finishLoadMore()
            // Only a first-page request shows the empty banner; a load-more without a query leaves
            // the current items in place.
            if (lastId == "0") mLoading.showEmpty(getEmptyState())
            return
        }
        // selectedId is non-blank here, as checked above.
        presenter.searchTags(selectedId!!, lastId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes priority over the host context as the query source.
        if (parentFragment is SearchQueryProvider) mAction = parentFragment as SearchQueryProvider
        else if (context is SearchQueryProvider) mAction = context
    }

    companion object {
        fun newInstance(): SearchTagFragment {
            // Takes no arguments; the query comes from the provider at runtime.
            return SearchTagFragment()
        }
    }
}
