/*
 * Shows the signed-in user's own profile screen: a collapsible header with avatar, nickname,
 * badges, counts and action icons sits above a child ProfileMailboxFragment that pages through
 * tabs 0, 1 and 2, with tab 1 as the mailbox. initView inflates the header asynchronously, wires
 * its views, then installs or reuses the child fragment and links its page events to a
 * MagicIndicator through bindIndicator. Most other methods check isInitialized first because they
 * can run before that inflation finishes. The AppBarLayout offset drives collapseProgress, which
 * switches the title bar between a transparent and a themed look and hides the mailbox menu icon
 * once the header starts to collapse. A requested mailbox tab is held in pendingMailboxTab and
 * saved with the instance state until the child fragment can select it. menuPopup, menuPending and
 * pendingRunnable together let the mailbox menu reopen once when a tap arrives while it is
 * closing.
 */
package com.weldalin.pome.mvp.view.zone

import account.SessionManager

import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import contract.FragmentCallbacks
import app.lifecycle3.AdHost

import util.EventBusHelper

import callback.ApiCallback

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseFragment
import com.weldalin.pome.chat.qrcode.activity.QRCodeScanActivity
import com.weldalin.pome.data.dto.ProfileDto
import com.weldalin.pome.data.type.LegacyMailboxTab
import com.weldalin.pome.kit.api.AppApiClient as ApiClient
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvi.activity.SubscriptionConfigActivity
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.QuestionCountModel
import com.weldalin.pome.mvp.model.ProfileLoader
import com.weldalin.pome.mvp.model.AccountSession
import com.weldalin.pome.mvp.model.MailboxStatusManager
import com.weldalin.pome.mvp.view.club.ProfileClubView
import com.weldalin.pome.mvp.view.dialog.popup.ContentTimeFilterPopup
import com.weldalin.pome.mvp.view.dialog.popup.MailboxProfileMenuPopup
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.home.HomeRefreshListener
import com.weldalin.pome.mvp.view.mailbox.MailboxDialogHelper
import com.weldalin.pome.mvp.view.member.MemberActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostImageActivity
import com.weldalin.pome.mvp.view.zone.homepage.ProfileMailboxFragment
import com.weldalin.pome.mvp.view.zone.profile.ProfileEditActivity
import com.weldalin.pome.util.AsyncInflateUtil
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.LottieAnimationUtil
import com.weldalin.pome.util.BadgeViewUtil
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.PagerTitleView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle3.android.FragmentEvent

import drawable.DrawableFactory

import event.ProfileUpdatedEvent

import image.ImageLoader2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.minors.MinorsGuard

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import app.guide.GuideOverlay

import presenter.ZonePresenter
import presenter.ZonePresenterImpl

import app.storage.KvStore

/**
 * Also implements (View) -> Unit, so the fragment itself is the click handler: every header
 * listener forwards to invoke, which routes the click to onViewClick.
 */
class ZoneHomeFragment : BaseFragment<Any, ZonePresenter, Any>(), ZoneView, (View) -> Unit, OnRefreshListener, AdHost {

    /**
     * Time-filter icon; updateTimeFilterView sets its visibility, end margin and tint from
     * timeFilter.
     */
    private lateinit var mTimeFilterView: ImageView
    /**
     * Parent of the tab indicator. Its top corner radius shrinks as the header collapses, and the
     * offset listener treats its initialization as the sign that the header is fully wired.
     */
    private lateinit var mCollarView: View
    /**
     * Child pager fragment. It is only assigned inside the async inflation callback, so callers
     * check isInitialized. It is found again by the tag "profile_unified_pager" when the view is
     * recreated.
     */
    internal lateinit var mQuestionFragment: ProfileMailboxFragment
    private lateinit var mNav: CommonNavigator
    /**
     * List-style toggle icon. It is hidden on tab 1 when the mailbox is unavailable, or when
     * minors mode is on.
     */
    private lateinit var mMode: ImageView
    private var editView: ImageView? = null
    private var messageView: ImageView? = null
    private var scanView: ImageView? = null
    /**
     * Anchor for the mailbox menu popup. updateStatus sets its visibility, and scheduleMenuReopen
     * compares it by identity so that a reopen never runs against a newer view.
     */
    private var menuAnchorView: View? = null
    private var lottieView: LottieAnimationView? = null
    private var statusTextView: TextView? = null
    private var statusIconView: ImageView? = null

    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var subscriptionConfigView: TextView
    private var appBarLayout: AppBarLayout? = null
    /**
     * Kept so that onDestroyView can remove this listener from appBarLayout.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Last raw AppBarLayout offset: 0 when fully expanded and negative while collapsing.
     * isHeaderCollapsed reads it.
     */
    private var scrollOffset = 0
    internal lateinit var mBackgroundView: ImageView
    private lateinit var mAvatarView: ImageView
    private lateinit var mGenderView: ImageView
    private lateinit var mNicknameView: TextView
    private lateinit var mSignatureView: TextView
    private lateinit var mFollowCntView: TextView
    private lateinit var mFansCntView: TextView
    private lateinit var mVipView: TextView
    private lateinit var mTitleView: TextView
    private var tagView: ViewGroup? = null
    /**
     * The view lifecycle owner whose LiveData observer for the question count is already
     * registered. initView and onViewCreated can both call bindIndicator for the same view, and
     * this field stops a second registration.
     */
    private var observedOwner: LifecycleOwner? = null
    /**
     * The reset functions turn a known count into -1 and leave a null count untouched.
     */
    internal var postCount: Int? = null
    internal var answerCount: Int? = null
    internal var likeCount: Int? = null
    /**
     * App bar height plus the app bar's top margin, recomputed on every layout pass.
     */
    internal var headerHeight = 0
    /**
     * Header collapse fraction, capped at 1. At 0 or below, the title bar is transparent and the
     * mailbox menu icon may show; above 0, the themed colors apply.
     */
    private var collapseProgress = 0f
    /**
     * A requested mailbox tab and the account it was requested for. Both are saved in
     * onSaveInstanceState and cleared once applyPendingTab consumes or rejects the request.
     */
    private var pendingMailboxTab: String? = null
    private var pendingMailboxUser: String? = null
    internal lateinit var mTitleWrapView: ViewGroup
    private var homeCallback: HomeRefreshListener? = null
    private var menuPopup: MailboxProfileMenuPopup? = null
    /**
     * A posted reopen of the mailbox menu. While it is non-null, new show requests only set
     * menuPending.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Set when a show request arrives while the menu is closing or a reopen is queued; consumed by
     * the onDismiss callback and by the posted runnable.
     */
    private var menuPending = false

