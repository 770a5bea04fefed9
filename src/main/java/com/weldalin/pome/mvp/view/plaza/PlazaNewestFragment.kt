/*
 * Shows a refreshable RecyclerView feed of posts for the type passed in its arguments.
 * Pull-to-refresh, adapter preload, the loading retry and returning from a post all reach
 * requestFeed, which asks the presenter for a page by cursor. Results come back through show,
 * which hands the page to ListRefreshUtil and then reapplies decoration. Layout, delegates, ads
 * and auto-scroll go through a PlazaFeedListController built in initViews, so the list methods
 * need initViews to have run. A ParentListener taken from the parent fragment or host context
 * receives the RecyclerView and its scroll requests.
 */
package com.weldalin.pome.mvp.view.plaza

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.content.InfoBanner
import app.feed.AdItem
import app.feed.PostItem
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import util.EventBusHelper
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.ReportHelper
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.PlazaNoticeDelegate
import com.weldalin.pome.data.dto.PlazaNoticeDto
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.presenter.plaza.ContentPresenter
import com.weldalin.pome.mvp.presenter.plaza.PlazaListView
import com.weldalin.pome.mvp.presenter.plaza.PlazaTypePostPresenter
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.SubscriptionUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import event.EventSubscriptionStateChange
import controller.ListController
import cc.PostActionListener
import postview.ParentListener
import io.reactivex.android.schedulers.AndroidSchedulers
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback
import loading.LoadingHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 广场fragment
 */
