/*
 * Shows the followed-users feed in a pull-to-refresh list, linking a PlazaPostListPresenter to a
 * FAdapter through a PlazaFeedListController. Every page request goes through loadFeed, which
 * records the current user and follow setting. The presenter answers through show, showFollowTags
 * and the ad callbacks, and show hands each page to ListRefreshUtil with a header count and a
 * version check. Full reloads start at refreshList, which shows loading, scrolls to the top and
 * re-enters onRefresh, so the feature flag is checked every time. Event-bus subscribers, created
 * when the fragment becomes visible, either refresh at once or set staleWhenHidden so the next
 * visibility reloads.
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
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import app.feed.AdItem
import app.feed.FeedItem
import app.feed.ItemList
import app.feed.PostItem
import app.route.DeepLinkRouter
import util.EventBusHelper
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.ReportHelper
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.FollowTagListDelegate
import com.weldalin.pome.data.adapt.delegate.PlazaNoticeDelegate
import com.weldalin.pome.data.dto.PlazaNoticeDto
import com.weldalin.pome.data.event.EventTagPreferenceChange
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.presenter.plaza.FollowPlazaView
import com.weldalin.pome.mvp.presenter.plaza.PlazaPostListPresenter
import com.weldalin.pome.mvp.presenter.plaza.PlazaTabPresenter
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.SubscriptionUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import event.EventClubJoined
import event.EventSubscriptionStateChange
import postview.ParentListener
import io.reactivex.android.schedulers.AndroidSchedulers
import controller.ListController
import listcontract.ListStyleAction
import cc.PostActionListener
import listcontract.Refreshable
import loading.LoadingHelper

/**
 * Implements the refresh, load-more, preload and post-action callbacks itself, so this one
 * instance is passed as the listener to the refresh view, the adapter and the list controller.
 */