    /**
     * Null until the child fragment exists; after that, the list of the child's current tab.
     */
    val list: RecyclerView?
        get() = if (::mQuestionFragment.isInitialized) mQuestionFragment.currentList() else null

    /** The current tab's content when it supports time filtering, else null. */
    private val timeFilter: FragmentCallbacks?
        get() {
            // Returns the child fragment as the filter target for tab 0, and for tab 1 unless the
            // mailbox is unavailable or minors mode is on. Any other tab gives null, which hides
            // the filter icon. For example, tab 1 in minors mode gives null.
            if (!::mQuestionFragment.isInitialized) return null
            if (mQuestionFragment.currentTab() == 1 && mQuestionFragment.isMailboxUnavailable()) return null
            return when (mQuestionFragment.currentTab()) {
                0 -> mQuestionFragment
                1 -> if (MinorsGuard.isMinorsMode()) null else mQuestionFragment
                else -> null
            }
        }

    private val lightIconColor: Int
        get() = Color.WHITE

    override fun createPresenter(): ZonePresenter {
        return ZonePresenterImpl()
    }

    override fun getLayoutId(): Int = R.layout.fragment_profile_zone

    /**
     * Saved values are restored only when no request is pending yet, so an openMailboxTab call
     * made before the view existed wins over the saved state.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        if (pendingMailboxTab == null) {
            pendingMailboxTab = savedInstanceState?.getString("pending_mailbox_tab")
            pendingMailboxUser = savedInstanceState?.getString("pending_mailbox_user")
        }
        // Listens for profile updates until the view is destroyed. Only events for the current
        // user refresh the child fragment and the header.
        object : EventBusHelper.EventSubscriber<ProfileUpdatedEvent>(
            ProfileUpdatedEvent::class.java,
            bindUntilEvent(FragmentEvent.DESTROY_VIEW),
            AndroidSchedulers.mainThread()
        ) {
            override fun accept(event: ProfileUpdatedEvent) {
                if (event.userId == SessionManager.currentUserId()) {
                    onProfileChanged()
                }
            }
        }.subscribe()
        // Everything in this callback runs after the header finishes inflating. Until then the
        // lateinit header views are unassigned.
        AsyncInflateUtil.getInstance().inflate(requireContext(), R.layout.fragment_zone_home_detail, rootView as ViewGroup) { header, _, parent ->
            // The header is inflated asynchronously; ignore it if the view was recreated meanwhile.
            if (isViewReady() && isViewAlive() && view === rootView) {
                parent.addView(header)
                // When the child reports that a question was bound for the signed-in account, the
                // unread count is reloaded. The list refreshes only while this fragment is resumed
                // and visible.
                childFragmentManager.setFragmentResultListener("mailbox_question_bound", viewLifecycleOwner) { _, result ->
                    if (SessionManager.isLoggedIn() && result.getString("account_id") == SessionManager.currentUserId()) {
                        QuestionCountModel.scheduleLoad()
                        if (isResumed && !isHidden && ::mQuestionFragment.isInitialized) {
                            onRefresh()
                        }
                    }
                }
                // The inflated header root is the pull-to-refresh layout. Load-more is off, so
                // only pull-down refresh reaches onRefresh(RefreshLayout).
                mRefreshView = header as FRefreshLayout
                mRefreshView.setOnRefreshListener(this)
                mRefreshView.setEnableLoadMore(false)
                mRefreshView.setOnMultiListener(ZoneHomeHeaderListener(this))
                mTitleView = header.findViewById(R.id.title)
                mTitleWrapView = mTitleView.parent as ViewGroup
                scanView = header.findViewById(R.id.takeQrcodeView)
                // Each header control forwards to invoke, so all click routing lives in
                // onViewClick.
                scanView?.setOnClickListener { invoke(it) }
                editView = header.findViewById(R.id.mineMailEdit)
                editView?.setOnClickListener { invoke(it) }
                messageView = header.findViewById(R.id.collapseMailMessage)
                messageView?.setOnClickListener { invoke(it) }
                header.findViewById<View>(R.id.profileSetting)?.setOnClickListener { invoke(it) }
                menuAnchorView = header.findViewById(R.id.mineMailMenuMore)
                menuAnchorView?.setOnClickListener { invoke(it) }
                lottieView = header.findViewById(R.id.profile_mailbox_icon)
                lottieView?.let { LottieAnimationUtil.prepare(it) }
                statusTextView = header.findViewById(R.id.profile_mailbox_label)
                statusIconView = header.findViewById(R.id.profile_mailbox_arrow)
                // Pads the title bar below the status bar. The app bar gets the same treatment
                // further down.
                ViewUtil.fitStatusBar(mTitleWrapView)
                mBackgroundView = header.findViewById(R.id.background)
                mAvatarView = header.findViewById(R.id.avatar)
                mGenderView = header.findViewById(R.id.profile_gender)
                mNicknameView = header.findViewById(R.id.nickname)
                mSignatureView = header.findViewById(R.id.profile_signature)
                mFollowCntView = header.findViewById(R.id.profileFollowView)
                mFollowCntView.setOnClickListener { invoke(it) }
                mFansCntView = header.findViewById(R.id.profileFollowFansView)
                mFansCntView.setOnClickListener { invoke(it) }
                mVipView = header.findViewById(R.id.mailboxController)
                mVipView.setOnClickListener { invoke(it) }
                mVipView.background = DrawableFactory.rounded(
                    Dimens.cornerSmall, ContextCompat.getColor(requireContext(), R.color.divider_light)
                )
                subscriptionConfigView = header.findViewById(R.id.showPriceView)
                subscriptionConfigView.setOnClickListener { invoke(it) }
                subscriptionConfigView.background = DrawableFactory.rounded(
                    Dimens.cornerSmall, ContextCompat.getColor(requireContext(), R.color.f0f1f3)
                )
                // Needs mVipView and subscriptionConfigView, which are assigned just above. It
                // also runs updateStatus to set the menu icon's visibility.
                updateVipVisibility()
                applyTransparentTheme()
                val appBar: AppBarLayout = header.findViewById(R.id.appBar)
                appBarLayout = appBar
                ViewUtil.fitStatusBar(appBar)
                // Collapse progress is -offset / threshold, capped at 1. For example, with a 450
                // px threshold, an offset of -225 gives 0.5 and an offset of -900 gives 1.
                // lastProgress is local to this inflation, so a recreated view starts again from
                // -1 and applies its first value.
                val threshold = Dimens.dp(150f)
                var lastProgress = -1f
                val listener = AppBarLayout.OnOffsetChangedListener { _, offset ->
                    if (isAdded && context != null && ::mCollarView.isInitialized) {
                        scrollOffset = offset
                        val progress = (-offset.toFloat() / threshold).coerceAtMost(1f)
                        if (lastProgress == progress) return@OnOffsetChangedListener
                        lastProgress = progress
                        collapseProgress = progress
                        updateHeaderAlpha(progress)
                    }
                }
                offsetListener = listener
                appBar.addOnOffsetChangedListener(listener)
                // Sizes the background to the header. headerHeight = appBar.height + the app bar's
                // top margin, and the background height is that value minus the background's own
                // top margin. For example, 600 + 80 = 680 with a background margin of 80 gives
                // 600. The layout params are set only when the height changes, which avoids a new
                // layout pass on every callback.
                appBar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    val topMargin = (appBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                    headerHeight = appBar.height + topMargin
                    val params = mBackgroundView.layoutParams as ViewGroup.MarginLayoutParams
                    val height = headerHeight - params.topMargin
                    if (params.height != height) {
                        params.height = height
                        mBackgroundView.layoutParams = params
                    }
                }
                // Reuses a child that survived view recreation instead of adding a second one.
                val existing = childFragmentManager.findFragmentByTag("profile_unified_pager") as? ProfileMailboxFragment
                mQuestionFragment = existing ?: ProfileMailboxFragment()
                mMode = header.findViewById(R.id.mailboxStyleToggle)
                mMode.setOnClickListener { invoke(it) }
                mTimeFilterView = header.findViewById(R.id.mailTimeFilter)
                mTimeFilterView.setOnClickListener { invoke(it) }
                val indicator: MagicIndicator = header.findViewById(R.id.tabs)
                mCollarView = indicator.parent as View
                mNav = CommonNavigator(requireContext())
                mNav.adapter = ZoneHomeNavigatorAdapter(this)
                indicator.navigator = mNav
                bindIndicator(indicator)
                // The commit runs immediately, so mQuestionFragment.isAdded is already true when
                // applyPendingTab runs just below.
                if (!mQuestionFragment.isAdded) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.profile_unified_pager, mQuestionFragment, "profile_unified_pager")
                        .commitNowAllowingStateLoss()
                }
                // Applies any pending tab, then moves the indicator to the child's current tab
                // with zero scroll offset.
                applyPendingTab()
                mQuestionFragment.setUserVisible(!isHidden)
                indicator.onPageSelected(mQuestionFragment.currentTab())
                indicator.onPageScrolled(mQuestionFragment.currentTab(), 0f, 0)
                updateTimeFilterView()
                updateHeaderCards()
                updateInputState()
                // Expects the header's parent to be a FrameLayout.
                GuideOverlay().addZoneHomeHint(parent as FrameLayout)
            }
        }
    }

    /**
     * Does work only when the child fragment is left over from an earlier view. The tabs lookup
     * returns null while the new header is still inflating, and in that case the inflation
     * callback does the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::mQuestionFragment.isInitialized) {
            view.findViewById<MagicIndicator>(R.id.tabs)?.let {
                bindIndicator(it)
                applyPendingTab()
                mQuestionFragment.setUserVisible(!isHidden)
                it.onPageSelected(mQuestionFragment.currentTab())
                it.onPageScrolled(mQuestionFragment.currentTab(), 0f, 0)
            }
        }
    }

    /**
     * Keeps an unconsumed tab request across process or configuration restarts.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("pending_mailbox_tab", pendingMailboxTab)
        outState.putString("pending_mailbox_user", pendingMailboxUser)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // homeCallback is set only when the host implements HomeRefreshListener. Without it, the
        // message icon does nothing.
        if (context is HomeRefreshListener) {
            homeCallback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        homeCallback = null
    }

    /**
     * Sets the filter icon's visibility and hides the mode toggle on an unavailable mailbox tab.
     * The icon gets a 40 dp end margin when the mode toggle is also visible, so it sits beside it,
     * and 8 dp otherwise. It turns the brand color when the current selection is active.
     */
    private fun updateTimeFilterView() {
        if (!::mTimeFilterView.isInitialized || !::mMode.isInitialized || !::mQuestionFragment.isInitialized) return
        if (mQuestionFragment.currentTab() == 1 && mQuestionFragment.isMailboxUnavailable()) {
            mMode.visibility = View.GONE
        }
        val t = timeFilter
        val visible = t != null
        ViewUtil.setVisible(mTimeFilterView, visible)
        (mTimeFilterView.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            val marginDp = if (!visible || mMode.visibility != View.VISIBLE) 8f else 40f
            params.marginEnd = Dimens.dp(marginDp)
            mTimeFilterView.layoutParams = params
        }
        val active = t?.getSelection()?.isActive() == true
        val colorRes = if (active) R.color.theme_brand_60 else R.color.text_1_night
        mTimeFilterView.setColorFilter(requireContext().getColor(colorRes))
        mTimeFilterView.contentDescription =
            t?.getSelection()?.label(t.getTimeFilterField()) ?: "\u65f6\u95f4\u7b5b\u9009"
    }

