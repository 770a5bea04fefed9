/*
 * Shows a paged list of question feed items in one of two modes: the mailbox home when no profile
 * category is given, and a profile category list otherwise. Mailbox pages are requested through
 * presenter.handleMessage and come back in show(), which uses the last item id as the next cursor.
 * Category pages go through presenter.handleMailbox and come back in showCategory(), which keeps
 * its own cursor and hasMore. requestVersion, filterVersion and lastCategoryKey are compared when
 * results arrive so that results from superseded requests, filters or accounts are dropped. A read
 * ticket from QuestionCountModel is created with each unfiltered first page and is consumed only
 * after content is shown and the parent reports this list as current.
 */
package com.weldalin.pome.mvp.view.question

import account.SessionManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.chat.baselib.widgets.GradualHiddenItemDecoration
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.QuestionGridDelegate
import com.weldalin.pome.data.adapt.delegate.QuestionTimelineDelegate
import com.weldalin.pome.data.doo.ContentTimeFilterField
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.data.type.ProfileMailboxCategory
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.QuestionCountModel
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.mailbox.MailboxHomeFragment
import com.weldalin.pome.mvp.view.mailbox.QuestionMoreDialog
import com.weldalin.pome.mvp.view.member.MemberActivity
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.mvp.view.zone.homepage.NestedScrollWrapper
import com.weldalin.pome.mvp.view.zone.homepage.ProfileMailboxFragment
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PaySubscriptionUtils
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.rv.GridItemDecoration
import com.weldalin.pome.widget.rv.LinearItemDecoration
import app.content.ContentTimeFilterDateRange as ContentTimeFilterRange
import app.content.ContentTimeFilterSelection
import app.content.InfoBanner
import app.content.PayResultWatcher
import contract.FragmentCallbacks
import controller.ListController
import event.EventBus
import event.EventSubscriptionStateChange
import event.QuestionEvent
import app.feed.QuestionAnswerItem as FeedItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loading.LoadingHelper
import mailbox.MailboxHomeAction
import app.question.MailboxHandler
import app.question.InboxPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.question.QuestionListView

/**
 * 问题列表。首页（Mailbox）、他人主页
 */
class QuestionListFragment : BaseNormalFragment<QuestionListView, MailboxHandler, Any?>(), QuestionListView, QuestionView, OnRefreshListener, OnLoadMoreListener, ListController, QuestionMoreDialog.ActionCallback, FAdapter.OnPreloadListener, FragmentCallbacks {

    /**
     * Both keys are written by create() and read back in onCreate(). The category is stored by
     * enum name, and leaving it out selects mailbox mode.
     */
    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_PROFILE_CATEGORY = "profile_category"

