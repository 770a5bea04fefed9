/*
 * Shows one user's posts as a paged list, either as a home tab or as a profile page (profile mode
 * is on only when a type argument is passed). A request starts in reload or onLoadMore, goes
 * through loadPosts to the presenter, and comes back in onPostsLoaded. There the page may get a
 * visibility boundary from insertDayBoundary before ListRefreshUtil merges it into the shared
 * FAdapter. The fields cursor, hasMore, timeFilter, dayBoundaryInserted and savedDays carry paging
 * and filter state between these calls, and reload resets them. On profile pages every load also
 * waits until isVisibleToUser and isResumed are both true; needsRefresh remembers a reload that
 * had to wait. The saved list style chooses both the layout manager and the delegate used for each
 * post class.
 */
package com.weldalin.pome.mvp.view.zone.homepage

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.HomepageListHeadDelegate
import com.weldalin.pome.data.adapt.delegate.HomepageVisibilityBoundaryDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostFallImageDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostFallTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImageTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImagesTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostTextDelegate
import com.weldalin.pome.data.doo.ContentTimeFilterField
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.zone.setting.privacy.PrivacySettingActivity
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.widget.FClassicsFooter
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.rv.GridItemDecoration
import com.weldalin.pome.widget.rv.LinearItemDecoration
import com.trello.rxlifecycle3.android.FragmentEvent
import app.content.ContentTimeFilterDateRange
import app.content.ContentTimeFilterSelection
import app.content.DateFormats
import app.content.InfoBanner
import event.ActionChangeEvent
import event.FollowEvent
import util.EventBusHelper.EventSubscriber
import app.feed.BasicPost
import app.feed.DayBoundaryVo
import app.feed.FeedItem
import app.feed.ImagePost
import app.feed.PostItem
import app.feed.SingleImagePost
import app.feed.TextItem
import io.reactivex.android.schedulers.AndroidSchedulers
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import loading.LoadingHelper
import loading.LoadingHelper.LoadingView
import org.joda.time.DateTime
import app.homepage.HomepagePostPage
import app.homepage.PagedPostFeedBase
import app.homepage.PostPagePresenter
import app.homepage.PostPageView
import contract.FragmentCallbacks
import contract.ProfileAction
import com.scwang.smart.refresh.layout.api.RefreshLayout
import ui.state.StateViewFactory
import app.storage.KvStore

/**
 * 主页 - 帖子列表
 *
 * type 说明：
 *  - all 全部
 *  - imageText 图文
 *  - daily 日常
 */