    /**
     * Opens the time-filter popup with the current field and selection. A chosen selection is
     * applied with the flag true, and the icon is then re-tinted.
     */
    private fun showTimeFilterPopup() {
        val t = timeFilter ?: return
        ContentTimeFilterPopup(requireContext(), t.getTimeFilterField(), t.getSelection()) { selection ->
            t.onSelectionChanged(selection, true)
            updateTimeFilterView()
        }.show()
    }

    /**
     * Consumes the request only when its account is the one logged in and minors mode is off. If
     * selectMailboxTab returns false, the request is put back, and the next content-changed
     * callback retries it. A request for any other account is discarded. For example, a request
     * made by user A while user B is logged in clears both fields. The early return keeps the
     * request until the child fragment is added.
     */
    fun applyPendingTab() {
        val tab = pendingMailboxTab ?: return
        if (!isAdded || !::mQuestionFragment.isInitialized || !mQuestionFragment.isAdded) return
        if (pendingMailboxUser == SessionManager.currentUserId() && SessionManager.isLoggedIn() && !MinorsGuard.isMinorsMode()) {
            pendingMailboxTab = null
            if (!mQuestionFragment.selectMailboxTab(LegacyMailboxTab.fromValue(tab))) {
                pendingMailboxTab = tab
            }
            return
        }
        pendingMailboxTab = null
        pendingMailboxUser = null
    }