        /**
         * 创建列表.
         *
         * @param type 信箱的类型
         * @param category Profile 信箱分类；Mailbox 首页传 null。
         */
        fun create(type: Int, category: ProfileMailboxCategory? = null) = QuestionListFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_TYPE, type)
                category?.let { putString(EXTRA_PROFILE_CATEGORY, it.name) }
            }
        }
    }

    private var emptyContainer: View? = null
    private lateinit var mLine1: View
    private lateinit var mLine2: View
    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mRV: RecyclerView
    private val adapter = FAdapter<Any>()
    /**
     * Question codes reported through showProfile for type 1. Matching items are removed from the
     * list and filtered out of later category pages. The set is cleared on pull-to-refresh, on
     * account switch and in onDestroyView.
     */
    private val selectedCodes = mutableSetOf<String>()
    /**
     * Id of the last item from the latest successful mailbox page. refreshSelectedItems uses it as
     * the continuation cursor; "0" means nothing has been loaded yet.
     */
    private var lastQuestionId = "0"
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    private lateinit var mAction: MailboxHomeAction
    private var type: Int = 0
    /**
     * 1 selects the linear timeline, and any other value selects a two-column grid. Delegates read
     * it at bind time through the class linker.
     */
    private var layoutType = 0
    private var selection = ContentTimeFilterSelection.allTime
    /**
     * Date range captured when a first page is requested, so every later page of the same load
     * uses the same range.
     */
    private var selectionSnapshot: ContentTimeFilterRange? = null
    private var profileCategory: ProfileMailboxCategory? = null
    private var categoryVisible = false
    /**
     * User id the category data belongs to. Category results are ignored unless it still equals
     * the current session user.
     */
    private var lastCategoryKey: String? = null
    /**
     * Profile-mode paging state. needsReload marks a first page that was skipped or cancelled, and
     * loadedOnce becomes true after the first successful category page.
     */
    private var needsReload = true
    private var loadedOnce = false
    private var nextCursor = "0"
    private var hasMore = true
    /**
     * Records whether the in-flight category request is a first page, so cancelling it can set
     * needsReload.
     */
    private var isFirstPageRequest = false
    private var requesting = false
    /**
     * Bumped on every category request and every cancellation. showCategory captures it and
     * discards results once it has moved on.
     */
    private var requestVersion = 0
    /**
     * Bumped on each first-page load, selection change and view destruction. A ticket is shown
     * only if the version is unchanged since its request.
     */
    private var filterVersion = 0
    /**
     * pendingCursor holds the ticket issued with the current first page. visibleCursor holds the
     * ticket accepted after content appeared, and showPendingDialog consumes it.
     */
    private var pendingCursor: QuestionCountModel.ReadTicket? = null
    private var visibleCursor: QuestionCountModel.ReadTicket? = null

    /**
     * Runs onResult after the delay on the fragment's lifecycleScope, so the call is cancelled
     * together with that scope.
     */
    private fun delayTask(time: Long, onResult: () -> Unit) {
        lifecycleScope.launch {
            delay(time)
            onResult()
        }
    }

    /**
     * A cursor of "0" starts a new load: it snapshots the date range, invalidates older tickets
     * and, only when no time filter is active, creates a new ticket. Mailbox mode requests without
     * further checks. Profile mode requests only while the category is visible, the fragment is
     * resumed and a user is logged in.
     */
    private fun loadPage(cursor: String) {
        if (cursor == "0") {
            selectionSnapshot = selection.toDateRange()
            filterVersion++
            visibleCursor = null
            pendingCursor = if (selection.isActive()) null else QuestionCountModel.createTicket(type)
        }

        val category = profileCategory
        if (category == null) {
            presenter.handleMessage(type, cursor, selectionSnapshot)
            return
        }

        // A skipped request leaves needsReload untouched. reloadFirstPage has already set it, so
        // setCategoryVisible can retry later.
        if (!categoryVisible || !isResumed || !SessionManager.isLoggedIn) return
        // 请求进行中时不再叠加分页请求
        if (requesting && cursor != "0") return
        // A first page is allowed even while a request is running. The version bump makes
        // showCategory discard the older response.
        requestVersion++
        requesting = true
        isFirstPageRequest = cursor == "0"
        needsReload = false
        presenter.handleMailbox(category, cursor, selectionSnapshot)
    }

    /**
     * Shows the loading state and jumps to the top before reloading, so the old list is not
     * visible while page one arrives.
     */
    private fun resetToTop() {
        mLoading.showLoading()
        mRV.scrollToPosition(0)
        reloadFirstPage()
    }


    /**
     * Every view reference is guarded, so the theme can be applied before or after initView has
     * run.
     */
    private fun applyTheme() {

        val context = requireContext()
        updateBackground()
        if (::mLine1.isInitialized) {
            mLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_E1E1E1))
        }
        if (::mLine2.isInitialized) {
            mLine2.background = DrawableBuilder()
                    .solid(ThemeManager.getThemeColor(requireContext()), 0)
                    .build()
        }
        if (::mRV.isInitialized) {
            // Rebinds all items so the delegates pick up the current theme colours.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Despite its name, this method also installs or swaps the layout manager and decoration when
     * mAction.getListStyle() changes. The scroll position is captured before the swap.
     * GridLayoutManager extends LinearLayoutManager, so the cast works in both styles. For
     * example, first visible position 7 with top 12 and paddingTop 4 gives an offset of 8, and the
     * new manager scrolls to (7, 8).
     */
    fun restoreScrollPosition() {
        if (!::mRV.isInitialized) return
        // 记录当前列表滚动位置
        val lm = mRV.layoutManager as? LinearLayoutManager
        // When nothing is visible, findFirstVisibleItemPosition returns -1, and the check below
        // then skips restoring the position.
        val firstVisiblePos = lm?.findFirstVisibleItemPosition() ?: 0
        var firstVisibleOffset = 0
        lm?.findViewByPosition(firstVisiblePos)?.let { view ->
            firstVisibleOffset = view.top - mRV.paddingTop
        }

        val newLayoutType = mAction.getListStyle()
        // The first call always continues past this check because the RecyclerView has no layout
        // manager yet.
        if (layoutType == newLayoutType && mRV.layoutManager != null) return
        layoutType = newLayoutType

        // The old decoration is removed before a new one is added, so the spacing of the two
        // styles never stacks.
        if (itemDecoration != null) {
            if (mRV.itemDecorationCount > 0) {
                mRV.removeItemDecoration(itemDecoration!!)
            }
            itemDecoration = null
        }

        if (layoutType == 1) {
            layoutManager = LinearLayoutManager(context)
            itemDecoration = LinearItemDecoration(Dimens.listItemSpacing, 0)
        } else {
            layoutManager = GridLayoutManager(context, 2)
            itemDecoration = GridItemDecoration(Dimens.gridItemSpacing, 2)
        }

        if (itemDecoration != null) {
            mRV.addItemDecoration(itemDecoration!!)
        }
        // In profile mode the position is restored on the new manager. The cast holds for the grid
        // too, since it is a LinearLayoutManager subclass.
        mRV.layoutManager = layoutManager
        // 只有 Profile 模式才恢复滚动位置
        if (profileCategory != null && firstVisiblePos >= 0) {
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                firstVisiblePos,
                firstVisibleOffset
            )

        }

        updateDividers()

    }

    /**
     * The empty container is visible and tinted with the theme colour only in mailbox mode. In
     * profile mode it is hidden and its background is cleared.
     */
    fun updateBackground() {
        val container = emptyContainer ?: return
        // Profile 模式下隐藏且不设置背景
        container.isVisible = profileCategory == null

        container.background = if (profileCategory == null) {
            DrawableBuilder()
                .solid(ThemeManager.getThemeColor(requireContext()), 0)
                .build()
        } else {
            null
        }
    }

    override fun showQuestion(item: FeedItem) {
        presenter.handleReply(item.getAnswerUserId(), item.data.code)
    }

    override fun showQuestionDetail(questionVo: FeedItem) {
        QuestionMoreDialog.newInstance(questionVo, true, this).display(childFragmentManager)
    }

    /**
     * A null config ends with a failure toast. Otherwise the pay dialog opens, a successful
     * payment leads to reloadAfterPay, and any error message from it is toasted.
     */
    override fun showSubscription(
        targetUserId: String,
        dto: SubscriptionConfigDto?,
        questionCode: String
    ) {
        if (dto == null) {
            ToastHelper.showToast(requireContext(), "订阅失败")
            return
        }

        PaySubscriptionUtils(
            { reloadAfterPay(questionCode, targetUserId) },
            { msg: String -> showToastIfNotNull(msg) }
        ).showConfirmDialog(requireActivity(), targetUserId, dto)
    }


    /**
     * Opens the question, broadcasts the new subscription state, and reloads page one after 2000
     * ms.
     */
    private fun reloadAfterPay(questionCode: String, targetUserId: String) {
        QuestionDetailActivity.start(requireContext(), questionCode)
        EventBus.post(EventSubscriptionStateChange(targetUserId, true))

        delayTask(2000L) { reloadFirstPage() }
    }

    /**
     * The profile category text takes priority over the mailbox type text. The banner action
     * always calls mAction.openSearch().
     */
    override fun getEmptyState(): InfoBanner {
        val msg = when (profileCategory) {
            ProfileMailboxCategory.PUBLIC -> "还没有公开回答~"
            ProfileMailboxCategory.SUBSCRIBER -> "还没有订阅回答~"
            ProfileMailboxCategory.PRIVATE -> "还没有私密回答~"
            else -> when (type) {
                1 -> "提问全都回答啦，让朋友再问点儿吧~"
                2 -> "还没有回答过提问呢，快让朋友来问问你吧~"
                3 -> "提问暂时没有回应呢，不如让别人来问你吧~"
                4 -> "你的问题都被解答啦，也让别人来问问你吧~"
                else -> "空空如也~"
            }
        }
        return InfoBanner(R.drawable.ic_empty, msg, "快来问我", { mAction.openSearch() })
    }

    /**
     * Rebinds the single item with payload 100. requestCode is not used.
     */
    override fun onLimitChanged(questionVo: FeedItem, requestCode: Int) {
        adapter.updateItem(questionVo, 100)
    }

    /**
     * Called from the content-shown callbacks of show and showCategory with the ticket and
     * filterVersion captured when the results arrived. An accepted ticket becomes visibleCursor
     * and is consumed at once if the list is currently in view.
     */
    fun tryShowPendingCursor(ticket: QuestionCountModel.ReadTicket?, requestedFilterVersion: Int) {
        // 只接受同一次筛选下发出的请求，且视图仍然存在
        if (requestedFilterVersion != filterVersion || view == null ||
            selection.isActive() || ticket == null
        ) return

        visibleCursor = ticket
        showPendingDialog()
    }

    /**
     * Wraps the refresh view's parent, so mRefreshView must already be assigned. Profile mode uses
     * a nested-scroll wrapper.
     */
    fun createLoadingView(): LoadingHelper.LoadingView {
        val parent = mRefreshView.parent as ViewGroup
        return if (profileCategory != null) {
            NestedScrollWrapper.buildScrollView(parent)
        } else {
            LoadingHelper.getDefault().wrap(parent).build()
        }
    }

    /**
     * Handles mailbox-mode pages, where lastId "0" marks a first page. The error branch runs when
     * showToastIfNotNull reports that it showed a message, and error!! depends on that. A failed
     * first page drops both tickets.
     */
    override fun show(
        lastId: String,
        result: List<FeedItem>?,
        error: String?
    ) {
        mRefreshView.finishRefresh()
        if (showToastIfNotNull(error)) {
            if (lastId == "0") {
                pendingCursor = null
                visibleCursor = null
            }
            mRefreshView.finishLoadMore()
            // 列表为空时以占位保留重试入口
            if (adapter.isEmpty()) {
                mLoading.showError(InfoBanner.errorBanner(error!!))
            }
        } else {
            // The ticket and filter version are captured now, so a selection change before the
            // callback runs makes tryShowPendingCursor reject them.
            val requestedCursor = pendingCursor
            val requestedFilter = filterVersion
            result?.lastOrNull()?.data?.id?.let { lastQuestionId = it }
            ListRefreshUtil.loadPageWithCallback(
                mRV,
                adapter,
                lastId,
                result,
                0,
                mRefreshView,
                mLoading,
                null,
                this,
                0,
                Runnable { tryShowPendingCursor(requestedCursor, requestedFilter) },
            )
        }
        // Posted so the divider visibility reflects the adapter after the list has updated.
        mRV.post { updateDividers() }
    }

    override fun createPresenter(): MailboxHandler = InboxPresenter()

    /**
     * Handles profile-mode pages. Results are ignored if the category is hidden, the account
     * changed or the view is gone. Errors end the request at once. Successful results are applied
     * in a post, after a second staleness check.
     */
    override fun showCategory(
        lastId: String,
        items: List<FeedItem>?,
        nextCursor: String,
        hasMore: Boolean,
        error: String?
    ) {
        if (!categoryVisible || lastCategoryKey != SessionManager.currentUserId) return
        if (!::mRV.isInitialized) return

        if (error != null) {
            if (lastId == "0") {
                pendingCursor = null
                visibleCursor = null
            }
            requesting = false
            mRefreshView.finishRefresh()
            isFirstPageRequest = false
            // 列表为空时以占位保留重试入口
            if (adapter.isEmpty()) {
                mLoading.showError(InfoBanner.errorBanner(error))
            } else {
                showToastIfNotNull(error)
            }
            return
        }

        // Request state is captured before posting, so a newer request, filter or account seen
        // inside the post causes this page to be thrown away.
        val version = requestVersion
        val requestedUserId = lastCategoryKey
        val requestedFilter = filterVersion
        val requestedTicket = pendingCursor
        mRV.post {
            // 过期的请求结果直接丢弃
            if (!categoryVisible || !isResumed || version != requestVersion ||
                requestedUserId != SessionManager.currentUserId || view == null) return@post

            requesting = false
            isFirstPageRequest = false
            mRefreshView.finishRefresh()
            // A first page replaces the list, and later pages are appended. Type 1 drops selected
            // codes, and distinctBy keeps the first item per id. For example, existing [a, b] plus
            // page [b, c] gives [a, b, c].
            val loaded = ((if (lastId == "0") emptyList<Any>() else adapter.items.toList()) +
                    (items ?: emptyList()))
                .filter { type != 1 || (it as FeedItem).data.code !in selectedCodes }
                .distinctBy { (it as FeedItem).data.id }
            adapter.replaceItems(loaded)
            adapter.notifyDataSetChanged()
            this.nextCursor = nextCursor
            this.hasMore = hasMore
            loadedOnce = true
            mRefreshView.setNoMoreData(!hasMore)

            // An empty merged list with hasMore offers manual continuation. Without more data it
            // shows the normal empty state and still hands over the ticket.
            if (loaded.isEmpty()) {
                val empty = if (hasMore) {
                    InfoBanner(R.drawable.ic_empty, "当前批次没有匹配内容，可继续加载", "继续加载", {
                        loadPage(this.nextCursor)
                    })
                } else {
                    getEmptyState()
                }
                mLoading.showEmpty(empty)
                if (!hasMore) {
                    tryShowPendingCursor(requestedTicket, requestedFilter)
                }
                // 当前批次全部被过滤掉时自动继续加载下一批
                if (
                    type == 1 && selectedCodes.isNotEmpty() &&
                    hasMore && nextCursor != lastId
                ) {
                    // All conditions are checked again after the post, because a user action or
                    // another response may have filled the list or started a request.
                    mRV.post {
                        if (view != null && isResumed && categoryVisible && adapter.isEmpty() && !requesting) {
                            loadPage(nextCursor)
                        }
                    }
                }
            } else {
                mLoading.showContent(0) {
                    tryShowPendingCursor(requestedTicket, requestedFilter)
                }
            }
            updateDividers()
        }
    }

    /**
     * Re-applies the theme to the views and the loading overlay whenever visibility changes.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        applyTheme()
        if (::mLoading.isInitialized) {
            applyLoadingTheme(mLoading)
        }
    }

    /**
     * In profile mode the category state is re-evaluated only if it was already marked visible. In
     * mailbox mode every visible hint reloads page one. Both modes then try to consume a pending
     * ticket.
     */
    override fun onVisibleHint(visible: Boolean) {
        if (profileCategory != null) {
            if (categoryVisible) setCategoryVisible(true)
        } else if (visible) {
            mRefreshView.post { reloadFirstPage() }
        }
        showPendingDialog()
    }

    /**
     * The adapter calls this near the end of the list, with the threshold set in initView. A load
     * already in progress is not started twice.
     */
    override fun onPreload() {
        if (mRefreshView.isLoading) return
        onLoadMore(mRefreshView)
    }

    /**
     * The divider lines appear only for the linear style with a non-empty list.
     */
    fun updateDividers() {
        if (layoutType == 1 && adapter.isNotEmpty()) {
            ViewUtil.visibleAll(mLine1, mLine2)
        } else {
            ViewUtil.goneAll(mLine1, mLine2)
        }
    }

    /**
     * An equal selection does nothing. Otherwise a copy is stored and outstanding tickets are
     * invalidated. Profile mode also cancels requests and clears its list and cursor, and refresh
     * = true reloads page one right away.
     */
    override fun onSelectionChanged(
        selection: ContentTimeFilterSelection,
        refresh: Boolean
    ) {
        if (this.selection == selection) return
        this.selection = selection.copy()
        filterVersion++
        pendingCursor = null
        visibleCursor = null
        // 版本号只接受最新筛选参数的结果
        profileCategory?.let {
            presenter.handleClear()
            needsReload = true
            requesting = false
            requestVersion++
            nextCursor = "0"
            hasMore = true
            if (this::mRV.isInitialized) {
                adapter.clearItems()
                adapter.notifyDataSetChanged()
            }
        }
        if (refresh && ::mRefreshView.isInitialized) {
            mRefreshView.setNoMoreData(false)
            mRV.scrollToPosition(0)
            mLoading.showLoading()
            reloadFirstPage()
        }
    }

    /**
     * Consumes the visible ticket only when the fragment is resumed and shown, the activity has
     * window focus, no time filter is active, and the parent confirms this list is on screen.
     * Under any other parent type the ticket is never consumed.
     */
    fun showPendingDialog() {
        val ticket = visibleCursor ?: return
        if (!isResumed) return
        val rootView = view ?: return
        if (!rootView.isShown) return
        val host = activity
        if (host == null || !host.hasWindowFocus() || selection.isActive()) return
        val visible = when (val parent = parentFragment) {
            is ProfileMailboxFragment -> categoryVisible && parent.isCurrentPage(this)
            is MailboxHomeFragment -> parent.isCurrentListVisible(this)
            else -> false
        }
        if (visible) {
            QuestionCountModel.consume(ticket)
        }
    }

    override fun getSelection() = selection

    /**
     * Opens the answer dialog for the item and toasts only on success.
     */
    override fun showQuestionList(item: FeedItem) {
        QuestionAnswerDialog.newInstance(item.data, true, object : QuestionAnswerDialog.ResultCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    showToast("回答成功")
                }
            }
        }).display(childFragmentManager)
    }

    override fun getChildFragmentManagerCompat(): FragmentManager {
        return childFragmentManager
    }

    /**
     * Profile mode sets needsReload before its guards, so a load skipped while the category is
     * hidden or paused runs later from setCategoryVisible.
     */
    fun reloadFirstPage() {
        if (profileCategory != null) {
            needsReload = true
            if (!categoryVisible || !isResumed) return
        }
        loadPage("0")
    }

    /**
     * Removes items whose code is in selectedCodes and keeps the first kept visible item at the
     * same screen offset. Removal runs from the highest index down, so the lower indices stay
     * valid. For example, with [A, B, C, D], selected B and D and visible 1..3, the anchor is C. D
     * and then B are removed, and C is scrolled back to index 1 with its old offset.
     */
    fun refreshSelectedItems() {
        if (!::mRV.isInitialized || selectedCodes.isEmpty()) return
        // Changing adapter contents during layout is not permitted, so the call retries after the
        // current layout pass.
        if (mRV.isComputingLayout) {
            // 布局计算中，等本次布局结束再处理
            mRV.post { if (view != null) refreshSelectedItems() }
            return
        }
        val source = adapter.items.toList()
        val removeIndices = source.indices
            .filter { (source[it] as FeedItem).data.code in selectedCodes }
        if (removeIndices.isEmpty()) return

        val lm = mRV.layoutManager as? LinearLayoutManager
        val first = lm?.findFirstVisibleItemPosition() ?: -1
        val last = lm?.findLastVisibleItemPosition() ?: -1
        // 记下首个保留且可见的条目，移除后按 id 找回它的位置
        val anchor = if (first in 0..last) {
            (first..last).firstOrNull { position ->
                val item = source.getOrNull(position) as FeedItem?
                item != null && item.data.code !in selectedCodes &&
                        lm?.findViewByPosition(position) != null
            }
        } else null
        val topId = anchor?.let { (source[it] as FeedItem).data.id }
        val stableOffset = anchor?.let { position ->
            lm?.findViewByPosition(position)?.let { it.top - mRV.paddingTop }
        }
        removeIndices.asReversed().forEach { position ->
            adapter.mutableItems.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        if (topId != null && stableOffset != null) {
            val index = adapter.items.indexOfFirst { (it as FeedItem).data.id == topId }
            if (index >= 0 && lm != null) {
                lm.scrollToPositionWithOffset(index, stableOffset)
            }
        }
        updateDividers()
        // When nothing is left, continuation is offered if profile mode still has more data, or in
        // mailbox mode if no load is in progress. A cursor of "0" means there is nothing to
        // continue from, so the plain empty state is shown.
        if (adapter.isEmpty()) {
            // 所有条目都被过滤掉时，在空态中提供继续加载的入口
            val canContinue = profileCategory?.let { hasMore } ?: !mRefreshView.isLoading
            val continueCursor = if (profileCategory != null) nextCursor else lastQuestionId
            if (canContinue && continueCursor != "0") {
                mLoading.showEmpty(InfoBanner(R.drawable.ic_empty, "继续加载更早的提问", "继续加载", {
                    loadPage(continueCursor)
                }))
                // Loads the next batch automatically, and the banner remains as a manual fallback.
                mRV.post {
                    if (view != null && isResumed && adapter.isEmpty() &&
                        (profileCategory == null || categoryVisible)
                    ) {
                        loadPage(continueCursor)
                    }
                }
            } else {
                mLoading.showEmpty(getEmptyState())
            }
        }
    }

    override fun onDeleted(questionVo: FeedItem) {
        presenter.handleQuestion(questionVo)
    }

    /**
     * Maps the mailbox type to the date field the time filter applies to. Type 1 and unknown types
     * use RECEIVE.
     */
    override fun getTimeFilterField(): ContentTimeFilterField {
        return when (type) {
            2 -> ContentTimeFilterField.ANSWER
            3 -> ContentTimeFilterField.REPLY
            4 -> ContentTimeFilterField.QUESTION
            else -> ContentTimeFilterField.RECEIVE
        }
    }

    /**
     * Only used in profile mode. Visibility is stored before the view check, so a call made before
     * initView takes effect later. An account change resets all paging, filter and selection
     * state. Becoming visible loads page one if needed, and hiding cancels the in-flight request,
     * flagging a reload if that request was page one.
     */
    fun setCategoryVisible(visible: Boolean) {
        if (profileCategory == null) return
        categoryVisible = visible
        if (!::mRefreshView.isInitialized) return
        val userId = SessionManager.currentUserId
        if (lastCategoryKey != userId) {
            // 账号切换后清空旧数据
            selectedCodes.clear()
            presenter.handleClear()
            lastCategoryKey = userId
            requesting = false
            requestVersion++
            needsReload = true
            loadedOnce = false
            nextCursor = "0"
            hasMore = true
            selection = ContentTimeFilterSelection.allTime
            adapter.clearItems()
            adapter.notifyDataSetChanged()
            restoreScrollPosition()
            mRefreshView.setNoMoreData(false)
            mLoading.showLoading()
        }
        if (visible && SessionManager.isLoggedIn) {
            if (isResumed && !requesting && (needsReload || !loadedOnce)) {
                reloadFirstPage()
            }
        } else {
            presenter.handleClear()
            requesting = false
            requestVersion++
            if (isFirstPageRequest) needsReload = true
            mRefreshView.finishRefresh()
        }
    }

    /**
     * Either the host activity or the parent fragment must implement MailboxHomeAction. Otherwise
     * the lateinit mAction stays unset and the first access to it throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MailboxHomeAction) {
            mAction = context
        } else if (parentFragment is MailboxHomeAction) {
            mAction = parentFragment as MailboxHomeAction
        }
    }

    /**
     * requireArguments() throws if the fragment was not built with arguments. A missing or unknown
     * category name gives null, which selects mailbox mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = requireArguments().getInt(EXTRA_TYPE)
        profileCategory = arguments?.getString(EXTRA_PROFILE_CATEGORY)?.let { name ->
            ProfileMailboxCategory.values().firstOrNull { it.name == name }
        }
    }

    /**
     * Invalidates tickets and, in profile mode, any in-flight request before the view goes away.
     * The adapter is then reset and detached from the RecyclerView.
     */
    override fun onDestroyView() {
        selectedCodes.clear()
        filterVersion++
        pendingCursor = null
        visibleCursor = null
        profileCategory?.let {
            presenter.handleClear()
            needsReload = true
            requesting = false
            requestVersion++
        }
        super.onDestroyView()
        adapter.reset()
        mRV.adapter = null
    }

    /**
     * External refresh entry point. Profile mode always reloads page one. Mailbox mode skips the
     * reload while mLoading.currentStatus() returns 1.
     */
    override fun onRefresh() {
        if (profileCategory != null) {
            if (::mLoading.isInitialized && categoryVisible) {
                mLoading.showLoading()
            }
            reloadFirstPage()
            return
        }
        if (!::mLoading.isInitialized) return
        if (mLoading.currentStatus() != 1) {
            resetToTop()
        }
    }

    /**
     * A failed delete leads to the delete-card flow in confirmDelete instead of an error toast.
     */
    override fun deleteQuestion(questionVo: FeedItem, error: String?) {
        if (error != null) {
            confirmDelete(questionVo)
            return
        }
        adapter.removeItem(questionVo)
        showToast("删除成功")
    }

    /**
     * Pull-to-refresh also clears the hidden codes and resets QuestionCountModel before reloading.
     */
    override fun onRefresh(v: RefreshLayout) {
        selectedCodes.clear()
        QuestionCountModel.reset()
        reloadFirstPage()
    }

    /**
     * Profile mode pages by the stored nextCursor and hasMore. Mailbox mode pages by the id of the
     * last adapter item, and an empty list ends loading with no more data.
     */
    override fun onLoadMore(v: RefreshLayout) {
        if (profileCategory != null) {
            if (hasMore) {
                loadPage(nextCursor)
            } else {
                v.finishLoadMoreWithNoMoreData()
            }
            return
        }
        if (adapter.isEmpty()) {
            v.finishLoadMoreWithNoMoreData()
        } else {
            loadPage((adapter.items.last() as FeedItem).data.id)
        }
    }

    /**
     * For type 1, a non-blank message is treated as a question code to hide instead of triggering
     * a refresh. Otherwise each mailbox type refreshes only when its own event flag is set.
     */
    override fun showProfile(event: QuestionEvent) {
        if (type == 1 && !event.message.isNullOrBlank()) {
            selectedCodes.add(event.message!!)
            refreshSelectedItems()
            return
        }
        // 收到 Event 时按信箱类型刷新第一页
        when (type) {
            1 -> if (event.autoStart) onRefresh()
            2 -> if (event.cacheable) onRefresh()
            3 -> if (event.retryable) onRefresh()
            4 -> if (event.secure) onRefresh()
        }
    }

    /**
     * 删除已被回答的问题。
     */
    fun confirmDelete(questionVo: FeedItem) {
        // Members whose VIP has not expired are offered a purchase. A result of 1 deletes through
        // the presenter, and 2 shows the error. Everyone else is sent to the membership screen.
        val sm = SessionManager
        if (sm.isMember && sm.currentAccount().isVipExpired != true) {
            ConfirmDialog.newInstanceWithButtons(
                "关于删除提问的说明",
                "为尊重每一位回答者的认真付出，提问在被他人回答后将无法直接删除。" +
                        "若您确实需要删除已被回答的匿名提问，可通过购买「删除卡」完成操作，" +
                        "感谢您的理解与支持。",
                "取消", "购买并使用", true
            ).setListener { _, positive ->
                if (positive) {
                    PayResultWatcher(requireActivity()) {
                        when (it.result) {
                            1 -> presenter.handleQuestion(questionVo)
                            2 -> showToastIfNotNull(it.error)
                        }
                    }.payForGoods(2, "5", questionVo.data.id)
                }
            }.display(childFragmentManager)
        } else {
            ConfirmDialog.newInstanceWithButtons(
                "删除已被回答的提问",
                "删除已被回答的提问是会员功能，请先开通会员再购买删除卡哦~",
                "取消", "开通会员", true
            ).setListener { _, positive ->
                if (positive) {
                    MemberActivity.start(requireActivity())
                }
            }.display(childFragmentManager)
        }
    }

    /**
     * Profile mode cancels the in-flight request so a late response is discarded. A cancelled
     * first page is marked for reload.
     */
    override fun onPageHidden() {
        profileCategory?.let {
            presenter.handleClear()
            requesting = false
            requestVersion++
            if (isFirstPageRequest) needsReload = true
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.f_question_list, container, false)

    /**
     * Order matters here. The divider lines are root children 0 and 2. The refresh view must exist
     * before createLoadingView uses its parent. restoreScrollPosition installs the layout manager
     * before the adapter is attached.
     */
    override fun initView(rootView: View) {
        emptyContainer = rootView.findViewById<View>(R.id.empty_container)
        updateBackground()
        mLine1 = (rootView as ViewGroup).getChildAt(0)
        mLine2 = rootView.getChildAt(2)

        mLine2.background = DrawableBuilder()
                .solid(ThemeManager.getThemeColor(requireContext()), 0)
                .build()

        mRefreshView = rootView.findViewById(R.id.f_question_list_refresh)
        mRefreshView.setOnRefreshListener(this)
        if (profileCategory != null) {
            // Profile 模式只允许上拉加载
            mRefreshView.setEnableRefresh(false)
        }
        mRefreshView.setOnLoadMoreListener(this)
        mLoading = createLoadingView()
        // Retry from the error placeholder reloads page one through the same guards as any other
        // reload.
        mLoading.onRetry { reloadFirstPage() }
            .showLoading()

        // 适配两种类型
        adapter.enablePreload(6, this)
        // Both delegates are registered, and the linker picks one from layoutType each time an
        // item is bound.
        adapter.register(FeedItem::class.java)
                .to(QuestionTimelineDelegate(type, this), QuestionGridDelegate(type, this))
                .withKotlinClassLinker { _, _ -> if (layoutType == 1) QuestionTimelineDelegate::class else QuestionGridDelegate::class }

        mRV = rootView.findViewById(R.id.f_question_list_recycler)
        // 禁用增删条目的刷新动画
        mRV.itemAnimator = null
        mRV.setHasFixedSize(true)
        profileCategory?.let {
            // Profile mode fades items out at the top edge.
            mRV.addItemDecoration(GradualHiddenItemDecoration(requireContext(), GradualHiddenItemDecoration.Edge.TOP, fadeHeight = 5f))
        }
        // 恢复布局
        restoreScrollPosition()
        mRV.adapter = adapter
    }
}
