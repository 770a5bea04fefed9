/*
 * Shows a paged, refreshable list of a user's posts, either as a standalone homepage list with
 * header rows or inside a profile page when a type argument is supplied. initView builds the
 * refresh layout, loading view, adapter delegates and layout manager. refresh and onLoadMore go
 * through requestPosts to the presenter, which answers in onPostsLoaded, and that hands the page
 * to ListRefreshUtil. listStyle chooses both the layout manager and each item's delegate. On
 * profile pages, isVisibleToUser, isResumed and pendingRefresh hold back loading until the page is
 * shown, and follow events patch the authors of loaded posts.
 */
package com.weldalin.pome.mvp.view.zone.homepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.content.InfoBanner
import account.SessionManager
import contract.ProfileAction
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.HomepageListHeadDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostFallImageDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostFallTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImageTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImagesTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostTextDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.rv.GridItemDecoration
import com.weldalin.pome.widget.rv.LinearItemDecoration
import com.trello.rxlifecycle3.android.FragmentEvent
import event.FollowEvent
import app.feed.BasicPost
import app.feed.FeedItem
import app.feed.ImagePost
import app.feed.PostItem
import app.feed.SingleImagePost
import app.feed.TextItem
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.max
import util.EventBusHelper
import app.storage.KvStore
import app.homepage.HomepageLikeView
import app.homepage.HomepagePresenter
import app.homepage.PostFeedPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import loading.LoadingHelper
import ui.state.StateViewFactory
import app.route.DeepLinkRouter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class HomepageLikeFragment : BaseNormalFragment<HomepageLikeView, HomepagePresenter, Any>(),
    HomepageLikeView, HomepageHeadView, OnLoadMoreListener, PostDelegate.PostAction, FAdapter.OnPreloadListener {

    /**
     * Created the first time the page becomes visible and bound until DESTROY; staying non-null
     * keeps it from being subscribed twice.
     */
    private var followSubscription: EventBusHelper.EventSubscriber<FollowEvent>? = null

    /**
     * Taken from the parent fragment first, else the host context; if neither implements
     * ProfileAction it stays uninitialized and the first userId or isSelf read throws.
     */
    private lateinit var mAction: ProfileAction

    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mRV: RecyclerView

    override fun createPresenter(): HomepagePresenter = PostFeedPresenter()

    private var isProfilePage: Boolean = false
    /**
     * Stays "all" until the profile argument or onTypeSelected replaces it; it is sent to the
     * presenter as the feed type.
     */
    private var feedType: String = "all"
    private var isVisibleToUser: Boolean = false
    /**
     * Starts true so the first moment a profile page is both visible and resumed triggers a load.
     */
    private var pendingRefresh: Boolean = true
    /**
     * 0 means no style applied yet; a stored 1 selects the two-column grid and any other value the
     * linear list, and the delegate linkers read it at bind time.
     */
    private var listStyle: Int = 0
    private var listLayoutManager: RecyclerView.LayoutManager? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private val adapter = FAdapter<FeedItem>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        if (parentFragment is ProfileAction) {
            mAction = parentFragment
        } else if (context is ProfileAction) {
            mAction = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mere presence of this argument switches the fragment into profile mode.
        arguments?.getString("profile_page_type")?.let { feedType = it; isProfilePage = true }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_list_with_header, container, false)
    }

    override fun initView(rootView: View) {
        mRefreshView = rootView.findViewById(R.id.refreshLayout)
        mRefreshView.setEnableLoadMore(false)
        mRefreshView.setOnLoadMoreListener(this)

        val emptyViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenHeight / 2).apply {
            topMargin = Dimens.dp(32f)
        }
        // Profile pages use LoadingProvider; the homepage builds its own state views with an empty
        // view half the screen high and 32dp from the top.
        if (isProfilePage) {
            mLoading = LoadingProvider.attach(mRefreshView.parent as ViewGroup)
        } else {
            mLoading = LoadingHelper.create(StateViewFactory(emptyViewLayoutParams))
                .attach(mRefreshView.parent as ViewGroup)
        }
        // onRetry returns the view to keep, so it is reassigned; the list starts in the loading
        // state before any request.
        mLoading = mLoading.onRetry(this::refresh).showLoading()

        // The adapter calls onPreload so the next page can be requested before the user reaches
        // the end.
        adapter.enablePreload(6, this)
        // Each post class has a grid and a list delegate, and the linker picks one per item from
        // listStyle, so a style change only needs a rebind, not a new registration.
        adapter.register(BasicPost::class.java).to(
            PostFallTextDelegate(this), PostTextDelegate(this)
        ).withKotlinClassLinker { _, _ ->
            if (listStyle == 1) PostFallTextDelegate::class else PostTextDelegate::class
        }
        adapter.register(SingleImagePost::class.java).to(
            PostFallImageDelegate.Standard(this), PostImageTextDelegate(this)
        ).withKotlinClassLinker { _, _ ->
            if (listStyle == 1) PostFallImageDelegate.Standard::class else PostImageTextDelegate::class
        }
        adapter.register(ImagePost::class.java).to(
            PostFallImageDelegate.Compact(this), PostImagesTextDelegate(this)
        ).withKotlinClassLinker { _, _ ->
            if (listStyle == 1) PostFallImageDelegate.Compact::class else PostImagesTextDelegate::class
        }
        if (!isProfilePage) {
            // Header rows exist only on the homepage; on profile pages TextItems are also filtered
            // out in onPostsLoaded.
            adapter.register(TextItem::class.java, HomepageListHeadDelegate(this))
        }
        mRV = rootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            itemAnimator = null
            setHasFixedSize(true)
        }
        // Must run before the adapter is attached; on the first call the layout manager is null,
        // so a manager is always installed even when the stored style matches.
        refreshListStyle()
        mRV.adapter = adapter
        onNightModeChanged(ThemeManager.isNightMode())
    }

    override fun onDestroyView() {
        // Resetting here means a recreated profile view loads only after setPageVisible(true)
        // arrives again.
        if (isProfilePage) {
            isVisibleToUser = false
            pendingRefresh = true
        }
        super.onDestroyView()
        // The adapter is a field that outlives the view, so it is detached from the destroyed
        // RecyclerView.
        adapter.resetPreload()
        mRV.adapter = null
    }

    override fun onRefresh() = refresh()

    override fun onLoadMore(v: RefreshLayout) {
        // With no more pages the footer spinner is stopped and no request is sent.
        if (mRefreshView.isNoMore) {
            v.finishLoadMore()
            return
        }
        // The cursor is the relationId of the last PostItem in adapter order, or "0" when there is
        // none; for example [header, A(12), B(15)] gives "15".
        var s = "0"
        adapter.items.forEach {
            if (it is PostItem) {
                s = it.post.relationId
            }
        }
        requestPosts(s)
    }

    override fun onPreload() {
        // Preload only fetches while the refresh layout's own load-more is disabled.
        if (mRefreshView.isLoadMoreEnabled) {
            return
        }
        onLoadMore(mRefreshView)
    }

    override fun refreshListStyle() {
        if (!this::mRV.isInitialized) return
        val lastLayoutManager = mRV.layoutManager
        // Captures the scroll anchor before the manager is swapped; for a grid it takes the
        // smallest first-visible position across spans, and the result is clamped because an empty
        // list reports -1.
        val firstVisibleItemPosition = max(
            when (lastLayoutManager) {
                is LinearLayoutManager -> {
                    lastLayoutManager.findFirstVisibleItemPosition()
                }

                is StaggeredGridLayoutManager -> {
                    lastLayoutManager.findFirstVisibleItemPositions(null).minOrNull() ?: 0
                }

                else -> 0
            },
            0
        )
        var firstVisibleItemViewTopOffset = 0
        // Offset of that row below the top padding, e.g. top 40 and padding 16 gives 24; it stays
        // 0 when the row has no view.
        lastLayoutManager?.findViewByPosition(firstVisibleItemPosition)?.let { view ->
            firstVisibleItemViewTopOffset = view.top - mRV.paddingTop
        }

        // Default 2 gives the linear list.
        val listStyle = KvStore.getInt("homepage_like_list_style", 2)
        // Same style with a manager already set means there is nothing to rebuild.
        if (this.listStyle == listStyle && mRV.layoutManager != null) return
        this.listStyle = listStyle
        itemDecoration?.let { decoration ->
            if (mRV.itemDecorationCount > 0) {
                mRV.removeItemDecoration(decoration)
            }
            itemDecoration = null
        }
        if (this.listStyle == 1) {
            // Two vertical columns; GAP_HANDLING_NONE keeps items from being moved between columns
            // after scrolling.
            listLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            itemDecoration = GridItemDecoration(Dimens.divider, 2, false,
                if (isProfilePage) 0 else 1, 0
            ).apply { mRV.addItemDecoration(this) }
        } else { // LIST
            listLayoutManager = LinearLayoutManager(requireContext())
            itemDecoration = LinearItemDecoration(Dimens.divider, ContextCompat.getColor(requireContext(), R.color.divider))
                .apply { setOrientation(if (isProfilePage) 1 else 2) }
                .apply { mRV.addItemDecoration(this) }
        }
        mRV.setLayoutManager(listLayoutManager)
        // Only profile pages restore the captured position after the swap.
        if (isProfilePage) {
            when (listLayoutManager) {
                is LinearLayoutManager -> (listLayoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstVisibleItemPosition, firstVisibleItemViewTopOffset)
                is StaggeredGridLayoutManager -> (listLayoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(firstVisibleItemPosition, firstVisibleItemViewTopOffset)
                else -> {}
            }
        }
    }

    override fun onThemeChanged(isNight: Boolean) {
        super.onThemeChanged(isNight)
        if (isAdded && context != null) {
            // A full rebind lets the delegates pick up theme colors; only the linear divider is
            // recolored, and a grid decoration is left as is.
            adapter.notifyDataSetChanged()
            itemDecoration?.let {
                if (it is LinearItemDecoration) {
                    it.updateColor(ContextCompat.getColor(context!!, R.color.divider), mRV)
                }
            }
            if (this::mLoading.isInitialized) {
                applyLoadingTheme(mLoading)
            }
        }
    }

    /**
     * refresh checks the isVisibleToUser field set by setPageVisible, not this parameter, so on a
     * profile page a hidden call still returns early and leaves the refresh pending.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (followSubscription == null) {
                followSubscription = object : EventBusHelper.EventSubscriber<FollowEvent>(
                    FollowEvent::class.java,
                    bindUntilEvent(FragmentEvent.DESTROY),
                    AndroidSchedulers.mainThread()
                ) {
                    override fun accept(event: FollowEvent) {
                        updateFollowState(event.name, event.selected)
                    }
                }.subscribe()
            }
            refresh()
        } else {
            if (isProfilePage && pendingRefresh) {
                refresh()
            }
        }
    }

    /**
     * Called by the profile container; a pending refresh runs at once only if the fragment is
     * resumed and its view exists, otherwise onVisibilityChanged or a later call runs it.
     */
    fun setPageVisible(visible: Boolean) {
        isVisibleToUser = visible
        if (visible && isResumed && pendingRefresh && this::mLoading.isInitialized) {
            refresh()
        }
    }

    override fun getType(): String = feedType

    override fun getChildManager(): FragmentManager = childFragmentManager

    /**
     * Interaction is allowed only when the profile's user is the signed-in user.
     */
    override fun canInteract(): Boolean = SessionManager.isCurrentUser(mAction.userId)

    /**
     * Loads the first page; on profile pages the refresh is marked pending first, and
     * pendingRefresh is cleared only once the request actually goes out.
     */
    private fun refresh() {
        if (isProfilePage) {
            pendingRefresh = true
            if (!isVisibleToUser || !isResumed) return // 未显示
        }
        // Before initView there is no loading view to show, so nothing is requested.
        if (!this::mLoading.isInitialized) return // 没创建了视图
        pendingRefresh = false
        mLoading.showLoading()
        requestPosts("0")
    }

    private fun requestPosts(lastId: String?) {
        // The same visibility check guards load-more pages; finishing the refresh stops any
        // spinner left running.
        if (isProfilePage && (!isVisibleToUser || !isResumed)) { // 未显示
            mRefreshView.finishRefresh()
            return
        }
        // A null cursor is sent as an empty string.
        presenter.loadPosts(mAction.userId, feedType, lastId.orEmpty())
    }

    // = HomepageLikeView =

    override fun onPostsLoaded(lastId: String, vs: List<FeedItem>?, error: String?) {
        // The refresh indicator is stopped on success and on error alike.
        mRefreshView.finishRefresh()
        // On error only the banner is shown and the list keeps its current rows.
        if (showErrorIfNotNull(error)) {
            mLoading.showBanner(InfoBanner.errorBanner(error!!))
            return
        }
        // The echoed lastId goes with the items to ListRefreshUtil, which also gets the refresh
        // and loading views to update for content, empty or no-more states.
        ListRefreshUtil.loadPageWithOffset(
            mRV, adapter, lastId,
            if (isProfilePage) vs?.filter { it !is TextItem } else vs,
            0, mRefreshView, mLoading,
            this, if (isProfilePage) 0 else 1
        )
    }

    override fun onPostRemoved(postVo: PostItem, error: String?) {
        if (showErrorIfNotNull(error)) return
        // Removes the row locally only after the presenter reports no error.
        adapter.removeItem(postVo) // 移除本地显示
    }

    // --

    override fun onTypeSelected(type: String) {
        if (isProfilePage) {
            return
        }
        // Homepage only; a new type restarts from the first page.
        this.feedType = type
        refresh() // 类型改变重新加载
    }

    // = PostAction =

    override fun onBlock(postVo: PostItem) {
        // Reloading from the first page drops the blocked content from the list.
        refresh()
    }

    override fun onReport(postVo: PostItem) = presenter.reportPost(postVo)

    override fun onHide(postVo: PostItem) {
        // Request code 100 is the one matched in onActivityResult.
        PostNavigator.openForResult(this, postVo, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from that screen reloads the list; a cancel keeps the current rows.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    /**
     * Updates the follow flag on every loaded post by that author, then rebinds all rows with the
     * "follow" payload so delegates can update just that part. The follow event subscriber calls
     * it on the main thread.
     */
    fun updateFollowState(userId: String, following: Boolean) {
        if (adapter.dataCount > 0) {
            adapter.items.forEach {
                if (it is PostItem && it.userId == userId) {
                    it.post.user?.follow = following
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.dataCount, "follow")
        }
    }

    override fun getEmptyState(): InfoBanner? {
        // Outside HomepageActivity the owner's empty state has no button; inside it, the button
        // opens the plaza's recommend tab, and other users' pages get a different text without an
        // action.
        if (mAction.isSelf) {
            if (requireActivity() !is HomepageActivity) return InfoBanner(R.drawable.img_homepage_tip, "打动你的内容还没有出现哦，去广场看看吧~", null, null, false)
            return InfoBanner(R.drawable.img_homepage_tip, "打动你的内容还没有出现哦，去广场看看吧~", "前往广场", {
                DeepLinkRouter.openLink(requireContext(), "pome://page?name=home&param={\"tab\":\"plaza\",\"subTab\":\"recommend\"}")
            }, false)
        } else {
            return InfoBanner(R.drawable.img_homepage_tip, "打动TA的内容还没有出现哦~", null, null, false)
        }
    }

    companion object Factory {
        /**
         * A null type leaves the arguments unset, which gives the homepage mode with feedType
         * "all".
         */
        fun create(profileType: String?) = HomepageLikeFragment().apply {
            profileType?.let { type ->
                arguments = Bundle().apply { putString("profile_page_type", type) }
            }
        }
    }
}