class PlazaNewestFragment : BaseNormalFragment<PlazaListView, ContentPresenter, Any>(), PlazaListView,
                            PlazaFeedPostActions, PlazaPostActions,
                            (View) -> Unit, RefreshCallback, ErrorListener, ListController,
                            FAdapter.OnPreloadListener, PostActionListener {

    companion object {

        /**
         * 输入对应的类型，换取PlazaNewestFragment
         */
        fun newInstance(type: String): PlazaNewestFragment {
            // Stores the type under "type", where onCreate reads it back with "imageText" as the
            // default.
            val bundle = Bundle()
            bundle.putString("type", type)
            val fragment = PlazaNewestFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds "imageText" until onCreate replaces it; it picks both the request type and the list
     * style key.
     */
    private var type = "imageText"

    private val adapter = FAdapter<Any>()

    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mLoading: LoadingHelper.LoadingView

    /**
     * Set in onAttach only when the parent fragment or context implements ParentListener;
     * onFragmentVisible and refreshListStyle use it without a check, so the host must provide one.
     */
    private lateinit var mAction: ParentListener

    /**
     * Non-null once subscribed, so subscribeEvents registers at most once per fragment instance.
     */
    private var eventSubscriber: EventBusHelper.EventSubscriber<*>? = null

    private lateinit var mRV: RecyclerView
    private lateinit var mListController: PlazaFeedListController

    /**
     * Number of PlazaNoticeDto items among the first two items of the latest first page, passed to
     * updateDecoration.
     */
    private var noticeCount = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        // The parent fragment is checked first, so it wins when both it and the context implement
        // ParentListener.
        when {
            fragment is ParentListener -> mAction = fragment
            context is ParentListener -> mAction = context
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        type = requireArguments().getString("type", "imageText")
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_recycler_feed, parent, false)
    }

    override fun initViews(rootView: View) {
        mRefreshView = rootView.findViewById(R.id.refreshLayout)
        mRefreshView.setOnRefreshListener(this)
        mRefreshView.setOnLoadMoreListener(this)
        // Automatic load-more is off; further pages come from onPreload or requestNext instead.
        mRefreshView.setEnableAutoLoadMore(false)
        mRefreshView.setEnableLoadMoreWhenContentNotFull(false)
        // Retry calls onRefresh(mRefreshView), which requests the first page with cursor "0".
        mLoading = LoadingHelper.create().attach(mRefreshView.parent as ViewGroup).setRetry { onRefresh(mRefreshView) }.build()
        // Threshold 6 with this fragment as listener; onPreload is the callback.
        adapter.enablePreload(6, this)
        mListController = PlazaFeedListController(
                fragment = this,
                adapter = adapter,
                postAction = this,
                listStyleAction = this,
                listStyleKey = { getListStyle() },
                scrollListener = { recyclerView, position -> mAction.scrollTo(recyclerView, position) },
                onAutoScroll = { page, isRefresh -> presenter.refreshAdsAt(page, isRefresh) }
        )
        // Controller delegates are registered before the notice delegate and before the controller
        // attaches to the RecyclerView.
        mListController.registerDelegates()
        adapter.register(PlazaNoticeDto::class.java, PlazaNoticeDelegate(this))
        mRV = rootView.findViewById(R.id.recyclerView)
        mListController.attach(mRV)
    }

    private fun resetList() {
        // Shows the loading view and scrolls to the top before requesting the first page, so the
        // new page starts from position 0.
        mLoading.showLoading()
        mRV.scrollToPosition(0)
        onRefresh(mRefreshView)
    }

    private fun requestFeed(cursor: String) {
        // Only "newest" is renamed, to "all"; for example "imageText" is sent unchanged.
        val type = when (type) {
            "newest" -> "all"
            else -> type
        }
        // The third argument is true only when the controller is initialized and in waterfall
        // layout.
        presenter.loadContent(type, cursor, isAllLoaded())
    }

    private fun loadCurrentPage() {
        mListController.updateDecoration(noticeCount)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Rebinds every item on each visibility change, whether shown or hidden.
        adapter.notifyDataSetChanged()
        if (this::mListController.isInitialized) {
            mListController.refreshDecorationColor()
        }
        if (this::mLoading.isInitialized) {
            applyLoadingTheme(mLoading)
        }
    }

    /**
     * Subscribes on every call (guarded against repeats), reloads from the top only when visible,
     * and always hands mRV to the parent.
     */
    override fun onFragmentVisible(visible: Boolean) {
        subscribeEvents()
        if (visible) {
            resetList()
        }
        mAction.setList(mRV)
    }

    override fun onPreload() {
        // 那如果是游客的话就不展示了
        if (!SessionManager.isGuest() && !mRefreshView.isLoading) {
            onLoadMore(mRefreshView)
        }
    }

    /**
     * After a layout toggle: reset the layout, reapply decoration, re-register the list with the
     * parent, record the toggle, then reload from cursor "0".
     */
    override fun refreshListStyle() {
        mListController.resetLayout()
        loadCurrentPage()
        mAction.setList(mRV)
        AppAnalytics.trackLayoutToggle(isAllLoaded())
        requestFeed("0")
    }


    fun isAllLoaded(): Boolean {
        // False until initViews has built the controller.
        return this::mListController.isInitialized && mListController.isWaterfall
    }

    /**
     * The empty text depends on the postAction feature flag.
     */
    override fun getEmptyState() = InfoBanner(R.drawable.icon_empty, if (!AppConfig.config.feature.postAction) "功能维护中，暂时无法使用" else "暂时没有动态可以看呢")

    /**
     * 请求下一个也
     */
    fun requestNext() {
        onLoadMore(mRefreshView)
    }

    /**
     * 得到当前列表的样式
     */
    fun getListStyle(): String {
        // Any type other than "imageText" or "newest" gets the daily style key.
        return if (type == "imageText") {
            "plaza_image_text_list_style"
        } else if (type == "newest") {
            "plaza_newest_list_style"
        } else {
            "plaza_daily_list_style"
        }
    }

    override fun createPresenter(): ContentPresenter {
        return PlazaTypePostPresenter()
    }

    override fun invoke(v: View) {
        onClickView(v)
    }

    fun subscribeEvents() {
        if (eventSubscriber != null) return
        eventSubscriber = object : EventBusHelper.EventSubscriber<EventSubscriptionStateChange>(
                EventSubscriptionStateChange::class.java,
                bindUntilEvent(FragmentEvent.DESTROY),
                AndroidSchedulers.mainThread()
        ) {
            override fun accept(event: EventSubscriptionStateChange) {
                // Updates the subscription state of this user's items already in the adapter.
                SubscriptionUtil.updateSubscription(adapter, event.targetUserId, event.isSubscribed)
            }
        }.subscribe()
    }

    override fun getChildManager(): FragmentManager = childFragmentManager

    override fun show(lastId: String, list: List<*>?, error: String?) {
        mRefreshView.finishRefresh()
        // On error both refresh and load-more indicators stop and a banner is shown; the list is
        // left as it was.
        if ((error != null)) {
            mRefreshView.finishLoadMore()
            mLoading.showBanner(InfoBanner.errorBanner(error!!))
        } else {
            // Cursor "0" marks a first page, the only case that recounts notices; e.g. [notice,
            // post, notice] takes [notice, post] and gives 1.
            if (lastId == "0") {
                noticeCount = list!!.take(2).count { it is PlazaNoticeDto }
            }
            ListRefreshUtil.loadPage(mRV, adapter, lastId, list, 0, mRefreshView, mLoading, this)
            // Posted so the decoration update runs after ListRefreshUtil has changed the list.
            mRV.post {
                loadCurrentPage()
            }
        }
    }

    override fun insertAd(adVo: AdItem, position: Int) {
        mListController.insertAd(adVo, position)
    }

    override fun onReport(postVo: PostItem) {
        ReportHelper.reportPost(requireContext(), postVo.id)
    }

    fun onRefresh3() {
        if (!this::mListController.isInitialized) return
        mListController.requestAutoScroll()
    }

    override fun onHide(postVo: PostItem) {
        // Request code 100 matches onActivityResult, which reloads the list on RESULT_OK.
        PostNavigator.openPostFromFragment(this, postVo, 100)
    }

    override fun deletePostResult(postVo: PostItem, error: String?) {
        if (error != null) return
        // The item is removed only when the delete returned no error.
        adapter.removeItem(postVo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            resetList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the controller once the view is gone; initViews builds a new one for the next
        // view.
        mListController.release()
    }

    fun onClickView(v: View) {

    }

    override fun removeAd(adVo: AdItem) {
        mListController.removeAd(adVo)
    }

    fun isNetworkAvailable(): Boolean {
        return SessionManager.requireLogin(requireContext())
    }

    override fun onRefresh() {
        if (this::mLoading.isInitialized) {
            // Skips the reset while the loading view reports status 1.
            if (mLoading.getStatus() != 1) {
                // 重新加载页面
                resetList()
            }
        }
    }

    override fun onRefresh(v: RefreshLayout) {
        requestFeed("0")
    }

    override fun onLoadMore(v: RefreshLayout) {
        if (isNetworkAvailable()) {
            // An empty adapter has nothing to continue from, so load-more just stops.
            if (adapter.isEmpty()) {
                v.finishLoadMore()
            } else {
                // The next page cursor is the controller's lastAdId.
                requestFeed(mListController.lastAdId)
            }
        } else {
            // When requireLogin returns false, the spinner stops without a request.
            v.finishLoadMore()
        }
    }
}
