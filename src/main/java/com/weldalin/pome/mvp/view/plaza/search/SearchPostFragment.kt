/*
 * Shows a paged list of posts for the current search keyword, loaded through the presenter and
 * handed to ListRefreshUtil together with FAdapter. The keyword comes from a SearchQueryProvider
 * found in onAttach: the parent fragment first, otherwise the hosting context. The fragment reads
 * it on its first lazy load or receives it through onQueryChanged. A refresh loads from id "0",
 * and load-more passes the last post's id together with the running count of loaded items, which
 * onDataLoaded restarts whenever the id is "0". A null keyword marks the list as stale, so the
 * next lazy load fetches again.
 */
package com.weldalin.pome.mvp.view.plaza.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import controller.ListController

import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.post.PostImageTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImagesTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostTextDelegate
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.rv.LinearItemDecoration

import app.feed.ImagePost
import app.feed.BasicPost
import app.feed.PostItem
import app.feed.SingleImagePost

import app.content.InfoBanner

import search.presenter.BasePostPresenter
import search.presenter.SearchPostPresenter

import loading.LoadingHelper

import com.scwang.smart.refresh.layout.api.RefreshLayout

import listener.PostVisibilityListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * <p>搜索全局 Post</p>
 */
class SearchPostFragment : BaseNormalFragment<Any, BasePostPresenter, Any>(), PostVisibilityListener,
    PostListView, OnRefreshListener, SearchQueryProvider.SearchQueryListener, OnLoadMoreListener, ListController {

    companion object {
        fun newInstance(): SearchPostFragment {
            return SearchPostFragment()
        }
    }

    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mRV: RecyclerView
    private lateinit var mLoading: LoadingHelper.LoadingView

    private lateinit var mAction: SearchQueryProvider
    private var keyword: String? = null

    /**
     * Loads only while keyword is null. A blank query is stored as an empty string rather than
     * null, so later lazy loads skip it.
     */
    override fun onLazyLoad() {
        if (keyword == null) {
            keyword = mAction.getQuery()
            refreshList()
        }
    }

    override fun createPresenter(): BasePostPresenter {
        return SearchPostPresenter()
    }

    private fun refreshList() {
        // The list jumps to the top and shows its loading state before the first page is
        // requested.
        mRV.scrollToPosition(0)
        mLoading.showLoading()
        // onRefresh is the refresh callback, so this starts a load from id "0".
        onRefresh(mRefreshView)
    }

    /**
     * With no usable keyword no request is made: load-more is finished and an empty page is passed
     * to onDataLoaded under the same id.
     */
    fun loadPosts(newest: String, wantSize: Int) {
        val k = keyword
        if (k.isNullOrBlank()) {
            mRefreshView.finishLoadMore()
            onDataLoaded(newest, emptyList<Any>(), null)
        } else {
            presenter.searchPosts(k, newest, wantSize)
        }
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.ic_nav_discover, "没有找到对应的内容呢")
    }

    /**
     * Refresh is always finished. On an error, load-more is finished too and an error banner is
     * shown, whose retry runs refreshList. loadedCount example: a refresh with 20 items gives 20,
     * and a next page of 15 gives 35.
     */
    override fun onDataLoaded(lastId: String, data: List<*>?, error: String?) {
        mRefreshView.finishRefresh()
        if (showToastIfNotNull(error)) {
            mRefreshView.finishLoadMore()
            mLoading.showError(InfoBanner.errorBanner(error!!))
        } else {
            val refresh = lastId == "0"
            loadedCount = (if (refresh) 0 else loadedCount) + (data?.size ?: 0)
            ListRefreshUtil.loadPage(mRV, adapter, lastId, data, 0, mRefreshView, mLoading, this)
        }
    }

    override fun onPostClicked(postVo: PostItem) {
        presenter.onPostClicked(postVo)
    }

    /**
     * The fragment reloads at once only while visible. A hidden page clears its keyword, so its
     * next onLazyLoad reads whatever query the provider holds then.
     */
    override fun onQueryChanged(query: String?) {
        if (query == null) {
            keyword = null
        } else {
            if (isVisible) {
                keyword = query
                refreshList()
            } else {
                keyword = null
            }
        }
    }

    override fun provideFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    /**
     * If neither the parent fragment nor the context is a SearchQueryProvider, mAction stays
     * uninitialized and the first onLazyLoad throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val queryProvider = parentFragment
        if (queryProvider is SearchQueryProvider) {
            mAction = queryProvider
        } else if (context is SearchQueryProvider) {
            mAction = context
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_plaza_search_post, container, false)
    }

    override fun initViews(rootView: View) {
        mRefreshView = rootView.findViewById(R.id.refreshLayout)
        mRefreshView.setOnRefreshListener(this)
        mRefreshView.setOnLoadMoreListener(this)
        // The loading view wraps the refresh layout's parent, so error and empty banners cover the
        // whole list area.
        mLoading = LoadingHelper.getDefault()
            .wrap(mRefreshView.parent as ViewGroup)
            .withRetry { refreshList() }
            .showLoading()

        // Each post class gets its own delegate. Items of any other class have no registered
        // delegate.
        adapter.register(BasicPost::class.java, PostTextDelegate(this))
        adapter.register(SingleImagePost::class.java, PostImageTextDelegate(this))
        adapter.register(ImagePost::class.java, PostImagesTextDelegate(this))

        mRV = rootView.findViewById(R.id.recyclerView)
        mRV.itemAnimator = null
        mRV.layoutManager = LinearLayoutManager(requireContext())
        mRV.addItemDecoration(
            LinearItemDecoration(Dimens.dividerSize, ContextCompat.getColor(requireContext(), R.color.listDivider)).apply {
                end(true)
            })
        mRV.adapter = adapter
    }

    /**
     * Created when the fragment is constructed, so it already exists when initViews registers
     * delegates on it.
     */
    private val adapter = FAdapter<Any>()
    private var loadedCount = 0
    fun onViewDestroyed() {
    }

    override fun onRefresh(v: RefreshLayout) {
        loadPosts("0", 0)
    }

    override fun onLoadMore(v: RefreshLayout) {
        // An empty list has no last id to page from, so load-more just ends. Otherwise the last
        // item is cast to PostItem for its id.
        if (adapter.isEmpty()) {
            v.finishLoadMore()
        } else {
            loadPosts((adapter.items.last() as PostItem).id, loadedCount)
        }
    }

    /**
     * On an error nothing is added; otherwise the new post goes to the end of the current list.
     */
    override fun onPostAdded(postVo: PostItem, error: String?) {
        if (showToastIfNotNull(error)) return
        adapter.appendItem(postVo)
    }

    override fun onPostUpdated(postVo: PostItem) {
    }

}