    /**
     * Normalizes the tab through LegacyMailboxTab and ties it to the current account before trying
     * to apply it.
     */
    fun openMailboxTab(tab: String) {
        pendingMailboxTab = LegacyMailboxTab.fromValue(tab).value
        pendingMailboxUser = SessionManager.currentUserId()
        applyPendingTab()
    }

    /**
     * Forwards the child pager's scroll, select and scroll-state events to the indicator. Content
     * changes refresh the mode icon, the filter icon and any pending tab.
     */
    fun bindIndicator(indicator: MagicIndicator) {
        mQuestionFragment.setOnContentChanged {
            updateMode()
            updateTimeFilterView()
            applyPendingTab()
        }
        if (observedOwner !== viewLifecycleOwner) {
            observedOwner = viewLifecycleOwner
            // The dot on tab title 1 shows only when the user is logged in, minors mode is off,
            // web questions are not blocked and the count model reports unread items.
            QuestionCountModel.liveData().observe(viewLifecycleOwner) {
                val titleView = mNav.getPagerTitleView(1) as? PagerTitleView
                titleView?.setDotShowing(
                    SessionManager.isLoggedIn() && !MinorsGuard.isMinorsMode() &&
                        SessionManager.currentProfile().webQuestionBlocked != true &&
                        QuestionCountModel.current().hasUnread()
                )
            }
        }
        mQuestionFragment.setOnPageScrolled { position, offset, offsetPixels ->
            indicator.onPageScrolled(position, offset, offsetPixels)
        }
        mQuestionFragment.setOnPageSelected { position ->
            indicator.onPageSelected(position)
            updateMode()
            // On tab 1, the mode toggle is hidden in minors mode.
            ViewUtil.setVisible(mMode, position != 1 || !MinorsGuard.isMinorsMode())
            updateTimeFilterView()
        }
        mQuestionFragment.setOnPageScrollStateChanged { state -> indicator.onPageScrollStateChanged(state) }
    }

    /**
     * Tab 1 delegates to the child's mailbox style. Tabs 0 and 2 flip their stored style between 1
     * and 2, with 2 as the default: a stored 2 becomes 1, and anything else becomes 2. Other tabs
     * do nothing. The icon is then updated and the tab reloaded.
     */
    private fun toggleListStyle() {
        if (!::mQuestionFragment.isInitialized) return
        if (mQuestionFragment.currentTab() == 1) {
            mQuestionFragment.toggleMailboxStyle()
            return
        }
        val key = when (mQuestionFragment.currentTab()) {
            0 -> "homepage_post_list_style"
            2 -> "homepage_like_list_style"
            else -> return
        }
        val style = KvStore.getInt(key, 2)
        KvStore.putInt(key, if (style == 1) 2 else 1)
        updateMode()
        if (mQuestionFragment.currentTab() == 0) {
            mQuestionFragment.refreshTab(0)
        } else if (mQuestionFragment.currentTab() == 2) {
            mQuestionFragment.refreshTab(2)
        }
    }

    /**
     * VIP visibility is refreshed only after the header exists. The theme and mailbox status are
     * re-applied on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (::mVipView.isInitialized) {
            updateVipVisibility()
        }
        onThemeChanged(ThemeManager.isNightMode())
        updateInputState()
    }

    override fun onPause() {
        dismissPopup()
        super.onPause()
    }

    /**
     * Clears the child's callbacks so the surviving child stops calling into this destroyed
     * header. It resets observedOwner so the next view registers its observer again, and removes
     * the offset listener.
     */
    override fun onDestroyView() {
        observedOwner = null
        if (::mQuestionFragment.isInitialized) {
            mQuestionFragment.setUserVisible(false)
            mQuestionFragment.setOnContentChanged(null)
            mQuestionFragment.setOnPageSelected(null)
            mQuestionFragment.setOnPageScrolled(null)
            mQuestionFragment.setOnPageScrollStateChanged(null)
        }
        dismissPopup()
        menuPopup = null
        lottieView?.cancelAnimation()
        menuAnchorView = null
        lottieView = null
        statusTextView = null
        statusIconView = null
        offsetListener?.let { appBarLayout?.removeOnOffsetChangedListener(it) }
        offsetListener = null
        appBarLayout = null
        super.onDestroyView()
    }

