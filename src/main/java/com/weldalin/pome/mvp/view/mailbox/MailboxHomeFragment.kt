/*
 * Builds the mailbox home screen: four question-list pages in a ViewPager2, a MagicIndicator tab
 * strip, top buttons, a list-style toggle and a time-filter popup. The layout is inflated through
 * SharedHolder, and all view setup runs in that callback, so methods that can run earlier check
 * `isInitialized` first. The chosen time filter lives in `selectedFilter` and is pushed to each
 * list fragment. The list style is stored in KvStore under "question_list_style". Question-count
 * updates rewrite tab titles and unread dots, and a Handler replays the rope GIF at random
 * intervals between start and stop calls.
 */
package com.weldalin.pome.mvp.view.mailbox

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import account.SessionManager
import app.content.ContentTimeFilterSelection
import app.lifecycle3.AdHost
import app.minors.MinorsGuard
import presenter.AdPresenter
import presenter.AdPresenterImpl
import app.storage.KvStore
import listcontract.Refreshable
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseFragment
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.FragmentWrapAdapter
import com.weldalin.pome.data.doo.ContentTimeFilterField
import com.weldalin.pome.data.doo.QuestionCount
import com.weldalin.pome.kit.stat.PageAnalytics
import com.weldalin.pome.kit.stat.PageVisibilityTracker
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.QuestionCountModel
import com.weldalin.pome.mvp.view.dialog.popup.ContentTimeFilterPopup
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.question.QuestionListFragment
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.GifImageLoader
import com.weldalin.pome.util.SharedHolder
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.PagerTitleView
import drawable.DrawableFactory
import mailbox.MailboxHomeAction
import java.lang.ref.SoftReference
import kotlin.random.Random
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import ui.util.Logger
import overlay.FrameAttacher
import tab.TabItem
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 信箱首页
 */
class MailboxHomeFragment : BaseFragment<Any, AdPresenter, Any>(), AdHost, MailboxHomeAction, (View) -> Unit {

    /**
     * Tab order fixes pager positions. The pager adapter and TabNavigatorAdapter share this list.
     * onQuestionCountUpdate indexes entries 0 to 3 directly, so it needs all four tabs added in
     * initView.
     */
    private var tabs: MutableList<TabItem<String>> = mutableListOf()

    private lateinit var mContainerView: ViewGroup
    private var hintView: ViewGroup? = null
    private var leftButton: TextView? = null
    private var middleButton: TextView? = null
    private var rightButton: TextView? = null
    private lateinit var mRopeView: ImageView
    private lateinit var mModeView: ImageView
    private lateinit var mTimeFilterView: ImageView

    private lateinit var mNav: CommonNavigator
    private lateinit var mVP: ViewPager2
    private lateinit var mAdapter: FragmentWrapAdapter<String>
    /**
     * Starts as allTime. Each newly built list fragment receives this value, and it is replaced
     * only when the popup returns a different selection.
     */
    private var selectedFilter = ContentTimeFilterSelection.allTime
    private val visibilityTracker = PageVisibilityTracker()
    /**
     * Set to true only after tabs, adapter and navigator exist. Until then trackPageView returns
     * early, because it reads the current tab.
     */
    private var initialized = false

    /**
     * Defaults to 1 when nothing is stored. Only 1 and 2 get an icon in updateModeView, and
     * toggleListStyle switches between them.
     */
    override fun getListStyle(): Int = KvStore.getInt("question_list_style", 1)

    override fun getLayoutId(): Int {
        return R.layout.fragment_mailbox_home
    }

