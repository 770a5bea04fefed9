/*
 * Shows a paged list of a profile user's question answers in a host that implements ProfileAction.
 * FAdapter is wrapped in MireLixBoundaryAdapter, which can add a boundary row on the viewer's own
 * profile. refreshList resets state and calls requestPage("0"). The presenter answers through
 * onQuestionsLoaded, which works out the boundary and passes the page to ListRefreshUtil.loadPage.
 * onLoadMore and onPreload then request later pages keyed by the last item's id. The flags
 * userVisible, needRefresh and loadPending decide when loading may happen. When
 * fixedPublicCategory is set, requests are made only while the fragment is visible and resumed.
 */
package com.weldalin.pome.mvp.view.zone.homepage

import account.SessionManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.adapter.MireLixBoundaryAdapter
import com.weldalin.pome.data.adapt.delegate.HomepageVisibilityBoundaryDelegate
import com.weldalin.pome.data.adapt.delegate.QuestionHomepageDelegate
import com.weldalin.pome.data.doo.ContentTimeFilterField
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.mvp.view.zone.setting.privacy.PrivacySettingActivity
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PaySubscriptionUtils
import com.weldalin.pome.widget.FClassicsFooter
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.rv.GridItemDecoration
import com.weldalin.pome.widget.rv.LinearItemDecoration
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.trello.rxlifecycle3.android.FragmentEvent
import app.content.ContentTimeFilterDateRange
import app.content.ContentTimeFilterSelection
import app.content.InfoBanner
import event.ActionChangeEvent
import event.EventBus
import event.EventSubscriptionStateChange
import event.QuestionEvent
import app.feed.QuestionAnswerItem
import app.homepage.QuestionFeedBase
import app.homepage.QuestionListView
import app.homepage.QuestionPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loading.LoadingHelper
import contract.FragmentCallbacks
import controller.ListController
import contract.ProfileAction
import listcontract.Refreshable
import ui.question.QuestionHeaderDelegate
import days.DayValueHelper
import app.route.DeepLinkRouter
import util.EventBusHelper
import ui.state.StateViewFactory
import app.storage.KvStore
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class MireLixFragment : BaseNormalFragment<QuestionListView, QuestionFeedBase, Any>(), QuestionListView, Refreshable, ListController, OnLoadMoreListener, FAdapter.OnPreloadListener, FragmentCallbacks, HomepageVisibilityBoundaryDelegate.VisibilityAction {
    /**
     * Set only by onVisibilityChanged. When fixedPublicCategory is set and this is false, requests
     * are skipped and results are dropped.
     */
    private var userVisible = false
    /**
     * True means the next chance to load (page shown, becoming visible, question event) should
     * reload from the first page. refreshList clears it only once it actually sends a request.
     */
    private var needRefresh = true
    /**
     * True from requestPage until onQuestionsLoaded. If the fragment is hidden meanwhile,
     * onVisibilityChanged turns this into needRefresh so the lost result is loaded again.
     */
    private var loadPending = false
    /**
     * Read from KvStore in setupRecyclerLayout. 2 gives a grid and anything else a list. The class
     * linker in initView picks the header delegate only for 1.
     */
    private var layoutStyle = 2
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var mDisplayAdapter: MireLixBoundaryAdapter? = null
    /**
     * Answer count captured on a first page for the own profile with no active time filter. 0
     * means no boundary is shown.
     */
    private var selfCount = 0
    /**
     * Adapter position of the boundary row. It stays null until a page lets
     * MireLixBoundaryAdapter.sumIfInRange place it.
     */
    private var boundaryPosition: Int? = null
    /**
     * Answer count recorded by refreshList, so refreshIfCountChanged reloads only when the count
     * really moved.
     */
    private var savedSelfCount = 0
    /**
     * Being non-null marks that both event subscriptions already exist. Only the ActionChangeEvent
     * subscriber is stored.
     */
    private var eventSubscription: EventBusHelper.EventSubscriber<ActionChangeEvent>? = null
    private var selection: ContentTimeFilterSelection = ContentTimeFilterSelection.allTime
    /**
     * Date range frozen when the first page is requested, so later pages keep the same range even
     * if the selection changes.
     */
    private var selectionSnapshot: ContentTimeFilterDateRange? = null

    /**
     * Assigned in onAttach, from the parent fragment first and then from the activity. If neither
     * is a ProfileAction it stays unset, and reading it throws.
     */
    lateinit var mAction: ProfileAction
    lateinit var mLoading: LoadingHelper.LoadingView
    lateinit var mRefreshView: FRefreshLayout
    lateinit var mRV: RecyclerView

    private var fixedPublicCategory = false
    private var answerPolicy: Int? = null

    @JvmField
    val mAdapter = FAdapter<Any>()

    companion object {
        private const val ARG_FIXED_PUBLIC_CATEGORY = "fixed_public_category"
        private const val ARG_ANSWER_POLICY = "answer_policy"

        // Always sets the fixed public category. answerPolicy is stored only when non-null, and
        // onCreate checks containsKey, so null survives the round trip.
        fun newInstance(answerPolicy: Int?): MireLixFragment {
            val fragment = MireLixFragment()
            val args = Bundle()
            args.putBoolean(ARG_FIXED_PUBLIC_CATEGORY, true)
            answerPolicy?.let { args.putInt(ARG_ANSWER_POLICY, it) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): QuestionFeedBase = QuestionPresenter()

    /**
     * Redraws the items and reapplies the loading view so both follow the new night-mode state.
     */
    override fun onUserVisibleChanged(isNight: Boolean) {
        super.onUserVisibleChanged(isNight)
        mAdapter.notifyDataSetChanged()
        if (::mLoading.isInitialized) {
            setLoadingView(mLoading)
        }
    }

    override fun onPageShown(firstShown: Boolean) {
        updateFooterHint()
        if (eventSubscription == null) {
            // Handles question events for this profile's owner when that owner is the current
            // user. It clears the list and paging, and reloads at once only when resumed;
            // otherwise needRefresh makes a later call reload.
            object : EventBusHelper.EventSubscriber<QuestionEvent>(QuestionEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
                override fun accept(event: QuestionEvent) {
                    if (event.userId == mAction.userId) {
                        if (mAction.isSelf && SessionManager.isCurrentUser(mAction.userId)) {
                            needRefresh = true
                            // Without a view only the flag is set, because the adapter and layout
                            // are not set up.
                            if (view == null) return
                            presenter.resetPaging()
                            loadPending = false
                            mAdapter.clearItems()
                            mAdapter.notifyDataSetChanged()
                            if (isResumed) refreshList()
                        }
                    }
                }
            }.subscribe()
            eventSubscription = object : EventBusHelper.EventSubscriber<ActionChangeEvent>(ActionChangeEvent::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
                override fun accept(event: ActionChangeEvent) {
                    refreshIfCountChanged()
                }
            }.subscribe()
        }
        // A first show or a pending refresh reloads fully. Otherwise the list reloads only if the
        // answer count changed.
        if (needRefresh || firstShown) {
            refreshList()
        } else {
            refreshIfCountChanged()
        }
    }

    /**
     * Preload requests the next page only while the refresh layout's load-more is disabled.
     */
    override fun onPreload() {
        if (mRefreshView.isLoadMoreEnabled) return
        onLoadMore(mRefreshView)
    }

    /**
     * Hiding drops paging. A request still in flight sets needRefresh, so the next time the
     * fragment becomes visible it reloads.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        userVisible = visible
        if (!visible) {
            if (loadPending) needRefresh = true
            loadPending = false
            presenter?.resetPaging()
        } else if (isResumed && needRefresh && ::mRV.isInitialized) {
            refreshList()
        }
    }

    /**
     * An equal selection is ignored, and a copy is stored. With updateList false, or before the
     * views exist, the new selection only applies to the next refresh.
     */
    override fun onSelectionChanged(filter: ContentTimeFilterSelection, updateList: Boolean) {
        if (selection == filter) return
        selection = filter.copy()
        if (updateList && ::mRefreshView.isInitialized) {
            mRV.scrollToPosition(0)
            refreshList()
        }
    }
// ========== View ==========
    override fun onQuestionsLoaded(lastId: String, list: MutableList<Any>?, error: String?, selfCount: Int?) {
        loadPending = false
        // loadPending is cleared even when a hidden fixed-category fragment drops the result.
        if (fixedPublicCategory && !userVisible) return
        mRefreshView.finishRefresh()
        // showToastIfNotNull is true when there is an error, which is then also shown as an error
        // banner.
        if (showToastIfNotNull(error)) {
            mLoading.showBanner(InfoBanner.errorBanner(error!!))
            return
        }
        list ?: return
        updateFooterHint()
        // Each first page works out selfCount again, and clears the boundary that a later page may
        // place.
        if ("0" == lastId) {
            this.selfCount = if (mAction.isSelf && !selection.isActive()) getAnswerCount() else 0
            boundaryPosition = null
        }
        if (this.selfCount != 0 && boundaryPosition == null) {
            // On a first-page result the adapter may still hold the previous list, so its count is
            // ignored.
            val loadedCount = if ("0" == lastId) 0 else mAdapter.getItemCount()
            boundaryPosition = MireLixBoundaryAdapter.sumIfInRange(loadedCount, list.size, selfCount)
        }
        ListRefreshUtil.loadPage(mRV, mAdapter, lastId, list, 0, mRefreshView, mLoading, this)
        // An empty later page marks the end of the list, so the display adapter is asked to update
        // its boundary.
        if ("0" != lastId && list.isEmpty()) {
            mDisplayAdapter?.updateBoundary()
        }
    }

    /**
     * The own profile inside HomepageActivity gets a button that opens the plaza tab by deep link.
     * The own profile elsewhere has no action. Other users get the visibility hint or a default
     * text.
     */
    override fun getEmptyState(): InfoBanner {
        return if (mAction.isSelf) {
            if (requireActivity() is HomepageActivity) {
                InfoBanner(R.mipmap.ic_empty_common, "你还没回答过提问呢~去广场转转吧", "前往广场", {
                    DeepLinkRouter.openLink(requireContext(), "pome://page?name=home&param={\"tab\":\"plaza\",\"subTab\":\"recommend\"}")
                }, dismissible = false)
            } else {
                InfoBanner(R.mipmap.ic_empty_common, "你还没回答过提问呢~去广场转转吧", null, null, dismissible = false)
            }
        } else {
            InfoBanner(R.mipmap.ic_empty_common, getEmptyHint() ?: "对方还没有问答呢，快去问一个吧~", dismissible = false)
        }
    }

    /**
     * Only visible-day values 3 and 180 map to a hint. The own profile or any other value gives
     * null, and updateFooterHint then uses the default footer text.
     */
    fun getEmptyHint(): String? {
        if (mAction.isSelf) return null
        return when ((mAction as? HomepageProfileView)?.userProfile?.qaVisibleDays) {
            3 -> getString(R.string.public_profile_question_private)
            180 -> getString(R.string.public_profile_question_visible_half_year)
            else -> null
        }
    }

    /**
     * Tapping the boundary row opens the privacy settings.
     */
    override fun onBoundaryClick() {
        PrivacySettingActivity.start(requireContext())
    }

    /**
     * Does nothing without a subscription config. After a successful payment it opens the answer
     * detail and posts a subscription change for this profile's user.
     */
    private fun showAnswerMenu(item: QuestionAnswerItem) {
        val currentUserId = mAction.userId
        val config = mAction.subscriptionConfig ?: return
        PaySubscriptionUtils(
            success = {
                QuestionDetailActivity.start(requireContext(), item.data.code)
                EventBus.post(EventSubscriptionStateChange(currentUserId, true))
            },
            error = { showToastIfNotNull(it) },
        ).showConfirmDialog(requireActivity(), currentUserId, config)
    }

    override fun getSelection(): ContentTimeFilterSelection = selection

    override fun getTimeFilterField(): ContentTimeFilterField = ContentTimeFilterField.ANSWER

    override fun getChildFragmentManagerCompat() = childFragmentManager

    override fun onVisibleHint(visible: Boolean) = super<BaseNormalFragment>.onVisibleHint(visible)

    /**
     * Reloads only after the views exist, on the current user's own profile, and when
     * getAnswerCount differs from the value saved at the last refresh.
     */
    fun refreshIfCountChanged() {
        if (view == null || !::mLoading.isInitialized ) return
        if (mAction.isSelf && SessionManager.isCurrentUser(mAction.userId) &&
            getAnswerCount() != savedSelfCount) {
            mAdapter.clearItems()
            mAdapter.notifyDataSetChanged()
            mRV.scrollToPosition(0)
            refreshList()
        }
    }

    /**
     * Redraws this profile's items one second after its follow state changes.
     */
    override fun onFollowChanged(targetUserId: String, isFollowed: Boolean) {
        if (mAction.userId == targetUserId) {
            delayTask(1000L) {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Converts the current account's qaVisibleDays with DayValueHelper.toDays. The result serves
     * as selfCount and savedSelfCount.
     */
    fun getAnswerCount(): Int = DayValueHelper.toDays(SessionManager.currentAccount().qaVisibleDays)

    /**
     * Runs in the fragment's lifecycleScope on the main thread, so the task is cancelled if the
     * fragment is destroyed first.
     */
    fun delayTask(time: Long, onResult: () -> Unit) {
        lifecycleScope.launch {
            delay(time)
            onResult()
        }
    }

    /**
     * Boundary provider given to MireLixBoundaryAdapter. It is null unless this is the own
     * profile, no filter is active, selfCount is non-zero and the position is at most the item
     * count. A position equal to the count places the boundary after the last item.
     */
    fun selfQuestionBoundary(): MireLixBoundaryAdapter.Boundary? {
        val position = boundaryPosition ?: return null
        if (!mAction.isSelf || selection.isActive() || selfCount == 0 || position > mAdapter.itemCount) return null
        return MireLixBoundaryAdapter.Boundary(position, selfCount)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        if (parentFragment is ProfileAction) {
            mAction = parentFragment
        } else if (context is ProfileAction) {
            mAction = context
        }
    }

    /**
     * Without arguments, as when not created through newInstance, fixedPublicCategory stays false
     * and answerPolicy null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fixedPublicCategory = arguments?.getBoolean(ARG_FIXED_PUBLIC_CATEGORY) == true
        answerPolicy = arguments?.takeIf { it.containsKey(ARG_ANSWER_POLICY) }?.getInt(ARG_ANSWER_POLICY)
    }

    /**
     * Paging and flags are reset so a recreated view reloads from the first page. mAdapter
     * outlives the view, so it is reset and detached here.
     */
    override fun onDestroyView() {
        presenter.resetPaging()
        needRefresh = true
        loadPending = false
        super.onDestroyView()
        mAdapter.reset()
        mRV.setAdapter(null)
    }

    override fun onRefresh() {
        refreshList()
    }

    /**
     * The next page is keyed by the last item's data id. With no items the load-more is finished
     * at once. The cast relies on QuestionAnswerItem being the only registered type.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (mAdapter.isEmpty()) {
            refreshLayout.finishLoadMore()
            return
        }
        val item = mAdapter.items.last() as QuestionAnswerItem
        requestPage(item.data.id)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_homepage_question, parent, false)

    /**
     * mRefreshView must be found first, because the loading view attaches to its parent and
     * retries through refreshList. Load-more starts disabled.
     */
    override fun initView(view: View) {
        mRefreshView = view.findViewById(R.id.refresh)
        mRefreshView.setEnableLoadMore(false)
        mRefreshView.setOnLoadMoreListener(this)
        updateFooterHint()

        val minHeight = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Dimens.BANNER_HEIGHT / 2)
        mLoading = if (fixedPublicCategory) {
            NestedScrollWrapper.buildScrollView(mRefreshView.parent as ViewGroup)
        } else {
            LoadingHelper.create(StateViewFactory(minHeight)).attachTo(mRefreshView.parent as ViewGroup)
        }.setOnRetry { refreshList() }.show()

        mAdapter.enablePreload(6, this)
        // The linker reads layoutStyle when it binds items, so the layout rebuild in
        // setupRecyclerLayout also switches delegates after notifyDataSetChanged.
        mAdapter.register(QuestionAnswerItem::class.java)
            .to(
                QuestionHomepageDelegate({ showAnswerMenu(it) }, { mAction.canShowAnswer }),
                QuestionHeaderDelegate({ showAnswerMenu(it) }, { mAction.canShowAnswer }),
            )
            .withKotlinClassLinker { _, _ -> if (layoutStyle == 1) QuestionHeaderDelegate::class else QuestionHomepageDelegate::class }

        mRV = view.findViewById(R.id.rv)
        mRV.itemAnimator = null
        mRV.setHasFixedSize(true)
        // mDisplayAdapter must exist before setupRecyclerLayout, because the grid decoration and
        // span lookup query it for boundary positions.
        mDisplayAdapter = MireLixBoundaryAdapter(mAdapter, this, ::selfQuestionBoundary)
        setupRecyclerLayout()
        mRV.setAdapter(mDisplayAdapter)
        onUserVisibleChanged(ThemeManager.isNightMode)
    }

    /**
     * needRefresh is set before the gates, so a refresh blocked by visibility or missing views is
     * retried later. Once past the gates it clears the boundary state and preload, shows loading
     * and requests the first page.
     */
    private fun refreshList() {
        needRefresh = true
        if (fixedPublicCategory && (!userVisible || !isResumed)) return
        if (!::mLoading.isInitialized) return
        needRefresh = false
        savedSelfCount = getAnswerCount()
        selfCount = 0
        boundaryPosition = null
        mRefreshView.setNoMoreData(false)
        mAdapter.resetPreload()
        mDisplayAdapter?.updateBoundary()
        mLoading.show()
        requestPage("0")
    }

    /**
     * Uses the same visibility gate as refreshList and also needs the presenter and mAction. Only
     * a first-page request takes a new selection snapshot.
     */
    private fun requestPage(lastId: String) {
        if (fixedPublicCategory && (!userVisible || !isResumed)) return
        if (presenter == null || !::mAction.isInitialized) return
        if ("0" == lastId) {
            selectionSnapshot = selection.toDateRange()
        }
        loadPending = true
        presenter.loadQuestions(mAction.userId, lastId, selectionSnapshot, answerPolicy)
    }

    /**
     * Shows the visibility hint, or the default footer text, on a classic footer. Other footer
     * types are left as they are.
     */
    fun updateFooterHint() {
        if (!::mRefreshView.isInitialized) return
        val footer = mRefreshView.refreshFooter as? FClassicsFooter ?: return
        footer.setFooterText(getEmptyHint() ?: ClassicsFooter.H)
    }

    /**
     * Can be called again to apply a stored style. It saves the first visible position and offset,
     * swaps decoration and layout manager, and then scrolls back. GridLayoutManager extends
     * LinearLayoutManager, so the cast and restore work in both styles.
     */
    fun setupRecyclerLayout() {
        if (!::mRV.isInitialized) return
        var lastVisiblePosition = 0
        var lastVisibleOffset = 0
        (mRV.layoutManager as? LinearLayoutManager)?.let {
            lastVisiblePosition = it.findFirstVisibleItemPosition()
            // Offset of the first visible row below the top padding, or 0 if its view is not laid
            // out.
            lastVisibleOffset = it.findViewByPosition(lastVisiblePosition)?.top?.minus(mRV.paddingTop) ?: 0
        }
        // 2 shows a two-column grid, any other value a single-column list
        layoutStyle = KvStore.getInt("public_profile_question_style", 2)

        // The old decoration is removed so decorations do not pile up across calls.
        itemDecoration?.let { mRV.removeItemDecoration(it) }
        itemDecoration = if (layoutStyle == 2) {
            object : GridItemDecoration(Dimens.ITEM_SPACING, 2) {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // The boundary row gets only side spacing instead of grid cell spacing.
                    if (mDisplayAdapter?.isBoundaryPosition(parent.getChildAdapterPosition(view)) == true) {
                        outRect[Dimens.ITEM_SPACING, 0, Dimens.ITEM_SPACING] = 0
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
        } else {
            LinearItemDecoration(Dimens.ITEM_SPACING, 0)
        }
        mRV.layoutManager = if (layoutStyle == 2) {
            GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The boundary row spans both columns; every other item takes one.
                        return if (mDisplayAdapter?.isBoundaryPosition(position) == true) 2 else 1
                    }
                }
            }
        } else {
            LinearLayoutManager(context)
        }
        // The restore below clamps the position to 0, because findFirstVisibleItemPosition returns
        // -1 for an empty list.
        mRV.addItemDecoration(itemDecoration!!)
        mAdapter.notifyDataSetChanged()
        (mRV.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(max(lastVisiblePosition, 0), lastVisibleOffset)
    }
}