    /**
     * Hiding closes the menu. Showing again recomputes the menu icon and refreshes the mailbox
     * status.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dismissPopup()
        } else {
            updateStatus()
        }
        if (::mQuestionFragment.isInitialized) {
            mQuestionFragment.setUserVisible(!hidden)
        }
        if (!hidden) updateInputState()
    }

    override fun onThemeChanged(night: Boolean) {
        super.onThemeChanged(night)
        applyThemeToViews()
        dispatchTheme(night)
    }

    private fun dispatchTheme(night: Boolean) {
        if (::mQuestionFragment.isInitialized && mQuestionFragment.isAdded) {
            mQuestionFragment.applyNightMode(night)
        }
    }

    override fun invoke(v: View) {
        onViewClick(v)
    }

    /**
     * Captures the account and the current root view. Every result is applied only while
     * isStillAttached holds for both. On tab 1, when logged in and minors mode is off, the mailbox
     * and its unread count are refreshed directly. The profile is then fetched off the main thread
     * and delivered on the main thread.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val accountSnapshot = AccountSession(SessionManager.currentProfile())
        val b = view ?: return
        val mailboxMode = mQuestionFragment.currentTab() == 1 && SessionManager.isLoggedIn() && !MinorsGuard.isMinorsMode()
        if (mailboxMode) {
            QuestionCountModel.scheduleLoad()
            mQuestionFragment.refreshMailbox()
        }
        ProfileLoader(Schedulers.io(), AndroidSchedulers.mainThread())
            .fetchProfile(
                { Observable.fromCallable<Any> { ApiClient.api().getMyProfile() } },
                { profileDto: Any -> profileDto as ProfileDto
                    // Resets the count of the current tab. In mailbox mode, the visible answer
                    // count is the total minus the private answers, each falling back to the
                    // cached profile; for example, 10 and 3 give 7.
                    if (isStillAttached(b, accountSnapshot)) {
                        when (mQuestionFragment.currentTab()) {
                            0 -> resetPostCount()
                            1 -> if (!mailboxMode) resetAnswerCount()
                            2 -> resetLikeCount()
                        }
                        if (mailboxMode) {
                            val answerCnt = profileDto.answerCnt ?: SessionManager.currentProfile().answerCnt
                            val answerPrivacyCnt = profileDto.answerPrivacyCnt ?: SessionManager.currentProfile().answerPrivacyCnt
                            answerCount = answerCnt - answerPrivacyCnt!!
                        }
                    }
                },
                { profileDto: Any -> profileDto as ProfileDto
                    // Throws when the account is unchanged but the returned profile does not match
                    // the snapshot.
                    if (accountSnapshot.isSameAccount(SessionManager.currentProfile()) &&
                        !SessionManager.isSameProfile(profileDto, accountSnapshot.account)
                    ) {
                        throw IllegalStateException("\u8d26\u53f7\u8d44\u6599\u5df2\u53d8\u5316\uff0c\u8bf7\u91cd\u65b0\u5237\u65b0")
                    }
                }
            )
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(ApiClient.observers().wrap(object : ApiCallback<ProfileDto>() {
                // Refreshes the mailbox status and ends the pull-to-refresh animation with
                // success.
                override fun onSuccess(data: ProfileDto) {
                    if (isStillAttached(b, accountSnapshot)) {
                        MailboxStatusManager.INSTANCE.refresh(true)
                        mRefreshView.finishRefresh(0, true, false)
                    }
                }

                // Ends the refresh as failed and shows the error text, but only if the same view
                // and account are still present.
                override fun onError(error: Throwable, info: String) {
                    if (!isStillAttached(b, accountSnapshot)) return
                    mRefreshView.finishRefresh(false)
                    showToast(info)
                }
            }))
    }

    /**
     * True only when the fragment is added, its view is the one captured at request time and the
     * signed-in account matches the snapshot. This prevents a late response from touching a
     * recreated view or another account.
     */
    private fun isStillAttached(view: View, session: AccountSession): Boolean {
        return isAdded && getView() === view && session.isSameAccount(SessionManager.currentProfile())
    }

    /**
     * The no-argument refresh, used by the question-bound result listener; it delegates to the
     * child.
     */
    override fun onRefresh() {
        if (::mQuestionFragment.isInitialized) {
            mQuestionFragment.onRefresh()
        }
    }

    /**
     * Skipped for guests and before the child exists.
     */
    override fun onProfileChanged() {
        if (!::mQuestionFragment.isInitialized || SessionManager.isGuest()) return
        mQuestionFragment.onProfileChanged()
        updateHeaderCards()
    }

    /**
     * The menu icon and the child are updated even for guests. Counts, header cards and mailbox
     * status are refreshed only for a non-guest once the child exists.
     */
    override fun onAccountChanged() {
        updateStatus()
        if (::mQuestionFragment.isInitialized) {
            mQuestionFragment.onAccountChanged()
        }
        if (!::mQuestionFragment.isInitialized || SessionManager.isGuest()) return
        resetPostCount()
        resetAnswerCount()
        resetLikeCount()
        updateHeaderCards()
        updateInputState()
    }

    fun onViewClick(v: View) {
        // The menu button skips the double-click filter, so a quick second tap reaches
        // showMailboxMenu and can queue a reopen.
        if (v.id == R.id.mineMailMenuMore) {
            showMailboxMenu()
            return
        }
        if (ViewUtil.isDoubleClick(v)) return
        when (v.id) {
            R.id.profileFollowFansView -> FollowFansActivity.start(requireContext(), 2)
            R.id.profileFollowView -> FollowFansActivity.start(requireContext(), 1)
            R.id.takeQrcodeView -> QRCodeScanActivity.start(requireContext())
            R.id.mineMailEdit -> ProfileEditActivity.start(requireContext())
            R.id.mailboxController -> MemberActivity.start(requireContext())
            R.id.mineMailLens -> GenderFormatter.openHomepage(requireContext())
            R.id.showPriceView -> SubscriptionConfigActivity.start(requireContext())
            R.id.mailTimeFilter -> showTimeFilterPopup()
            R.id.collapseMailMessage -> homeCallback?.openMessageCenter()
            R.id.profileSetting -> (activity as? HomeActivity)?.openSetting()
            R.id.mailboxStyleToggle -> toggleListStyle()
            else -> {}
        }
    }

