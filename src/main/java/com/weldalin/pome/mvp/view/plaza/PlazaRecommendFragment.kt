/*
 * Shows the recommended feed: posts, ads, recommended user/tag boxes and notices in one
 * refreshable RecyclerView backed by a single FAdapter. Pull-down, pull-up, preload, retry and
 * account switches all end in loadFeed, which asks the presenter for a page keyed by a cursor ("0"
 * for the first page); the page comes back through show and is merged by ListRefreshUtil.
 * PlazaFeedListController owns layout, decorations, ads and the waterfall/box choice, so it must
 * be built in initView before anything else touches it. Event-bus subscribers and the long-press
 * handler edit adapter.mutableItems in place and notify single rows.
 */
package com.weldalin.pome.mvp.view.plaza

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
import account.SessionManager
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.PlazaNoticeDelegate
import com.weldalin.pome.data.adapt.delegate.post.RecommendUserBoxDelegate
import com.weldalin.pome.data.adapt.delegate.post.RecommendUserCardDelegate
import com.weldalin.pome.data.dto.PlazaNoticeDto
import com.weldalin.pome.data.event.EventTagPreferenceChange
import com.weldalin.pome.kit.chatbridge.ChatHostBridgeImpl
import com.weldalin.pome.kit.stat.StatReporter
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.presenter.plaza.PlazaRecommendPresenter
import com.weldalin.pome.mvp.presenter.plaza.RecommendUserPresenter
import com.weldalin.pome.mvp.presenter.plaza.RecommendUserView
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.SubscriptionUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import event.EventSubscriptionStateChange
import event.FollowEvent
import app.feed.AdItem
import app.feed.PostItem
import app.feed.RecommendedContent
import io.reactivex.android.schedulers.AndroidSchedulers
import listener.FollowAction
import postview.ParentListener
import util.EventBusHelper
import loading.LoadingHelper
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import controller.ListController
import cc.PostActionListener

/**
 * 推荐列表
 */