class HomepagePostFragment : BaseNormalFragment<PostPageView, PagedPostFeedBase, Any>(), PostPageView,
        HomepageHeadView, OnLoadMoreListener, PostDelegate.PostAction, FAdapter.OnPreloadListener, FragmentCallbacks,
        HomepageVisibilityBoundaryDelegate.VisibilityAction {

    companion object {
        private const val KEY_PROFILE_PAGE_TYPE = "profile_page_type"

        /**
         * Style values stored in KvStore; LIST_STYLE_LINEAR is the default when nothing is stored.
         */
        private const val LIST_STYLE_LINEAR = 2
        private const val LIST_STYLE_FALL = 1

        private const val KEY_HOMEPAGE_POST_LIST_STYLE = "homepage_post_list_style"

        /**
         * Only these day counts count as a visibility limit; getDays maps any other value to 0.
         */
        private val VISIBLE_DAYS_OPTIONS = setOf(3, 180)

        /**
         * A non-null type makes onCreate switch to profile mode with that type, while null keeps
         * the home tab with type "all".
         */
        fun newInstance(type: String?): HomepagePostFragment {
            val f = HomepagePostFragment()
            if (type != null) {
                val args = Bundle()
                args.putString(KEY_PROFILE_PAGE_TYPE, type)
                f.arguments = args
            }
            return f
        }
    }

    /**
     * `false` 首页Tab, `true` 个人主页
     */
    private var isProfilePage = false
    /**
     * Only read in profile mode; setVisibleToUser sets it and onDestroyView clears it, and loads
     * are skipped while it is false.
     */
    private var isVisibleToUser = false
    /**
     * Set by reload in profile mode before the visibility check, so a skipped reload runs later
     * from setVisibleToUser or onPageVisible; cleared only when a reload really starts.
     */
    private var needsRefresh = true
    /**
     * 主页帖子拉取的类型
     */
    private var type = "all"
    /**
     * Assigned in onAttach, so the parent fragment or the host activity must implement
     * ProfileAction before any load, bind or empty-state call reads it.
     */
    private lateinit var action: ProfileAction
    private var selection = ContentTimeFilterSelection.allTime
    /**
     * Computed from selection only when a first page is requested, so later pages keep the same
     * range even if the selection changes in between.
     */
    private var timeFilter: ContentTimeFilterDateRange? = null
    /**
     * Next-page cursor from the last response; null or empty means the next request is a first
     * page.
     */
    private var cursor: String? = null
    private var hasMore = true
    /**
     * 时间筛选的 [DayBoundaryVo] 是否已插入，即 [insertDayBoundary] 是否已经插入过
     */
    private var dayBoundaryInserted = false
    /**
     * getDays value captured at the last refresh; an ActionChangeEvent reloads only when the
     * current value differs from it.
     */
    private var savedDays = 0
    private lateinit var refreshLayout: FRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /** @see [LIST_STYLE_FALL] */
    private var listStyle = 0
    /**
     * The current manager and decoration are kept so refreshListStyle can remove the old
     * decoration before adding a new one.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * The adapter outlives the view; onDestroyView resets it and detaches it so a recreated view
     * starts empty.
     */
    private val adapter = FAdapter<Any>()
    /**
     * Stays null until onViewCreated, and reload and setVisibleToUser do nothing while it is null.
     */
    private var loadingController: LoadingView? = null
    /**
     * Each subscription is created once in onPageVisible and lives until the fragment is
     * destroyed, so reopening the page does not subscribe twice.
     */
    private var userEventSubscription: EventSubscriber<*>? = null
    private var actionEventSubscription: EventSubscriber<*>? = null

    //<editor-fold desc="实现">
    override fun createPresenter() = PostPagePresenter()

    /**
     * Order matters here: the refresh layout and loading view come first, delegates are registered
     * before the adapter is attached, and refreshListStyle sets a layout manager before the
     * adapter is set.
     */
    override fun onViewCreated(rootView: View) {
        refreshLayout = rootView.findViewById(R.id.f_refresh_id1)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener(this)
        showLimitFooter()
        // These params apply only to the home-tab loading view: half the screen height, 32dp below
        // the top.
        val loadingParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                Dimens.screenHeight / 2)
        loadingParams.topMargin = Dimens.dp(32f)
        // 个人主页使用 [LoadingProvider] 从父布局创建加载视图
        loadingController = if (isProfilePage) {
            val viewGroup = refreshLayout.parent as ViewGroup
            LoadingProvider.attach(viewGroup)
        } else {
            val helper = LoadingHelper.create(StateViewFactory(loadingParams))
            val parent = refreshLayout.parent as ViewGroup
            helper.attachTo(parent)
        }.withRetry { reload() }.showLoading()
        // The adapter calls onPreload near the end of the list, and that call is forwarded to
        // onLoadMore unless a load-more is already running.
        adapter.enablePreload(6, this)
        // 按列表样式选择帖子条目的 delegate
        adapter.register(BasicPost::class.java).to(
                PostFallTextDelegate(this),
                PostTextDelegate(this))
                .withKotlinClassLinker { _, _ -> if (listStyle == LIST_STYLE_FALL) PostFallTextDelegate::class else PostTextDelegate::class }
        adapter.register(SingleImagePost::class.java).to(
                PostFallImageDelegate.Standard(this),
                PostImageTextDelegate(this))
                .withKotlinClassLinker { _, _ -> if (listStyle == LIST_STYLE_FALL) PostFallImageDelegate.Standard::class else PostImageTextDelegate::class }
        adapter.register(ImagePost::class.java).to(
                PostFallImageDelegate.Compact(this),
                PostImagesTextDelegate(this))
                .withKotlinClassLinker { _, _ -> if (listStyle == LIST_STYLE_FALL) PostFallImageDelegate.Compact::class else PostImagesTextDelegate::class }
        // 非个人主页时显示列表头部
        if (!isProfilePage)
            // TextItem has a delegate only on the home tab; onPostsLoaded removes TextItem entries
            // on profile pages, so none reach the adapter without a delegate.
            adapter.register(TextItem::class.java, HomepageListHeadDelegate(this))
        adapter.register(DayBoundaryVo::class.java, HomepageVisibilityBoundaryDelegate(this))
        recyclerView = rootView.findViewById(R.id.recyclerView_sub)
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        refreshListStyle()
        recyclerView.adapter = adapter
        // Applies the current theme colors to the new views once, the same way a later theme
        // change does.
        onThemeChanged(ThemeManager.isNightMode)
    }

    /**
     * The parent fragment is preferred; the activity is used only when the parent does not
     * implement ProfileAction.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is ProfileAction) {
            action = parent
        } else if (context is ProfileAction) {
            action = context
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.f_homepage_post, container, false)
    }

    /**
     * Profile mode is decided here, once, by whether the type argument is present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            val type = args.getString(KEY_PROFILE_PAGE_TYPE)
            if (type != null) {
                this.type = type
                isProfilePage = true
            }
        }
    }

    /**
     * On profile pages, the next view instance must be made visible again before it loads, and a
     * refresh is marked as pending for it.
     */
    override fun onDestroyView() {
        if (isProfilePage) {
            isVisibleToUser = false
            needsRefresh = true
        }
        super.onDestroyView()
        adapter.reset()
        recyclerView.adapter = null
    }

    /**
     * 数据加载完成
     *
     * @param cursor 拉取时使用的游标
     * @param page   加载结果
     * @param msg    错误信息，有错误时说明加载失败
     */
    override fun onPostsLoaded(cursor: String?, page: HomepagePostPage?, msg: String?) {
        // The refresh indicator is stopped whatever the result; the load-more indicator is stopped
        // here only on error.
        refreshLayout.finishRefresh()
        if (hasError(msg)) {
            refreshLayout.finishLoadMore()
            loadingController!!.showBanner(InfoBanner.errorBanner(msg!!))
        } else {
            if (page == null) return
            // The cursor is the one the request was made with, so null or empty means this
            // response is a first page that replaces the list.
            val isRefresh = cursor == null || cursor.isEmpty()
            this.cursor = page.nextCursor
            hasMore = page.hasMore
            if (isRefresh) {
                refreshLayout.setNoMoreData(false)
                dayBoundaryInserted = false
                // A new first page may place its own boundary, and the days value used for it is
                // saved for the ActionChangeEvent check.
                savedDays = getDays()
            }
            // The request cursor (or "0" for a first page) is the offset handed to
            // ListRefreshUtil; the last argument is 1 only for a home-tab first page.
            val offset = if (isRefresh) "0" else cursor!!
            val offsetPaddingTop = isRefresh && !isProfilePage
            // 个人主页不显示列表头部条目
            val items = if (isProfilePage)
                page.items.filterNot { it is TextItem }
            else
                page.items
            // The boundary is inserted before the items reach the adapter, so its position is
            // final when the page is shown.
            val inserted = insertDayBoundary(items, isRefresh, page.hasMore)
            ListRefreshUtil.loadPageWithOffset(recyclerView,
                    adapter, offset, inserted, 0,
                    refreshLayout, loadingController!!,
                    this, if (offsetPaddingTop) 1 else 0)
            // 延迟后再根据 hasMore 更新刷新布局状态
            refreshLayout.postDelayed({ refreshLayout.setNoMoreData(!hasMore) }, 850L)
        }
    }

    /**
     * Order of checks: a filtered profile gets the "not posted yet" text for the current type.
     * Otherwise a 3- or 180-day limit gets the limit text, and anything else gets the generic
     * empty text. For example, type "daily", not filtered, and 180 visible days gives the
     * half-year limit message.
     */
    override fun getEmptyState(): InfoBanner {
        val typeText = when (type) {
            "imageText" -> "图文"
            "daily" -> "日常"
            else -> "图文或说说"
        }
        val limitHint = getLimitHint()
        return when {
            action.isFiltered -> InfoBanner(R.drawable.vic_state_empty1, "你还没发过${typeText}哦，去发一个呗~", null, null, false)
            limitHint != null -> InfoBanner(R.drawable.vic_state_empty1, "对方仅展示最近${limitHint}的动态", null, null, false)
            else -> InfoBanner(R.drawable.vic_state_empty1, "对方还没有发过${typeText}呢", null, null, false)
        }
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMore(layout: RefreshLayout) {
        // With an empty list there is no cursor to continue from, and with no more data there is
        // nothing to fetch, so the indicator is just stopped.
        if (adapter.isEmpty() || !hasMore) {
            layout.finishLoadMore()
        } else {
            loadPosts(cursor)
        }
    }
    //</editor-fold desc="实现">

    //<editor-fold desc="事件">
    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        reload()
    }

    /**
     * 加载更多
     */
    override fun onPreload() {
        // Prevents a second request for the same cursor while a load-more is still running.
        if (refreshLayout.isLoading) return
        onLoadMore(refreshLayout)
    }

    override fun onReport(postVo: PostItem) {
        presenter.onReport(postVo)
    }

    override fun onHide(postVo: PostItem) {
        // Request code 100 is matched in onActivityResult, which reloads the list only on
        // RESULT_OK.
        PostNavigator.openForResult(this, postVo, 100)
    }

    override fun onBlock(postVo: PostItem) {
        // Blocking can remove many posts, so the whole list is fetched again instead of removing
        // single items.
        reload()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (Activity.RESULT_OK == resultCode) {
                    reload()
                }
            }
        }
    }

    /**
     * 更新关系
     */
    fun updateFollowState(userId: String, follow: Boolean) {
        // Changes the follow flag in place on every post by that user, then notifies all data
        // positions with the "follow" payload so delegates can rebind just that part.
        if (adapter.dataCount > 0) {
            for (item in adapter.items) {
                if (item is PostItem) {
                    if (item.userId == userId) {
                        item.post.user?.follow = follow
                    }
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.dataCount, "follow")
        }
    }

    override fun onReport(postVo: PostItem, response: String?) {
        // The post is removed only when the report response has no error.
        if (hasError(response)) return
        adapter.removeItem(postVo)
    }

    /**
     * 设置用户可见状态
     */
    fun setVisibleToUser(isVisibleToUser: Boolean) {
        // Reloads only when becoming visible while resumed with a pending refresh; the
        // loadingController check ensures the view exists.
        this.isVisibleToUser = isVisibleToUser
        if (this.isVisibleToUser) {
            if (isResumed && needsRefresh) {
                loadingController?.let { reload() }
            }
        }
    }

    /**
     * @see [ProfileAction]
     * @see [FragmentCallbacks]
     */
    override fun onPageVisible(open: Boolean) {
        // The FollowEvent name is used as the user id. An ActionChangeEvent reloads only on a
        // filtered profile whose visible days changed since the last refresh. Opening always
        // reloads; closing reloads only a profile page with a pending refresh, and reload checks
        // visibility again.
        if (open) {
            if (userEventSubscription == null)
                userEventSubscription = object : EventSubscriber<FollowEvent>(FollowEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
                    override fun accept(event: FollowEvent) {
                        val userId = event.name
                        updateFollowState(userId, event.selected)
                    }
                }.subscribe()
            if (actionEventSubscription == null) {
                actionEventSubscription = object : EventSubscriber<ActionChangeEvent>(ActionChangeEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
                    override fun accept(event: ActionChangeEvent) {
                        if (action.isFiltered) {
                            if (getDays() != savedDays) {
                                reload()
                            }
                        }
                    }
                }.subscribe()
            }
            reload()
        } else if (isProfilePage && needsRefresh) {
            reload()
        }
    }

    override fun onThemeChanged(isNight: Boolean) {
        super.onThemeChanged(isNight)
        // Can be called before attach or after detach, so requireContext is reached only when a
        // context exists; refreshLayout may not exist yet.
        if (!isAdded || context == null) return
        val context = requireContext()
        if (::refreshLayout.isInitialized) {
            refreshLayout.setPrimaryColors(context.getColor(R.color.theme_background))
        }
        // Rebinds every item so delegates pick up the new theme colors.
        adapter.notifyDataSetChanged()
        loadingController?.let { bindLoading(it) }
        // Only the linear decoration draws a color; the grid decoration is left as it is.
        if (itemDecoration is LinearItemDecoration) {
            val decoration = itemDecoration as LinearItemDecoration
            val color = ContextCompat.getColor(context, R.color.theme_background)
            decoration.updateColor(color, recyclerView)
        }
    }

    /**
     * An equal selection is ignored. A new one is always stored, but a reload (scroll to top,
     * no-more reset) happens only when filtered and the view exists.
     */
    override fun onSelectionChanged(selection: ContentTimeFilterSelection, filtered: Boolean) {
        if(this.selection == selection) return
        this.selection = selection.copy()
        if (filtered) {
            if (::refreshLayout.isInitialized) {
                refreshLayout.setNoMoreData(false)
                recyclerView.scrollToPosition(0)
                reload()
            }
        }
    }

    override fun getSelection() = selection

    override fun getTimeFilterField(): ContentTimeFilterField = ContentTimeFilterField.PUBLISH

    override fun getChildFragmentManagerCompat() = childFragmentManager

    override fun onVisibleHint(visible: Boolean) = super<BaseNormalFragment>.onVisibleHint(visible)
    //</editor-fold desc="事件">

    //<editor-fold desc="方法">
    override fun onItemBound(container: FrameLayout, postVo: PostItem, style: Int) {
        // The badge ImageView is created once per container and kept under R.id.tag, then shown,
        // hidden and resized on each bind. A post that is neither top nor selfVisible hides it.
        // Both flags use the combined icon at WRAP_CONTENT width, while a single flag uses a
        // square iconSize badge.
        val context = container.context
        var tag = container.getTag(R.id.tag) as ImageView?
        if (!postVo.post.top && !postVo.post.selfVisible) {
            tag?.visibility = View.GONE
        } else {
            val params: FrameLayout.LayoutParams
            if (tag == null) {
                tag = ImageView(context)
                tag.id = R.id.tag
                tag.scaleType = ImageView.ScaleType.CENTER_INSIDE
                params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                params.gravity = Gravity.RIGHT
                container.addView(tag, params)
                container.setTag(R.id.tag, tag)
            } else {
                tag.visibility = View.VISIBLE
                params = tag.layoutParams as FrameLayout.LayoutParams
            }
            // The fall style adds a filled background in the fall tag color and a 6.2dp margin on
            // both sides.
            if (LIST_STYLE_FALL == style) {
                params.width = WRAP_CONTENT
                params.height = Dimens.iconSize
                params.rightMargin = Dimens.dp(6.2f)
                params.topMargin = params.rightMargin
                tag.background = DrawableBuilder()
                        .radii(Dimens.cornerRadius, .0f, .0f, Dimens.cornerRadius)
                        .solid(context.getColor(R.color.fall_tag_area))
                        .build()
                when {
                    postVo.post.top && postVo.post.selfVisible -> tag.setImageResource(R.drawable.vic_home_tag_self_top)
                    postVo.post.top -> {
                        params.width = Dimens.iconSize
                        tag.setImageResource(R.drawable.vic_home_tag_top)
                    }
                    else -> {
                        params.width = Dimens.iconSize
                        tag.setImageResource(R.drawable.vic_home_tag_self)
                    }
                }
            } else {
                params.width = WRAP_CONTENT
                params.height = Dimens.iconSize
                // A filtered linear list uses fixed 27dp/35dp margins and light icons, and keeps
                // WRAP_CONTENT width for every case.
                if (action.isFiltered) {
                    params.topMargin = Dimens.dp(27f)
                    params.rightMargin = Dimens.dp(35f)
                    when {
                        postVo.post.top && postVo.post.selfVisible -> tag.setImageResource(R.drawable.vic_home_tag_self_top)
                        postVo.post.top -> tag.setImageResource(R.drawable.vic_home_tag_top_light)
                        else -> tag.setImageResource(R.drawable.vic_home_tag_self_light)
                    }
                } else {
                    params.rightMargin = Dimens.margin
                    params.topMargin = params.rightMargin
                    when {
                        postVo.post.top && postVo.post.selfVisible -> tag.setImageResource(R.drawable.vic_home_tag_self_top)
                        postVo.post.top -> {
                            params.width = Dimens.iconSize
                            tag.setImageResource(R.drawable.vic_home_tag_top)
                        }
                        else -> {
                            params.width = Dimens.iconSize
                            tag.setImageResource(R.drawable.vic_home_tag_self)
                        }
                    }
                }
            }
            // The layout params are changed in place, so a new layout pass is requested for the
            // new size and margins to take effect.
            tag.requestLayout()
        }
    }

    /**
     * 按保存的列表样式切换布局
     *
     * @see [listStyle]
     * @see [layoutManager]
     * @see [itemDecoration]
     */
    override fun refreshListStyle() {
        // Saves the first visible position and its pixel offset before switching, and restores
        // them only on profile pages. For example, item 12 first visible with top 40px and
        // paddingTop 16px gives offset 24, and after the switch item 12 is shown 24px from the
        // top.
        if (!::recyclerView.isInitialized) return
        val lm = recyclerView.layoutManager
        val firstVisibleItem = when (lm) {
            is LinearLayoutManager -> {
                lm.findFirstVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                // A staggered grid reports one position per span; the first is used, or 0 if none
                // is reported.
                lm.findFirstVisibleItemPositions(null).firstOrNull() ?: 0
            }
            else -> {
                0
            }
        }
        // An empty list reports -1, which is raised to 0 so the restore scroll gets a valid
        // position.
        val position = firstVisibleItem.coerceAtLeast(0)
        var offset = 0
        val view = lm?.findViewByPosition(position)
        if (lm != null && view != null) {
            offset = view.top - recyclerView.paddingTop
        }

        //获取样式
        val newStyle: Int = KvStore.getInt(KEY_HOMEPAGE_POST_LIST_STYLE, LIST_STYLE_LINEAR)
        // Nothing changes when the stored style is already applied and a layout manager exists;
        // the first call always continues because no manager is set yet.
        if (listStyle == newStyle && recyclerView.layoutManager != null) return
        listStyle = newStyle
        if (itemDecoration != null) {
            // The removal is skipped when the RecyclerView has no decorations, but the reference
            // is cleared in both cases.
            if (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecoration(itemDecoration!!)
            itemDecoration = null
        }
        if (LIST_STYLE_FALL == listStyle) {
            // Two vertical columns with GAP_HANDLING_NONE, so items keep their columns instead of
            // being moved to fill gaps.
            val slm = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            slm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            layoutManager = slm
            val decoration = GridItemDecoration(Dimens.margin,
                    2, false,
                    if (isProfilePage) 0 else 1,
                    0)
            itemDecoration = decoration
            recyclerView.addItemDecoration(decoration)
        } else {
            val context = requireContext()
            layoutManager = LinearLayoutManager(context)
            val decoration = LinearItemDecoration(Dimens.margin, ContextCompat.getColor(context, R.color.theme_background))
            // The decoration orientation value is 1 on profile pages and 2 on the home tab.
            decoration.setOrientation(if (isProfilePage) 1 else 2)
            itemDecoration = decoration
            recyclerView.addItemDecoration(decoration)
        }
        recyclerView.layoutManager = layoutManager
        if (isProfilePage) {
            // 恢复切换样式前的滚动位置
            if (layoutManager is LinearLayoutManager) (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
            else if (layoutManager is StaggeredGridLayoutManager) (layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(position, offset)
        }
    }

    override fun isProfileEnabled() = false

    /**
     * A profile page that is hidden or paused stops the refresh indicator so it does not keep
     * spinning without a request.
     */
    private fun loadPosts(cursor: String?) {
        if (isProfilePage) {
            if (!isVisibleToUser || !isResumed) {
                refreshLayout.finishRefresh()
                return
            }
        }
        // The date range is fixed only for first pages, keeping every later page on the same
        // range.
        if (cursor.isNullOrEmpty()) {
            timeFilter = selection.toDateRange()
        }
        presenter.loadPage(action.userId, type, cursor, timeFilter)
    }

    /**
     * 切换选择条件时重新刷新
     * 手动刷新时刷新
     */
    private fun reload() {
        // On profile pages the refresh is marked pending before the visibility check, so it is not
        // lost. Without a loading view it returns and the pending flag stays set. Otherwise it
        // clears paging state and requests a first page.
        if (isProfilePage) {
            needsRefresh = true
            if (!isVisibleToUser || !isResumed) return
        }
        val lc = loadingController ?: return
        needsRefresh = false
        lc.showLoading()
        cursor = null
        hasMore = true
        loadPosts(null)
    }

    override fun getType(): String {
        return type
    }

    /**
     * Profile pages keep the type from their arguments, so an outside type change applies only to
     * the home tab.
     */
    override fun onTypeSelected(type: String) {
        // 个人主页忽略外部切换的帖子类型
        if (isProfilePage) return
        this.type = type
        reload()
    }

    override fun onBoundaryClick() {
        PrivacySettingActivity.start(requireContext())
    }

    override fun getChildManager() = childFragmentManager

    /**
     * @return 对方限制的动态可见时长文案（三天或半年），无限制时为 `null`
     */
    fun getLimitHint(): String? {
        // A filtered profile has no limit text. Otherwise the limit comes from the profile of a
        // HomepageProfileView host; any other host, a missing profile, or a value other than 3 or
        // 180 gives null.
        if (action.isFiltered) return null
        return when (((action as? HomepageProfileView)?.userProfile?.dynamicVisibleDays ?: return null)) {
            3 -> "三天"
            180 -> "半年"
            else -> null
        }
    }

    /**
     * 有可见时长限制时，设置提示该限制的列表底部
     * @see [refreshLayout]
     */
    private fun showLimitFooter() {
        // Only called from onViewCreated, so the footer reflects the profile as it was when the
        // view was created.
        val hint = getLimitHint() ?: return
        refreshLayout.setRefreshFooter(FClassicsFooter(requireContext()).setFooterText("对方仅展示最近${hint}的动态"))
    }
    //</editor-fold desc="方法">

    //<editor-fold desc="时间过滤内部实现">
    /**
     * 当前账号的动态可见天数，仅限 [VISIBLE_DAYS_OPTIONS] 中的值，否则为 0
     */
    private fun getDays(): Int {
        // For example, 180 stays 180, while 7 or null become 0.
        return (SessionManager.currentAccount().dynamicVisibleDays ?: 0).takeIf { VISIBLE_DAYS_OPTIONS.contains(it) } ?: 0
    }

    /**
     * 按可见时间权限插入可见时间边界
     * @see [dayBoundaryInserted]
     * @return [items] 按需插入可见时间边界后列表
     */
    private fun insertDayBoundary(items: List<FeedItem>, clear: Boolean, hasMore: Boolean): List<FeedItem> {
        // Applies only on a filtered profile with a 3- or 180-day limit, no active time selection,
        // and no boundary placed since the last refresh. The boundary goes before the first
        // non-top post older than now minus days. For example, with 3 days and posts 1, 2 and 5
        // days old, it goes at index 2.
        val result = items.toMutableList()
        val days = getDays()
        if (
            action.isFiltered
            && days in VISIBLE_DAYS_OPTIONS
            && !selection.isActive()
            && !dayBoundaryInserted
        ) {
            val boundary = DateTime.now(DateFormats.zone).minusDays(days)
            // 查找边界条目位置
            val index = result.indexOfFirst {
                it is PostItem
                && it.post.top != true
                && (it.post.time?.isBefore(boundary) == true)
            }
            // On a first page the adapter's old items are ignored, because they are about to be
            // replaced.
            val hasItems = result.any { it is PostItem } || (!clear && adapter.items.any { it is PostItem })
            // 未找到边界时，还有更多数据或没有帖子则暂不插入
            if (index == -1 && (hasMore || !hasItems)) return result
            result.add(if (index >= 0) index else result.size, DayBoundaryVo(days))
            dayBoundaryInserted = true
        }
        return result
    }
    //</editor-fold desc="时间过滤内部实现">
}