    fun refreshQuestionList() {
        if (::mQuestionFragment.isInitialized) {
            mQuestionFragment.reload()
        }
    }

    /**
     * Marks a loaded count as stale with -1 and leaves an unloaded (null) count as it is.
     */
    fun resetPostCount() {
        if (postCount != null) postCount = -1
    }

    fun resetAnswerCount() {
        if (answerCount != null) answerCount = -1
    }

    fun resetLikeCount() {
        if (likeCount != null) likeCount = -1
    }

    /**
     * Fills the header from the cached profile and needs the header views assigned. The avatar is
     * also loaded at 28 dp into a custom target and shown as the title's start drawable.
     */
    fun updateHeaderCards() {
        val ctx = requireContext()
        val profile = SessionManager.currentProfile()
        ImageLoader2.loadAvatarTarget(ctx, object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                ViewUtil.setDrawableStart(mTitleView, resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }, profile.avatar, Dimens.dp(28f))
        mTitleView.text = profile.nickname
        ImageLoader2.loadBackground(ctx, mBackgroundView, profile.background)
        ImageLoader2.loadAvatar(ctx, mAvatarView, profile.avatar)
        // Sets a default gender image before BadgeViewUtil applies the profile's gender.
        mGenderView.setImageResource(R.drawable.icon_gender_female)
        BadgeViewUtil.setGenderIcon(mGenderView, profile.gender)
        mNicknameView.text = profile.nickname
        BadgeViewUtil.styleBadgeText(
            mNicknameView, profile.memberVip, true, profile.userId,
            BadgeJumpUtil.Scene.PROFILE, profile.badgeBoxConfig
        ) { index ->
            BadgeJumpUtil.onBadgeClicked(requireContext(), profile.userId, BadgeJumpUtil.Scene.PROFILE, profile.badgeBoxConfig, null, index)
        }
        mSignatureView.text = profile.signature
        mFollowCntView.text = profile.followCnt.toString()
        mFansCntView.text = profile.fansCnt.toString()
        (mFollowCntView.parent as? View)?.visibility = if (profile.hideFollowerCount == true) View.GONE else View.VISIBLE
        view?.findViewById<ProfileClubView>(R.id.profileClubs)
            ?.bind(profile.userId, true, profile.hideClub != true, viewLifecycleOwner)
        // Rebuilds the tab titles from the updated profile.
        mNav.notifyDataSetChanged()
        // The ban tag is inflated once into the avatar's parent and reused, with its first and
        // second child texts set to the ban info and ban time. It is removed when the profile has
        // no ban info.
        if (profile.banInfo != null) {
            if (tagView == null) {
                val parent = mAvatarView.parent as ViewGroup
                val inflated = layoutInflater.inflate(R.layout.fragment_zone_home_ban, parent, false) as ViewGroup
                tagView = inflated
                inflated.background = DrawableFactory.gradient(ctx.getColor(2131100099), ctx.getColor(2131100098), 0)
                parent.addView(tagView)
            }
            (tagView!!.getChildAt(0) as TextView).text = profile.banInfo
            (tagView!!.getChildAt(1) as TextView).text = profile.banTime
        } else if (tagView != null) {
            (mAvatarView.parent as ViewGroup).removeView(tagView)
            tagView = null
        }
    }

    /**
     * Requires login and rejects minors. With text and picture posting both enabled, a chooser
     * dialog opens; otherwise the one enabled editor starts with request code 100. Nothing opens
     * when posting or both kinds are disabled.
     */
    fun publishEntry() {
        if (!SessionManager.ensureLoggedIn(requireContext()) || MinorsGuard.rejectIfMinor(requireContext())) return
        val feature = AppConfig.current().feature
        if (!feature.postPublish) return
        val allowText = feature.postPublishText
        val allowPicture = feature.postPublishPicture
        if (!allowText && !allowPicture) return
        when {
            allowText && allowPicture -> PostNavigator.showDialog(requireActivity())
            allowText -> PostDailyActivity.start(requireActivity(), requestCode = 100)
            else -> PostImageActivity.start(requireActivity(), requestCode = 100)
        }
    }

    /**
     * Refreshes the mailbox status only while the fragment is visible and resumed, with a
     * logged-in user and minors mode off.
     */
    fun updateInputState() {
        if (!isAdded || !isResumed || isHidden) return
        if (!SessionManager.isLoggedIn() || MinorsGuard.isMinorsMode()) return
        MailboxStatusManager.INSTANCE.refresh(false)
    }