    override fun initView(rootView: View, bundle: Bundle?) {
        // The setup below runs only when this inflate callback fires, so every lateinit view field
        // stays unset until then.
        SharedHolder.getInstance().inflate(requireContext(), R.layout.fragment_mailbox_home_compat, rootView as ViewGroup) { view, id, parent ->
            if (!isPageAlive() || !isViewAlive()) {
                return@inflate
            }
            parent.addView(view)
            mContainerView = view as ViewGroup
            leftButton = view.findViewById<TextView?>(R.id.home_topnav_left)?.apply {
                // The fragment itself is the (View) -> Unit listener, so every clickable view in
                // this layout goes through invoke().
                setOnClickListener(::invoke)
            }
            middleButton = view.findViewById<TextView?>(R.id.home_topnav_middle)?.apply {
                setOnClickListener(::invoke)
            }
            rightButton = view.findViewById<TextView?>(R.id.home_topnav_right)?.apply {
                setOnClickListener(::invoke)
            }
            mRopeView = view.findViewById<ImageView>(R.id.rope).apply {
                setOnClickListener(::invoke)
            }
            mModeView = view.findViewById<ImageView>(R.id.mailboxFeedMode).apply {
                setOnClickListener(::invoke)
            }

            mTimeFilterView = view.findViewById<ImageView>(R.id.timeFilterIcon).apply {
                setOnClickListener(::invoke)
            }

            // Both update methods return early until their ImageView is assigned, so they must run
            // after the findViewById calls above.
            updateModeView()
            updateTimeFilterView()

            mVP = view.findViewById(R.id.viewPager)
            // Each key is used in three places: buildFragment maps it to a list type,
            // trackPageView maps it to an analytics page, and its position selects the filter
            // field in getTimeFilterField.
            tabs.add(TabItem("notAnswer", "未回答"))
            tabs.add(TabItem("answered", "已回答"))
            tabs.add(TabItem("newReply", "有回应"))
            tabs.add(TabItem("notReply", "待回应"))
            mAdapter = object : FragmentWrapAdapter<String>(this, tabs) {
                // Maps each key to a list type number, for example "newReply" gives 3. Any key not
                // listed, including "notReply", gives 4.
                override fun buildFragment(tab: String): Fragment = QuestionListFragment.create(
                    when (tab) {
                        "notAnswer" -> 1
                        "answered" -> 2
                        "newReply" -> 3
                        else -> 4
                    }
                ).apply {
                    // New pages get the current filter with false. Only the handler in
                    // showTimeFilterPopup passes true, and only to the page currently shown.
                    onSelectionChanged(selectedFilter, false)
                }
            }.also {
                it.attach(mVP)
            }
            // The limit equals the tab count, 4, so ViewPager2 keeps up to four pages on each side
            // created. That covers every page here.
            mVP.offscreenPageLimit = tabs.size

            view.findViewById<View>(R.id.pager_background).background = DrawableFactory.createSolidWithColor(0, ThemeManager.getThemeColor(requireContext()))
            val magicIndicator = view.findViewById<MagicIndicator>(R.id.magic_indicator)
            // 设置导航栏
            mNav = CommonNavigator(context).apply {
                adapter = TabNavigatorAdapter(this@MailboxHomeFragment)
            }
            magicIndicator.navigator = mNav

            // The indicator is not bound to the pager, so this callback forwards each pager event
            // to it by hand.
            mVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    magicIndicator.onPageScrollStateChanged(state)
                    // The pending dialog is refreshed only once scrolling settles.
                    // isCurrentListVisible also requires the idle state.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        refreshCurrentFragment()
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    magicIndicator.onPageSelected(position)
                    onTabSelected(position)
                    // The icon's content description depends on the field for the current page, so
                    // it is rebuilt on every page change.
                    updateTimeFilterView()
                    trackPageView()
                }
            })
            // This must run after mAdapter and mNav exist, because selectTab returns early without
            // the adapter and calls mNav.notifyDataSetChanged(). An unknown tab key leaves the pager on the first
            // page.
            requireArguments().getString("tab")?.let(::selectTab)
            // This must be set before the trackPageView call below, or that first page view would
            // be skipped.
            initialized = true

            observeQuestionCounts()
            initRefreshHandler(view)
            // This cast needs the fragment's root view to be a FrameLayout.
            FrameAttacher().attach(parent as FrameLayout)
            trackPageView()
        }
    }

    /**
     * The title and the current list's pending dialog are both refreshed on every visibility
     * change.
     */
    override fun onUserVisibilityChanged(visibleToUser: Boolean) {
        updateTitle()
        if (!visibleToUser) {
            startAutoRefresh()
        }
        refreshCurrentFragment()
    }

    /**
     * Removes the queued rope messages, so the GIF stops replaying while the page is invisible.
     */
    override fun onUserInvisible() {
        stopAutoRefresh()
    }

    override fun onThemeChanged(night: Boolean) {
        applyThemeColors()
        dispatchThemeToTabs(night)
    }

    fun updateTitle() {
        val account = SessionManager.currentAccount()
        // `!= true` treats a null flag the same as false.
        if (account.showMailboxHint != true) {
            if (hintView != null) {
                hintView!!.visibility = View.GONE
                getRootView().findViewById<TextView>(R.id.title).text = "POME信箱"
            }
        }
    }

    override fun openSearch() {
        MailboxDialogHelper.showShareDialog(this)
    }

    override fun onRefresh() {
        refreshCurrentTab()
    }

    /**
     * Returns true only if every check passes: the fragment is resumed, not hidden and shown; the
     * adapter is ready; the pager is idle with `list` as its current page; minors mode is off; and
     * the host is a HomeActivity without its chat host open.
     */
    fun isCurrentListVisible(list: QuestionListFragment): Boolean {
        if (!isResumed || isHidden || view?.isShown != true) {
            return false
        }
        if (!::mAdapter.isInitialized || mVP.scrollState != ViewPager2.SCROLL_STATE_IDLE || getCurrentTab().fragment !== list) {
            return false
        }
        if (MinorsGuard.isMinorsMode()) {
            return false
        }
        val activity = activity as? HomeActivity ?: return false
        return !activity.isChatHostOpen()
    }

    fun trackPageView() {
        if (!isResumed || isHidden || !initialized) {
            return
        }
        // An unknown key gives a null page, which is still passed to the tracker. A null key makes
        // `!!` throw.
        val currentKey = getCurrentTab().key
        val page = when (currentKey) {
            "notAnswer" -> PageAnalytics.Page.MAILBOX_TAB_UNANSWERED
            "answered" -> PageAnalytics.Page.MAILBOX_TAB_ANSWERED
            "newReply" -> PageAnalytics.Page.MAILBOX_TAB_HAS_RESPONSE
            "notReply" -> PageAnalytics.Page.MAILBOX_TAB_PENDING_RESPONSE
            else -> null
        }
        visibilityTracker.onPageVisible(currentKey!!, page)
    }

    fun openSearchDialog() {
        MailboxDialogHelper.showBindDialog(this) {
            showMessage(it)
        }
    }

    fun openNewQuestion() {
        MailboxDialogHelper.openMailboxCard(this)
    }

    fun getTimeFilterField(): ContentTimeFilterField {
        // Before the pager exists this falls back to index 0, which maps to RECEIVE. For example,
        // index 2 ("newReply") maps to REPLY.
        val currentItem = if (::mVP.isInitialized) mVP.currentItem else 0
        return when (currentItem) {
            1 -> ContentTimeFilterField.ANSWER
            2 -> ContentTimeFilterField.REPLY
            3 -> ContentTimeFilterField.QUESTION
            else -> ContentTimeFilterField.RECEIVE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding ends the tracked page view. Showing again records a new view and refreshes the
        // current list's pending dialog.
        if (hidden) {
            visibilityTracker.onPageHidden()
        } else {
            trackPageView()
            refreshCurrentFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // The theme is reapplied from the current night-mode flag, so a change made while paused
        // shows on return.
        onThemeChanged(ThemeManager.isNightMode())
        trackPageView()
    }

    override fun invoke(v: View) {
        // Repeated taps that ViewUtil counts as a double click are dropped, so a dialog or popup
        // opens only once.
        if (ViewUtil.isDoubleClick(v)) {
            return
        }
        // The pencil button and the rope image share one action. Each remaining id is handled by
        // its own method.
        when (v.id) {
            // 左右按钮
            R.id.home_topnav_left, R.id.rope -> {
                openNewQuestion()
            }
            R.id.home_topnav_right -> {
                openSearch()
            }
            R.id.home_topnav_middle -> {
                openSearchDialog()
            }

            // 列表样式
            R.id.mailboxFeedMode -> {
                toggleListStyle()
            }
            R.id.timeFilterIcon -> showTimeFilterPopup()
        }
    }

    fun applyThemeColors() {
        // Returns before inflation, since the buttons and container do not exist yet.
        if (!::mContainerView.isInitialized) return
        val context = requireContext()

        val leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_pencil)
        leftButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, null, null)
        leftButton?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

        val middleIcon = ContextCompat.getDrawable(context, R.drawable.ic_home_new_search)
        middleButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(middleIcon, null, null, null)

        val rightIcon = ContextCompat.getDrawable(context, R.drawable.ic_home_new_msg)
        rightButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(rightIcon, null, null, null)
        rightButton?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

        mContainerView.findViewById<View?>(R.id.pager_background)?.background = DrawableFactory.createSolidWithColor(0, ThemeManager.getThemeColor(context))

        mContainerView.findViewById<TextView?>(R.id.title)?.setTextColor(context.getColor(R.color.color_white))
        mContainerView.findViewById<TextView?>(R.id.home_topnav_middle)?.setTextColor(context.getColor(R.color.color_white))
        updateModeView()
        updateTimeFilterView()

        if (::mNav.isInitialized) {
            // Rebuilding the navigator calls getTitleView again, which recreates the title views
            // with current colors and replaces each `tab.titleView`.
            mNav.notifyDataSetChanged()
        }
    }

    fun dispatchThemeToTabs(night: Boolean) {
        for (tab in tabs) {
            // Tabs whose fragment is null or not a BaseNormalFragment are skipped.
            val fragment = tab.fragment
            (fragment as? BaseNormalFragment<*, *, *>)?.applyTheme(night)
        }
    }

    private fun refreshCurrentTab() {
        // Does nothing when there are no pages. The current page is refreshed only if it
        // implements Refreshable.
        if (::mAdapter.isInitialized && mAdapter.itemCount > 0) {
            val fragment = getCurrentTab().fragment
            if (fragment is Refreshable) {
                (fragment as Refreshable).onRefresh()
            }
        }
    }

    fun refreshCurrentFragment() {
        // Only a current page that is a QuestionListFragment is asked to show its pending dialog.
        if (::mAdapter.isInitialized && mAdapter.itemCount > 0) {
            (getCurrentTab().fragment as? QuestionListFragment)?.showPendingDialog()
        }
    }


    fun onTabSelected(position: Int) {
        refreshCurrentFragment()
    }

    fun selectTab(tab: String) {
        if (!::mAdapter.isInitialized) return
        // For example, "answered" gives index 1. An unknown key gives -1, and the pager stays
        // where it is.
        val index = mAdapter.items.indexOfFirst { it.key == tab }
        if (index >= 0) {
            // The page changes without animation. The navigator is then rebuilt so the strip
            // matches the new page.
            mVP.setCurrentItem(index, false)
            mNav.notifyDataSetChanged()
        }
    }

    fun toggleListStyle() {
        // Style 1 becomes 2; any other stored value becomes 1. The value is saved before
        // updateModeView, because that method reads it back from KvStore.
        val newStyle = if (getListStyle() == 1) 2 else 1
        KvStore.putInt("question_list_style", newStyle)
        updateModeView()
        // 通知所有 fragment 切换样式
        tabs.forEach { tab ->
            val fragment = tab.fragment as? QuestionListFragment
            fragment?.restoreScrollPosition()
        }
    }

    fun updateModeView() {
        if (!::mModeView.isInitialized) return
        val style = getListStyle()
        val (drawableRes, desc) = when (style) {
            1 -> R.drawable.ic_feed_mode_stream to "瀑布流"
            2 -> R.drawable.ic_list_mode_list to "列表"
            else -> return
        }
        // mutate() makes the tint apply only to this drawable, not to other drawables loaded from
        // the same resource.
        val drawable = ContextCompat.getDrawable(requireContext(), drawableRes)?.mutate()
        drawable?.setTint(ContextCompat.getColor(requireContext(), R.color.color_primary))
        mModeView.setImageDrawable(drawable)
        mModeView.contentDescription = "切换到$desc"
    }

    fun updateTimeFilterView() {
        if (!::mTimeFilterView.isInitialized) return
        // 更新时间筛选图标的 tint 反映筛选状态
        val tintColor = requireContext().getColor(
                if (selectedFilter.isActive()) R.color.color_primary else R.color.text_secondary
        )
        mTimeFilterView.setColorFilter(tintColor)
        mTimeFilterView.contentDescription = selectedFilter.label(getTimeFilterField())
    }

    private fun showTimeFilterPopup() {
        ContentTimeFilterPopup(
            requireContext(),
            getTimeFilterField(),
            selectedFilter,
        ) { selection ->
            if (selection != selectedFilter) {
                selectedFilter = selection
                val current = getCurrentTab().fragment
                // 更新所有 fragment，当前页传 true
                mAdapter.items.forEach { tab ->
                    val fragment = tab.fragment
                    // Every page gets the new selection. The identity check makes `true` go only
                    // to the page shown when the popup was answered.
                    if (fragment is QuestionListFragment) {
                        fragment.onSelectionChanged(selection, fragment === current)
                    }
                }
                updateTimeFilterView()
            }
        }.show()
    }

    fun observeQuestionCounts() {
        // Observes with this fragment as the owner. Each emitted count goes to
        // onQuestionCountUpdate.
        QuestionCountModel.getQuestionCount().observe(this) { count ->
            onQuestionCountUpdate(count)
        }
    }

    private fun onQuestionCountUpdate(count: QuestionCount) {
        Logger.log("onQuestionCountUpdate:$count")
        // Titles are reset to fixed text on each update. A tab whose title view has not been built
        // yet is skipped by the safe cast.
        tabs[0].title = "未回答"
        (tabs[0].titleView as? PagerTitleView)?.apply {
            setText(tabs[0].title)
            // Tab 0 uses hasNotAnswerUnread(), tab 1 shows a dot when answeredUnread > 0, tab 2
            // uses hasNewReplyUnread(), and tab 3 only has its text set.
            setDotShowing(count.hasNotAnswerUnread())
        }
        tabs[1].title = "已回答"
        (tabs[1].titleView as? PagerTitleView)?.apply {
            setText(tabs[1].title)
            setDotShowing(count.answeredUnread > 0)
        }
        tabs[2].title = "有回应"
        (tabs[2].titleView as? PagerTitleView)?.apply {
            setText(tabs[2].title)
            setDotShowing(count.hasNewReplyUnread())
        }
        tabs[3].title = "待回应"
        (tabs[3].titleView as? TextView)?.apply {
            setText(tabs[3].title)
        }
        // This reads mVP directly, so it assumes initView has already assigned it before any count
        // arrives.
        onTabSelected(mVP.currentItem)
        updateTitle()
    }

    override fun createPresenter(): AdPresenter {
        return AdPresenterImpl()
    }

    override fun getChildManager(): FragmentManager {
        return childFragmentManager
    }

    private fun getCurrentTab(): TabItem<String> {
        // Requires mAdapter and mVP to be initialized. The public callers check the adapter first.
        return mAdapter.items[mVP.currentItem]
    }


    /**
     * Feeds the tab strip from the outer fragment's `tabs`. It stores each title view back into
     * its tab, and tapping a title moves the pager to that index.
     */
    class TabNavigatorAdapter(val fragment: MailboxHomeFragment) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return fragment.tabs.count()
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed lineWidth set below.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.roundRadius = Dimens.lineRadius
            indicator.lineHeight = Dimens.lineHeight
            indicator.lineWidth = Dimens.lineWidth
            indicator.setColors(context.getColor(R.color.color_primary))
            return indicator
        }

        override fun getTitleView(context: Context, i: Int): IPagerTitleView {
            val tab = fragment.tabs[i]
            val view = PagerTitleView(context)
            // The unread dot stays visible on the selected tab too.
            view.autoHideDotOnSelected = false
            // This back-reference is what onQuestionCountUpdate uses to change text and dots
            // without rebuilding the navigator.
            tab.titleView = view // 视图和数据相互引用，方便更新未读数
            view.setPadding(Dimens.titlePadding, 0, Dimens.titlePadding, 0)
            view.text = tab.title
            view.normalColor = context.getColor(R.color.text_secondary)
            view.selectedColor = context.getColor(R.color.color_white)
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            view.setOnClickListener {
                fragment.mVP.currentItem = i
            }
            view.textSize = 14f
            return view
        }
    }

    /**
     * Stays null until initRefreshHandler runs, so start and stop calls before then do nothing.
     */
    private var refreshHandler:Handler?=null

    // 播放绳子动画，之后每隔 60~120 秒再播一次
    class RefHandler(val ref: SoftReference<MailboxHomeFragment>) : Handler() {
        override fun handleMessage(msg: Message) {
            // Once the fragment is cleared from the SoftReference, nothing is played or
            // rescheduled, and the loop ends.
            ref.get()?.run {
                showRopeGif()
                // nextLong(60, 120) excludes 120, so the next replay comes after 60000 to 119000
                // ms.
                sendEmptyMessageDelayed(0,Random.nextLong(60,120) *1000)
            }
        }
    }

    fun showRopeGif() {
        GifImageLoader.load(this, mRopeView, "file:///android_asset/image/rope.gif", 1)
    }
    fun startAutoRefresh(){
        // Sends an immediate message, so the GIF plays at once and then keeps rescheduling itself.
        refreshHandler?.sendEmptyMessage(0)
    }
    fun stopAutoRefresh(){
        // Clears every pending message, which breaks the replay chain until the next start.
        refreshHandler?.removeCallbacksAndMessages(null)
    }
    fun initRefreshHandler(containerView: ViewGroup) {
        // Called from the inflate callback, so the rope GIF first plays as soon as setup finishes.
        refreshHandler = RefHandler(SoftReference(this))
        startAutoRefresh()
    }

    companion object
}