class PlazaRecommendFragment : BaseNormalFragment<RecommendUserView, RecommendUserPresenter, Any>(),
    RecommendUserView,
    ErrorListener,
    RefreshCallback,
    FollowAction,
    FAdapter.OnPreloadListener,
    PlazaPostActions, PlazaFeedPostActions, ListController, PostActionListener {
    companion object {
        /**
         * Request code passed by onHide when opening a post; onActivityResult reloads the feed
         * only for this code with RESULT_OK.
         */
        private const val REQUEST_NEEDS_RELOAD = 100

        fun newInstance(): PlazaRecommendFragment = PlazaRecommendFragment()
    }

    /** 滚动通知 */
    private lateinit var mAction: ParentListener

    /** 标签偏好变更时页面不可见，下次可见时重新加载 */
    var needsReload = false
    /**
     * Identity (user id, pomeId) seen at the last onResume; null until the first resume, so the
     * first resume only records it and never reloads.
     */
    private var lastAccountKey: Pair<String?, String?>? = null
    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mRV: RecyclerView
    /**
     * The one adapter for the page; event handlers and the long-press removal mutate its
     * mutableItems directly and then notify the changed positions.
     */
    private val adapter = FAdapter<Any>()
    private lateinit var mListController: PlazaFeedListController

    /** 首页前两项中的通知数量 */
    private var noticeCount: Int = 0

    /**
     * A non-null handle means that subscriber already exists, which stops subscribeEvents from
     * registering twice; each subscriber is bound until the fragment's DESTROY event.
     */
    private var feedEventSubscription: EventBusHelper.EventSubscriber<*>? = null
    private var tagChangeSubscription: EventBusHelper.EventSubscriber<*>? = null
    private var userFollowSubscription: EventBusHelper.EventSubscriber<*>? = null

    /**
     * The parent fragment wins over the activity; the host must implement ParentListener, because
     * mAction is used unchecked in onLazyLoad, onFragmentVisible and the scroll lambda.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is ParentListener) {
            mAction = parent
        } else if (context is ParentListener) {
            mAction = context
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_plaza_recommend, container, false)
    }

    /**
     * The controller is released after the view is gone; initView must have run, since
     * mListController is not checked here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mListController.release()
    }

    override fun createPresenter(): RecommendUserPresenter {
        return PlazaRecommendPresenter()
    }

    override fun initView(rootView: View) {
        mRefreshView = rootView.findViewById(R.id.recyclerViewLayout)
        mRefreshView.setOnRefreshListener(this)
        mRefreshView.setOnLoadMoreListener(this)
        // The loading overlay wraps the refresh layout's parent and starts in the loading state;
        // its retry restarts from the top of the feed.
        mLoading = LoadingHelper.getDefault().wrap(mRefreshView.parent as ViewGroup).withRetry { reloadFromTop() }.showLoading()

        // 初始化 adapter
        adapter.enablePreload(6, this)
        // The lambdas give the controller its style key, forward scroll requests to the parent
        // listener and ask the presenter to refresh ads at a position when visibility changes.
        mListController = PlazaFeedListController(
            this,
            adapter,
            this,
            this,
            { "plaza_recommend_list_style" },
            { rv, value -> mAction.scrollTo(rv, value) },
            { position, visible -> presenter.refreshAdsAt(position, visible) },
        )
        // The linker runs for each RecommendedContent item when it is bound, so the card delegate
        // is used in waterfall mode and the box delegate otherwise, following the controller's
        // current layout.
        adapter.register(RecommendedContent::class.java)
            .to(
                RecommendUserCardDelegate(this),
                RecommendUserBoxDelegate(this),
            )
            .withKotlinClassLinker { _, _ -> if (mListController.isWaterfall) RecommendUserCardDelegate::class else RecommendUserBoxDelegate::class }
        mListController.registerDelegates()
        adapter.register(PlazaNoticeDto::class.java, PlazaNoticeDelegate(this))

        mRV = rootView.findViewById(R.id.recyclerView)
        mListController.attach(mRV)
    }

    /**
     * Returns false, rather than throwing, when called before initView has created the controller.
     */
    fun isCardStyle(): Boolean {
        return ::mListController.isInitialized && mListController.isWaterfall
    }

    override fun onLikeClick(postVo: PostItem) = presenter.like(postVo)

    override fun removeAd(adVo: AdItem) {
        mListController.removeAd(adVo)
    }

    override fun getChildManager(): FragmentManager = childFragmentManager

    override fun deletePostResult(post: PostItem, error: String?) = onPostRemoved(post, error)

    /**
     * A non-null error means the delete failed, so the list is left unchanged.
     */
    override fun onPostRemoved(postVo: PostItem, error: String?) {
        if ((error != null)) return
        adapter.removeItem(postVo)
    }

    /**
     * Can arrive before initView, so it does nothing until the controller exists.
     */
    override fun pauseFeed() {
        if (!::mListController.isInitialized) return
        mListController.cancelScroll()
    }

    /**
     * Guests get no preload, and a load-more already in progress is not started again; otherwise
     * this takes the same path as a pull-up.
     */
    override fun onPreload() {
        if (SessionManager.isGuest()) return
        if (mRefreshView.isLoading) return
        onLoadMore(mRefreshView)
    }

    /**
     * The text depends on the postAction feature flag: maintenance wording when it is off,
     * ordinary empty-feed wording when it is on.
     */
    override fun getEmptyState(): InfoBanner {
        return if (!AppConfig.config.feature.postAction) {
            InfoBanner(R.drawable.ic_empty_content, "功能维护中，暂时无法使用")
        } else {
            InfoBanner(R.drawable.ic_empty_content, "暂时没有动态可以看呢")
        }
    }

    override fun onLoadRetry() {
        presenter.loadPage("0", true)
    }

    /**
     * First load: reset the layout, redraw decorations with the current noticeCount, hand the list
     * to the parent, report which style is shown, then request page "0".
     */
    override fun onLazyLoad() {
        mListController.resetLayout()
        reloadListItems()
        mAction.setList(mRV)
        StatReporter.reportPlazaRecommend(isCardStyle())

        // 加载帖子
        loadFeed("0")
    }

    /**
     * Rebinds every row and reapplies decoration and loading colours; both checks allow the call
     * before initView.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        adapter.notifyDataSetChanged()
        if (::mListController.isInitialized) {
            mListController.refreshDecorationColor()
        }
        if (::mLoading.isInitialized) {
            applyLoadingTheme(mLoading)
        }
    }

    /**
     * Subscribing here is idempotent because of the null checks; a reload deferred while hidden
     * runs once and clears the flag.
     */
    override fun onFragmentVisible(visible: Boolean) {
        subscribeEvents()
        if (visible && needsReload) {
            needsReload = false
            reloadFromTop()
        }
        mAction.setList(mRV)
    }

    private fun subscribeEvents() {
        if (feedEventSubscription == null) {
            feedEventSubscription = object : EventBusHelper.EventSubscriber<EventSubscriptionStateChange>(EventSubscriptionStateChange::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
                override fun accept(event: EventSubscriptionStateChange) {
                    // Updates subscription state for the target user in the adapter's rows.
                    SubscriptionUtil.updateSubscription(adapter, event.targetUserId, event.isSubscribed)
                }
            }.subscribe()
        }
        if (tagChangeSubscription == null) {
            tagChangeSubscription = object : EventBusHelper.EventSubscriber<EventTagPreferenceChange>(EventTagPreferenceChange::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
                override fun accept(event: EventTagPreferenceChange) {
                    // A change made from the screen source reloads the whole feed, or waits for
                    // the next visible call by setting needsReload; other sources only patch tag
                    // follow flags in rows already shown.
                    if (event.source == EventTagPreferenceChange.Source.SCREEN) {
                        if (this@PlazaRecommendFragment.isVisible) reloadFromTop() else needsReload = true
                    } else {
                        onTagPreferenceChanged(event)
                    }
                }
            }.subscribe()
        }
        if (userFollowSubscription == null) {
            userFollowSubscription = object : EventBusHelper.EventSubscriber<FollowEvent>(FollowEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
                override fun accept(event: FollowEvent) {
                    onUserFollowChanged(event)
                }
            }.subscribe()
        }
    }

    /**
     * Pull-down always restarts at page "0".
     */
    override fun onRefresh(v: RefreshLayout) {
        loadFeed("0")
    }

    override fun onRefresh() {
        // Ignored before initView and while the loading view reports status 1.
        if (::mLoading.isInitialized && mLoading.getStatus() != 1) {
            reloadFromTop()
        }
    }

    /**
     * Example: last key (A, p1), now (B, p2): the presenter is invalidated, the list is cleared
     * and the feed reloads from the top. An equal key, or the first resume, only stores the key.
     */
    override fun onResume() {
        super.onResume()
        val accountKey = Pair(SessionManager.currentUserId(), SessionManager.currentAccount().pomeId)
        val lastKey = lastAccountKey
        if (lastKey != null && lastKey != accountKey && ::mLoading.isInitialized) {
            presenter.invalidate(true)
            adapter.mutableItems.clear()
            adapter.notifyDataSetChanged()
            reloadFromTop()
        }
        lastAccountKey = accountKey
    }

    override fun insertAd(adVo: AdItem, position: Int) {
        mListController.insertAd(adVo, position)
    }

    /**
     * Load-more needs login; with an empty adapter there is no cursor, so it just finishes;
     * otherwise the controller's lastAdId is the cursor, and null becomes "0" in loadFeed.
     */
    override fun onLoadMore(v: RefreshLayout) {
        if (checkPlazaAccess()) {
            if (adapter.isEmpty()) {
                v.finishLoadMore()
            } else {
                loadFeed(mListController.lastAdId)
            }
        } else {
            v.finishLoadMore()
        }
    }

    override fun show(lastId: String, list: List<*>?, error: String?) {
        // The refresh indicator stops on both success and error.
        mRefreshView.finishRefresh()
        // An error message means the request failed, so no items are loaded and the message is
        // shown instead.
        if ((error != null)) {
            mRefreshView.finishLoadMore()
            mLoading.showError(InfoBanner.create(error!!))
        } else {
            // 第一页时统计前两项中的通知数量
            if (lastId == "0") {
                // Example: page [notice, post, notice]: take(2) gives notice and post, so
                // noticeCount = 1. Later pages keep the first page's count.
                noticeCount = list!!.take(2).count { it is PlazaNoticeDto }
            }
            ListRefreshUtil.loadPage(mRV, adapter, lastId, list, 0, mRefreshView, mLoading, this)
            // Posted so that decorations are recomputed after the new rows are laid out.
            mRV.post { reloadListItems() }
        }
    }

    /**
     * Swaps the old box for the new content at its current index; an error or a row that is gone
     * (index -1) leaves the list unchanged; payload 10 asks for a partial rebind.
     */
    override fun refreshRecommendUser(oldVo: RecommendedContent, vo: RecommendedContent?, error: String?) {
        if ((error != null)) return

        val index = adapter.indexOfItem(oldVo)
        if (index > -1) {
            adapter.mutableItems[index] = vo!!
            adapter.notifyItemChanged(index, 10)
        }
    }

    override fun onMoreTags(vo: RecommendedContent) = presenter.loadMoreTags(vo)

    override fun onMoreUsers(vo: RecommendedContent) = presenter.loadMoreUsers(vo)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the post screen opened by onHide reloads the feed.
        if (requestCode == REQUEST_NEEDS_RELOAD && resultCode == Activity.RESULT_OK) {
            reloadFromTop()
        }
    }

    /**
     * Opens the post with REQUEST_NEEDS_RELOAD so that a successful return reloads the feed.
     */
    override fun onHide(postVo: PostItem) {
        PostNavigator.openPostFromFragment(this@PlazaRecommendFragment, postVo, REQUEST_NEEDS_RELOAD)
    }

    override fun onUserLongPress(userId: String) {
        // Blank ids and the current user are ignored, and a login is required before the dialog
        // opens.
        if (userId.isBlank() || SessionManager.isCurrentUser(userId) || !SessionManager.requireLogin(requireContext())) {
            return
        }
        val view = view ?: return
        val accountKey = Pair(SessionManager.currentUserId(), SessionManager.currentAccount().pomeId)
        ChatHostBridgeImpl.instance.showInputDialog(requireActivity(), userId, null) { removed ->
            if (!removed || this@PlazaRecommendFragment.view !== view || Pair(SessionManager.currentUserId(), SessionManager.currentAccount().pomeId) != accountKey) {
                return@showInputDialog
            }
            presenter.invalidate(false)
            val items = adapter.mutableItems
            // Walking backwards lets removeAt shift only rows already visited, so the remaining
            // indices stay valid.
            for (index in items.indices.reversed()) {
                val item = items[index]
                if (item is PostItem && item.userId == userId) {
                    items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                } else if (item is RecommendedContent) {
                    val users = item.users.filterNot { it.userId == userId }
                    if (users.size != item.users.size) {
                        // Example: a box with users [u] and no tags loses its only user, so the
                        // whole row is removed; with tags left it is rebuilt without u.
                        if (users.isEmpty() && item.tags.isEmpty()) {
                            items.removeAt(index)
                            adapter.notifyItemRemoved(index)
                        } else {
                            items[index] = RecommendedContent(users, item.tags)
                            adapter.notifyItemChanged(index, 10)
                        }
                    }
                }
            }
            mRefreshView.finishRefresh()
        }
    }

    /**
     * Mutates the first matching tag in each box in place and redraws just that row; rows whose
     * flag already matches are not touched.
     */
    fun onTagPreferenceChanged(change: EventTagPreferenceChange) {
        val items = adapter.mutableItems
        items.forEachIndexed { index, item ->
            if (item is RecommendedContent) {
                val tag = item.tags.firstOrNull { it.tagName == change.tagName }
                if (tag != null && tag.follow != change.isFollow) {
                    tag.follow = change.isFollow
                    adapter.notifyItemChanged(index, 10)
                }
            }
        }
    }

    /**
     * The event's name is matched against user ids; only the first matching user per box is
     * updated, in place.
     */
    fun onUserFollowChanged(event: FollowEvent) {
        val items = adapter.mutableItems
        items.forEachIndexed { index, item ->
            if (item is RecommendedContent) {
                val user = item.users.firstOrNull { it.userId == event.name }
                if (user != null && user.follow != event.selected) {
                    user.follow = event.selected
                    adapter.notifyItemChanged(index, 10)
                }
            }
        }
    }

    /**
     * A null cursor becomes "0", the first page; the layout style goes with every request.
     */
    private fun loadFeed(lastId: String?) {
        presenter.loadPage(lastId ?: "0", isCardStyle())
    }

    private fun checkPlazaAccess(): Boolean {
        return SessionManager.requireLogin(requireContext())
    }

    /**
     * Shows the loading overlay, jumps to the top, then fetches page "0" through the pull-down
     * path.
     */
    private fun reloadFromTop() {
        mLoading.showLoading()
        mRV.scrollToPosition(0)
        onRefresh(mRefreshView)
    }

    /**
     * Decorations depend on how many notices lead the list, as counted in show.
     */
    private fun reloadListItems() {
        mListController.updateDecoration(noticeCount)
    }
}