    /**
     * If a menu is showing, a tap made while it is dismissing sets menuPending, and any other tap
     * is ignored. A stale, non-showing popup is dropped. If a reopen is already queued, the tap
     * only marks it pending. Otherwise a new popup is built for the current account.
     */
    fun showMailboxMenu() {
        val anchor = menuAnchorView ?: return
        if (!anchor.isShown || !MailboxDialogHelper.canShowDialog(this)) return
        val current = menuPopup
        if (current != null) {
            if (current.isShow()) {
                if (current.isDismissing) {
                    menuPending = true
                }
                return
            }
            menuPopup = null
        }
        if (pendingRunnable != null) {
            menuPending = true
            return
        }
        menuPending = false
        val requesterId = SessionManager.currentUserId()
        val accountSnapshot = AccountSession(SessionManager.currentProfile())
        val popup = MailboxProfileMenuPopup(requireContext()) { action -> onMenuAction(accountSnapshot, action) }
        // The popup can ask to reopen itself; this is honored only while it is still the current
        // popup and the same user is signed in.
        popup.onReopenRequested = {
            if (menuPopup === popup && SessionManager.currentUserId() == requesterId) {
                showMailboxMenu()
            }
        }
        popup.onCloseRequestedWhileClosing = {
            if (menuPopup === popup) {
                cancelPendingMenu()
            }
        }
        XPopup.Builder(requireContext()).atView(anchor).hasShadowBg(false).isDestroyOnDismiss(true).setPopupCallback(object : SimpleCallback() {
            // A dismissal not started by the popup itself cancels any queued reopen.
            override fun beforeDismiss(popupView: BasePopupView) {
                if (menuPopup === popupView && !popup.isDismissing) {
                    cancelPendingMenu()
                }
            }

            // Clears menuPopup for the current popup only. If a tap arrived while it was closing,
            // a reopen is posted. For example: tap while closing, then menuPending is true, then
            // onDismiss posts the runnable, and the runnable shows a new menu.
            override fun onDismiss(popupView: BasePopupView) {
                if (menuPopup !== popupView) return
                menuPopup = null
                if (menuPending) {
                    scheduleMenuReopen(requesterId)
                }
            }
        }).asCustom(popup)
        menuPopup = popup
        popup.show()
    }

    /**
     * Any menu action cancels a queued reopen. The action runs only if the fragment is still
     * resumed and visible and the account is unchanged.
     */
    private fun onMenuAction(session: AccountSession, action: MailboxProfileMenuPopup.Action) {
        cancelPendingMenu()
        if (isAdded && isResumed && !isHidden && session.isSameAccount(SessionManager.currentProfile())) {
            when (action) {
                MailboxProfileMenuPopup.Action.BIND_QUESTION -> MailboxDialogHelper.showBindDialog(this) { message -> showToast(message) }
                MailboxProfileMenuPopup.Action.SHARE_MAILBOX -> MailboxDialogHelper.showShareDialog(this)
                MailboxProfileMenuPopup.Action.EDIT_MAILBOX -> MailboxDialogHelper.openMailboxCard(this)
                MailboxProfileMenuPopup.Action.MOCK_TOGGLE_CLEANLY -> toggleMockCleanly()
            }
        }
    }

    fun toggleMockCleanly() {}

    /** Reopens the mailbox menu once, after a request that arrived while it was closing. */
    fun scheduleMenuReopen(userId: String?) {
        val anchor = menuAnchorView ?: return
        if (pendingRunnable != null) return
        val runnable = object : Runnable {
            override fun run() {
                // A runnable that was replaced or cancelled no longer matches pendingRunnable and
                // does nothing.
                if (pendingRunnable !== this) return
                pendingRunnable = null
                if (!menuPending) return
                menuPending = false
                // Reopens only for the same anchor view and the same signed-in user as when the
                // reopen was scheduled.
                if (menuAnchorView === anchor && SessionManager.currentUserId() == userId) {
                    showMailboxMenu()
                }
            }
        }
        pendingRunnable = runnable
        anchor.post(runnable)
    }

    /**
     * Clears the pending flag and removes any posted reopen from the anchor's queue.
     */
    fun cancelPendingMenu() {
        menuPending = false
        val runnable = pendingRunnable
        if (runnable != null) menuAnchorView?.removeCallbacks(runnable)
        pendingRunnable = null
    }

    /**
     * Shows the compact list icon when the mailbox style is 2 on tab 1, or when the stored style
     * is 1 on other tabs. Any tab other than 0 reads the like-list key. On an unavailable mailbox
     * tab the toggle is hidden instead.
     */
    override fun updateMode() {
        if (!::mMode.isInitialized || !::mQuestionFragment.isInitialized) return
        val mailboxTab = mQuestionFragment.currentTab() == 1
        if (mailboxTab && mQuestionFragment.isMailboxUnavailable()) {
            mMode.visibility = View.GONE
            return
        }
        mMode.visibility = View.VISIBLE
        val compact = if (mailboxTab) {
            mQuestionFragment.mailboxListStyle() == 2
        } else {
            val key = if (mQuestionFragment.currentTab() == 0) "homepage_post_list_style" else "homepage_like_list_style"
            KvStore.getInt(key, 2) == 1
        }
        mMode.setImageResource(if (compact) R.drawable.icon_personal_style_list else R.drawable.icon_personal_style_waterfall)
        mMode.setColorFilter(requireContext().getColor(R.color.text_1_night))
    }

    /**
     * Hides the VIP and subscription entries in minors mode. It also re-runs the menu-icon check
     * and the child's visibility.
     */
    fun updateVipVisibility() {
        val minors = MinorsGuard.isMinorsMode()
        val visibility = if (minors) View.GONE else View.VISIBLE
        mVipView.visibility = visibility
        subscriptionConfigView.visibility = visibility
        updateStatus()
        if (::mQuestionFragment.isInitialized) {
            mQuestionFragment.setUserVisible(!isHidden)
            ViewUtil.setVisible(mMode, mQuestionFragment.currentTab() != 1 || !MinorsGuard.isMinorsMode())
        }
    }