class PlazaFollowFragment: BaseNormalFragment<FollowPlazaView, PlazaTabPresenter, Any>(), FollowPlazaView,
    com.scwang.smart.refresh.layout.listener.OnLoadMoreListener,
    com.scwang.smart.refresh.layout.listener.OnRefreshListener,
    Refreshable,
    ListStyleAction,
    FAdapter.OnPreloadListener,
    PlazaPostActions,
    ListController,
    View.OnClickListener,
    PostActionListener
{

    companion object {

        /**
         * Handed to the list controller through the listStyleKey lambda.
         */
        private const val LIST_STYLE_KEY = "plaza_follow_list_style"

        fun newInstance(): PlazaFollowFragment = PlazaFollowFragment()
    }

    private lateinit var loading: LoadingHelper.LoadingView
    private lateinit var refreshView: FRefreshLayout
    private lateinit var recyclerView: RecyclerView
    // The three subscriber fields are non-null once subscribeEvents has created them, so repeated
    // visibility never subscribes twice.
    private var tagChangeSubscription: EventBusHelper.EventSubscriber<*>? = null
    private var followChangeSubscription: EventBusHelper.EventSubscriber<*>? = null
    private var likeSubscription: EventBusHelper.EventSubscriber<*>? = null
    // Set when a tag change arrives while loading.status() is 1; show clears it and calls
    // presenter.reload after the next first-page result.
    private var pendingReload = false
    // Set by event handlers while the fragment is not visible; onFragmentVisible then forces a
    // refresh and clears it.
    private var staleWhenHidden = false
    // Snapshot taken by loadFeed and compared in onFragmentVisible to detect an account or
    // follow-setting change.
    private var lastUserId: String? = null
    private var lastFollowState: Boolean? = null
    private var listener: ParentListener? = null
    // Incremented for each first-page result in show; the lambda passed to ListRefreshUtil
    // compares its captured copy against this value.
    private var loadVersion = 0

    private val adapter = FAdapter<Any>()
    private lateinit var listController: PlazaFeedListController
    // Number of leading ItemList or PlazaNoticeDto rows, from 0 to 2, passed to ListRefreshUtil
    // and to the decoration update.
    private var headerCount = 0

    // Prefers the parent fragment as ParentListener and falls back to the host context; if neither
    // implements it, listener stays null and the scroll and setList calls are skipped.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is ParentListener) {
            listener = parent
        } else if (context is ParentListener) {
            listener = context
        }
    }

    override fun createPresenter(): PlazaTabPresenter = PlazaPostListPresenter()

    // Picks one of two banners based on the postAction feature flag; the second adds configured
    // text and an action that opens the configured route through DeepLinkRouter.
    override fun getEmptyState(): InfoBanner {
        if (!AppConfig.config.feature.postAction) {
            return InfoBanner(
                R.drawable.img_empty,
                "\u529f\u80fd\u7ef4\u62a4\u4e2d\uff0c\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528",
                dismissible = false
            )
        }
        return InfoBanner(
            R.drawable.img_empty,
            "\u5173\u6ce8\u7684\u4eba\u6682\u65f6\u6ca1\u6709\u65b0\u52a8\u6001\uff0c\u53bb\u63a8\u8350\u9875\u770b\u770b\u5427~",
            AppConfig.config.style.followEmptyText,
            {
                DeepLinkRouter.openLink(requireContext(), AppConfig.config.style.followEmptyRoute)
            },
            false
        )
    }

    // False until initViews has built the list controller, even if the adapter holds items; sent
    // to the presenter with each page request.
    val hasListItems: Boolean
        get() = ::listController.isInitialized && adapter.isNotEmpty()

    override fun initViews(rootView: View) {
        refreshView = rootView.findViewById(R.id.swipe_refresh)
        refreshView.setOnRefreshListener(this)
        refreshView.setOnLoadMoreListener(this)
        loading = LoadingHelper.getDefault()
            .wrap(refreshView.parent as ViewGroup)
            .withRetry {
                refreshList()
            }
            .showLoading()
        adapter.enablePreload(6, this)
        // The controller must exist before the delegate registrations and the attach call below.
        listController = PlazaFeedListController(
            fragment = this,
            adapter = adapter,
            postAction = this,
            listStyleAction = this,
            listStyleKey = { LIST_STYLE_KEY },
            scrollListener = { rv, dy -> listener?.scrollTo(rv, dy) },
            onAutoScroll = { index, fromUser ->
                val current = presenter
                if (current != null) {
                    current.refreshAdsAt(index, fromUser)
                }
            }
        )
        listController.registerDelegates()
        adapter.register(PlazaNoticeDto::class.java, PlazaNoticeDelegate(this))
        adapter.register(ItemList::class.java, FollowTagListDelegate(this))
        recyclerView = rootView.findViewById(R.id.recycler_view)
        listController.attach(recyclerView)
    }

    override fun getChildManager(): FragmentManager = childFragmentManager

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_plaza_follow, container, false)
    }

    override fun onLazyLoad() {
        // Returns early until initViews has set up loading, because the steps below use the
        // controller and the recycler view.
        if (!::loading.isInitialized) return
        listController.resetLayout()
        relayoutFeed()
        listener?.setList(recyclerView)
        AppAnalytics.trackFollowShow(hasListItems)
        // "0" is the first-page cursor; show treats it as a reset of the list.
        loadFeed("0")
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        // Rebinds every row and the decoration color on each visibility change; the controller is
        // checked because this can run before initViews.
        adapter.notifyDataSetChanged()
        if (::listController.isInitialized) {
            listController.refreshDecorationColor()
        }
    }

    override fun onFragmentVisible(isFirstTime: Boolean) {
        subscribeEvents()
        val userId = SessionManager.currentUserId()
        // Reload when the account or its follow setting changed since the last request
        val followChanged = !(lastUserId == userId && lastFollowState == AppPreferences.isFollowLikesEnabled(userId))
        // Showing for the first time, an event missed while hidden, or a changed account or
        // setting each force refreshList.
        if (isFirstTime || staleWhenHidden || followChanged) {
            staleWhenHidden = false
            refreshList()
        }
        listener?.setList(recyclerView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the one onHide passes to PostNavigator, so an OK result from
        // that screen reloads the feed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (::loading.isInitialized) {
                refreshList()
            }
        }
    }

    override fun onClick(v: View) {
        if (ClickGuard.isDoubleClick(v)) return
        recyclerView.smoothScrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The club-joined subscriber is bound to DESTROY_VIEW, so clearing it lets subscribeEvents
        // create a new one for the next view; the other two are bound to DESTROY and are kept.
        followChangeSubscription = null
        listController.release()
    }

    override fun onRefresh() {
        // Skips the reload while loading.status() is 1, the same value that makes the tag handler
        // defer through pendingReload.
        if (::loading.isInitialized && loading.status() != 1) {
            refreshList()
        }
    }

    // Keeps at most one ItemList row. An empty list removes it; otherwise the list replaces the
    // existing row in place or is inserted at 0. For example, with no tag row and three tags, a
    // row is added at 0 and headerCount is recomputed.
    override fun showFollowTags(tags: ItemList?, errorMsg: String?) {
        if (showToastIfNotNull(errorMsg) || tags == null) {
            return
        }
        val items = adapter.mutableItems
        val index = items.indexOfFirst { it is ItemList }
        if (tags.items.isEmpty()) {
            if (index != -1) {
                items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }
        } else if (index != -1) {
            items[index] = tags
            adapter.notifyItemChanged(index)
        } else {
            items.add(0, tags)
            adapter.notifyItemInserted(0)
        }
        updateHeaderCount()
        // Deferred to a later main-thread pass, after the notify call above.
        recyclerView.post { relayoutFeed() }
    }

    override fun onRefresh(layout: RefreshLayout) {
        // With postAction disabled, no request is made: the spinner stops and the disabled empty
        // state is shown.
        if (!AppConfig.config.feature.postAction) {
            refreshView.finishRefresh()
            loading.showEmpty(getEmptyState())
            showToastIfNotNull("\u529f\u80fd\u7ef4\u62a4\u4e2d\uff0c\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528")
        } else {
            loadFeed("0")
        }
    }

    override fun onPreload() {
        // Skips preloading while a load-more is already running, so a page is not requested twice.
        if (refreshView.isLoading) {
            return
        }
        onLoadMore(refreshView)
    }

    override fun onLoadMore(layout: RefreshLayout) {
        // An empty adapter has no cursor to page from, so load-more finishes at once; otherwise
        // listController.lastAdId is used as the cursor.
        if (adapter.isEmpty()) {
            layout.finishLoadMore()
        } else {
            loadFeed(listController.lastAdId)
        }
    }

    // Public entry point that requests the next page with this fragment's own refresh view.
    fun loadNextPage() {
        onLoadMore(refreshView)
    }

    override fun show(
        lastId: String,
        item: List<*>?,
        errorMsg: String?
    ) {
        refreshView.finishRefresh()
        // An error stops both spinners and replaces the list with an error banner built from the
        // message.
        if (showToastIfNotNull(errorMsg)) {
            refreshView.finishLoadMore()
            loading.showError(InfoBanner.fromError(errorMsg ?: ""))
        } else {
            if (lastId == "0") {
                // Incrementing before the capture below means only the latest first-page result
                // keeps its check true.
                loadVersion++
                refreshView.resetNoMoreData()
                // Only the first two items are checked: [ItemList, PlazaNoticeDto, post] gives 2,
                // and [post, ItemList] gives 1.
                headerCount = item!!.take(2).count { it is ItemList || it is PlazaNoticeDto }
            }
            // Results of an older first-page load are ignored once a newer one started
            val currentVersion = loadVersion
            ListRefreshUtil.loadPageInternal(
                recyclerView, adapter, lastId,
                item, 0, refreshView, loading, null, this, headerCount, null
            ) { currentVersion == loadVersion }
            recyclerView.post { relayoutFeed() }
            // A reload deferred by the tag handler runs only after a first-page result, not after
            // later pages.
            if (lastId == "0" && pendingReload) {
                pendingReload = false
                presenter?.reload()
            }
        }
    }

    override fun insertAd(item: AdItem, position: Int) {
        listController.insertAd(item, position)
    }

    override fun removeAd(item: AdItem) {
        listController.removeAd(item)
    }

    override fun deletePostResult(postVo: PostItem, errorMsg: String?) {
        // On success the post is removed from the adapter; on error only the toast is shown.
        if (!showToastIfNotNull(errorMsg)) {
            adapter.removeItem(postVo)
            return
        }
    }

    override fun onReport(item: PostItem) {
        ReportHelper.reportPost(requireContext(), item.id)
    }

    // Opens the post with request code 100; an OK result reloads the list in onActivityResult.
    override fun onHide(item: PostItem) {
        PostNavigator.openPostFromFragment(this, item, 100)
    }

    // Records the user and the follow-likes setting before each request, so onFragmentVisible can
    // tell whether either has changed since.
    private fun loadFeed(lastId: String) {
        lastUserId = SessionManager.currentUserId()
        lastFollowState = AppPreferences.isFollowLikesEnabled(SessionManager.currentUserId())
        presenter?.loadPage(lastId, hasListItems)
    }

    private fun refreshList() {
        // Shows loading and jumps to the top before delegating to onRefresh(layout), which applies
        // the feature-flag check.
        loading.showLoading()
        recyclerView.scrollToPosition(0)
        onRefresh(refreshView)
    }

    private fun subscribeEvents() {
        // The club-joined subscriber reacts only to events for the current user.
        if (followChangeSubscription == null) {
            followChangeSubscription = object : EventBusHelper.EventSubscriber<EventClubJoined>(
                EventClubJoined::class.java,
                bindUntilEvent(FragmentEvent.DESTROY_VIEW),
                AndroidSchedulers.mainThread()
            ) {
                override fun accept(event: EventClubJoined) {
                    if (event.userCode == SessionManager.currentUserId()) {
                        // Refreshes now if visible; otherwise it defers to the next
                        // onFragmentVisible through staleWhenHidden.
                        if (isVisible) {
                            refreshList()
                        } else {
                            staleWhenHidden = true
                        }
                    }
                }
            }.subscribe()
        }
        if (tagChangeSubscription == null) {
            tagChangeSubscription = object : EventBusHelper.EventSubscriber<EventTagPreferenceChange>(
                EventTagPreferenceChange::class.java,
                bindUntilEvent(FragmentEvent.DESTROY),
                AndroidSchedulers.mainThread()
            ) {
                override fun accept(event: EventTagPreferenceChange) {
                    // Events are ignored until initViews has created the loading view.
                    if (!this@PlazaFollowFragment::loading.isInitialized) {
                        return
                    }
                    // Changes from the SCREEN source trigger a full refresh. Any other source asks
                    // the presenter to reload, deferred through pendingReload while
                    // loading.status() is 1.
                    if (event.source == EventTagPreferenceChange.Source.SCREEN) {
                        if (isVisible) {
                            refreshList()
                        } else {
                            staleWhenHidden = true
                        }
                        return
                    }
                    if (loading.status() == 1) {
                        pendingReload = true
                    } else {
                        presenter?.reload()
                    }
                }
            }.subscribe()
        }
        if (likeSubscription == null) {
            likeSubscription = object : EventBusHelper.EventSubscriber<EventSubscriptionStateChange>(
                EventSubscriptionStateChange::class.java,
                bindUntilEvent(FragmentEvent.DESTROY),
                AndroidSchedulers.mainThread()
            ) {
                override fun accept(event: EventSubscriptionStateChange) {
                    // Updates the subscription state of matching rows in place, without a reload.
                    SubscriptionUtil.updateSubscription(
                        adapter,
                        event.targetUserId,
                        event.isSubscribed
                    )
                }
            }.subscribe()
        }
    }

    private fun updateHeaderCount() {
        // Computes the same count that show makes on a first page, but reads the current adapter
        // items after a tag-row change.
        headerCount = adapter.dataCount.coerceAtMost(2).let { count ->
            var total = 0
            for (i in 0 until count) {
                val item = adapter.getItem(i)
                if (item is ItemList || item is PlazaNoticeDto) {
                    total++
                }
            }
            total
        }
    }

    private fun relayoutFeed() {
        // Applies the current headerCount to the controller's decoration; called after list
        // changes and on lazy load.
        listController.updateDecoration(headerCount, true)
    }

    override fun refreshListStyle() {
        // Resets the layout only after initViews has built the controller.
        if (!::listController.isInitialized) {
            return
        }
        listController.resetLayout()
    }
}