    /**
     * The menu icon shows only for a logged-in user outside minors mode with the header fully
     * expanded; otherwise any open menu is dismissed. The "**" key path matches every Lottie
     * layer, so the whole animation gets the light tint.
     */
    fun updateStatus() {
        val visible = SessionManager.isLoggedIn() && !MinorsGuard.isMinorsMode() && collapseProgress <= 0f
        menuAnchorView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            dismissPopup()
            return
        }
        val color = lightIconColor
        statusTextView?.setTextColor(color)
        statusIconView?.setColorFilter(color)
        lottieView?.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback<ColorFilter>(SimpleColorFilter(color))
        )
    }

    /**
     * The collapsed look: themed title bar background, scan icon tinted and the other icons
     * untinted.
     */
    fun applyThemeColors() {
        mTitleWrapView.setBackgroundColor(ThemeManager.resolveColor(requireContext()))
        scanView?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_2_night))
        editView?.clearColorFilter()
        messageView?.clearColorFilter()
        updateStatus()
    }

    /**
     * The expanded look: transparent title bar, light icon tint and full alpha on the bar and its
     * icons.
     */
    private fun applyTransparentTheme() {
        mTitleWrapView.setBackgroundColor(Color.TRANSPARENT)
        scanView?.setColorFilter(lightIconColor)
        editView?.setColorFilter(lightIconColor)
        messageView?.setColorFilter(lightIconColor)
        mTitleWrapView.alpha = 1f
        messageView?.alpha = 1f
        scanView?.alpha = 1f
        editView?.alpha = 1f
        updateStatus()
    }

    /**
     * Returns before the header exists. All header views are assigned in the same inflation
     * callback, so once mTitleWrapView is set the later unguarded views are too. The transparent
     * or themed look is chosen from the current collapseProgress.
     */
    private fun applyThemeToViews() {
        if (!::mTitleWrapView.isInitialized) return
        val ctx = requireContext()
        scanView?.setImageResource(R.drawable.icon_profile_scan)
        editView?.setImageResource(R.drawable.icon_edit_profile)
        messageView?.setImageResource(R.drawable.icon_more_operation)
        if (collapseProgress <= 0f) {
            applyTransparentTheme()
        } else {
            applyThemeColors()
        }
        if (::mTitleView.isInitialized) {
            mTitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_2_night))
        }
        if (::mAvatarView.isInitialized) {
            mAvatarView.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_circle_avatar)
        }
        if (::mCollarView.isInitialized) {
            val radius = Dimens.cornerLarge
            mCollarView.background = DrawableFactory.createRounded(radius, radius, 0, 0, ThemeManager.resolveColor(ctx))
        }
        if (::mNav.isInitialized) {
            mNav.notifyDataSetChanged()
        }
        if (::mGenderView.isInitialized) {
            mGenderView.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_circle_avatar)
        }
        val primaryColor = ctx.getColor(R.color.white)
        mNicknameView.setTextColor(primaryColor)
        mSignatureView.setTextColor(ctx.getColor(2131100313))
        mVipView.setTextColor(primaryColor)
        mVipView.background = DrawableFactory.rounded(
            Dimens.cornerSmall, ContextCompat.getColor(requireContext(), R.color.divider_light)
        )
        subscriptionConfigView.setTextColor(primaryColor)
        subscriptionConfigView.background = DrawableFactory.rounded(
            Dimens.cornerSmall, ContextCompat.getColor(requireContext(), R.color.f0f1f3)
        )
        mFollowCntView.setTextColor(primaryColor)
        mFansCntView.setTextColor(primaryColor)
        // Walks up from the tab collar to find the follow/fans row and recolors its other
        // TextViews. The two count views were already colored above.
        val infoView = mCollarView.parent.parent as? ViewGroup
        if (infoView != null) {
            val countRow = infoView.findViewById<TextView>(R.id.profileFollowView)?.parent as? ViewGroup
            if (countRow != null) {
                for (i in 0 until countRow.childCount) {
                    val child = countRow.getChildAt(i)
                    if (child is TextView && child.id != R.id.profileFollowView && child.id != R.id.profileFollowFansView) {
                        child.setTextColor(primaryColor)
                    }
                }
            }
        }
        if (::mMode.isInitialized && ::mQuestionFragment.isInitialized) updateMode()
        updateTimeFilterView()
    }

    /**
     * True only with no pending tab, the fragment resumed, visible and shown on screen, and the
     * host reporting the zone tab as selected.
     */
    fun shouldShowHomeHint(): Boolean {
        if (pendingMailboxTab == null && isResumed && !isHidden) {
            val root = view
            if (root != null && root.isShown) {
                return (activity as? HomeActivity)?.isZoneTabSelected() == true
            }
        }
        return false
    }

    /**
     * The offset is negative when collapsed. For example, with a threshold of 100 px, an offset of
     * -150 counts as collapsed.
     */
    fun isHeaderCollapsed(): Boolean = scrollOffset < -Dimens.collapseThreshold

    fun dismissPopup() {
        // Cancels first so menuPending is false when onDismiss runs, which keeps the dismissal
        // from scheduling a reopen.
        cancelPendingMenu()
        menuPopup?.dismiss()
    }

    /**
     * Null until the child fragment is added.
     */
    fun getViewPager(): ViewPager2? {
        return if (::mQuestionFragment.isInitialized && mQuestionFragment.isAdded) {
            mQuestionFragment.viewPager()
        } else {
            null
        }
    }

    fun scrollToTop() {
        if (::mQuestionFragment.isInitialized) {
            mQuestionFragment.scrollToTop()
        }
        // Also expands the app bar with animation, so the header returns along with the list.
        appBarLayout?.setExpanded(true, true)
    }

    /**
     * Scales the collar's top corner radius by (1 - progress); for example, a radius of 40 at
     * progress 0.25 becomes 30. The title's alpha follows progress. At 0 or below the transparent
     * look applies. Otherwise the themed look applies, which also hides the menu icon, and the
     * title bar and its icons fade in with progress.
     */
    fun updateHeaderAlpha(progress: Float) {
        val ctx = context ?: return
        if (!isAdded || !::mCollarView.isInitialized || !::mTitleView.isInitialized || !::mTitleWrapView.isInitialized) return
        val tintColor = ThemeManager.resolveColor(ctx)
        val radius = (Dimens.cornerLarge * (1 - progress)).toInt()
        mCollarView.background = DrawableFactory.createRounded(radius, radius, 0, 0, tintColor)
        mTitleView.alpha = progress
        if (progress <= 0f) {
            applyTransparentTheme()
        } else {
            applyThemeColors()
            mTitleWrapView.alpha = progress
            scanView?.alpha = progress
            editView?.alpha = progress
            messageView?.alpha = progress
        }
    }

    companion object {
        fun newInstance(): ZoneHomeFragment = ZoneHomeFragment()
    }
}
