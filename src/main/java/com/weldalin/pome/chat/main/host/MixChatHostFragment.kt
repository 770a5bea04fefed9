/*
 * Hosts the mixed chat screen: it puts a chat list, an input area, a sidebar, a more/emoji panel
 * and stacked page fragments (profile, mention, address book and, only inside MixChatActivity,
 * private chat) into one layout. Page requests written to the event view model's LiveData are
 * observed and passed to a PageController, which shows and hides the mapped containers and reports
 * back through callbacks. State restored in onCreate is parked in pending fields, and the first
 * posted draw sets pagesReady and replays it. Intents are queued and parsed only once the fragment
 * is ready. A navigation revision counter drops private chat requests that belong to an older
 * navigation.
 */
package com.weldalin.pome.chat.main.host

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import hybrid.AppContextHolder
import com.weldalin.pome.base.ext.getStatusBarHeight
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.biz.PrivateChatBackBehavior
import com.weldalin.pome.chat.biz.page.PageController
import com.weldalin.pome.chat.databinding.FragmentMixChatHostBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.guide.MixChatGuideTipView
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.chat.main.ui.fragment.MixBarMoreAndEmojiFragment
import com.weldalin.pome.chat.main.ui.fragment.MixChatFragment
import com.weldalin.pome.chat.main.ui.fragment.MixChatInputFragment
import com.weldalin.pome.chat.main.ui.fragment.MixChatSidebarFragment
import com.weldalin.pome.chat.main.ui.fragment.MixMentionFragment
import com.weldalin.pome.chat.main.ui.fragment.PrivateChatFragmentKt
import com.weldalin.pome.chat.main.utils.RecentConversationStore
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.SwitchPageData
import com.weldalin.pome.chat.ui.addressbook.AddressBookFragment
import com.weldalin.pome.chat.usercenter.ui.fragment.MyProfileFragment
import com.weldalin.pome.chat.viewmodel.chat.MixChatActViewModel
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import density.DensityUtils
import app.dialog.DialogHelper
import app.chat.pageswitch.InputViewManager
import java.io.Serializable
import app.chat.support.MainPageJumpManager
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.permission.PermissionRequester
import app.prefs.ChatSettings
import app.recycler.RecyclerRefresher
import ui.util.Logger
import ui.util.StatusBarUtil

/**
 * Its ChatInputHost overrides give callers the input fragment, the view model owner, page
 * selection checks and the sidebar-collapsing session check.
 */
class MixChatHostFragment : Fragment(), ChatInputHost {


    /**
     * Runs updateEmotionPosition before every frame of the host view and returns true so drawing
     * goes on; it is added in onViewCreated and removed in onDestroyView.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateEmotionPosition()
        true
    }

    // Fragment & ViewModel
    private val mixChatFragment by lazy { findOrCreateMixChatFragment() }
    /**
     * Like mixChatFragment above, each child is first looked up in childFragmentManager by its
     * class simple name, so a recreated host reuses the restored instance instead of adding a
     * duplicate; only when none is found is a new one built.
     */
    private val inputFragment by lazy { findOrCreateInputFragment() }
    private val myProfileFragment by lazy { findOrCreateMyProfileFragment() }
    private val barMoreEmojiFragment by lazy { findOrCreateBarMoreEmojiFragment() }
    private val mentionFragment by lazy { findOrCreateMentionFragment() }
    private val addressBookFragment by lazy { findOrCreateAddressBookFragment() }
    private val privateChatFragment by lazy { findOrCreatePrivateChatFragment() }
    private val sidebarFragment by lazy { findOrCreateSidebarFragment() }

    /**
     * Both view models are scoped to this fragment through ViewModelProvider(this), so the event
     * view model's page list outlives any single view of the host.
     */
    private val actViewModel by lazy { createActViewModel() }
    private val eventViewModel by lazy { createEventViewModel() }

    /**
     * Used in onCreate to ask for both location permissions and later checked and passed on by the
     * location request path.
     */
    private val permissionHelper = PermissionRequester(this)
    /**
     * Non-null only from onCreateView until the end of onDestroyView; most methods return early
     * when it is null, while requireBinding throws.
     */
    private var binding: FragmentMixChatHostBinding? = null
    private var guideTipView: MixChatGuideTipView? = null
    /**
     * Filled by setupPageMap and reset to an empty map in onDestroyView; PRIVATE_CHAT is a key
     * only inside MixChatActivity, and onFirstDraw replays only pending pages whose type is a key
     * here.
     */
    private lateinit var pageMap: Map<PageType, Pair<BasePageFragment, FrameLayout>>
    private var moreActionMenu: InputViewManager? = null
    private var pageController: PageController? = null
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Set true by the first posted draw after onViewCreated and false at the start of
     * onDestroyView; it gates readiness, back handling and visibility notifications.
     */
    private var pagesReady = false
    /**
     * Not saved, so robot info setup and the location request run once per fragment instance, on
     * the first time the host is shown while ready.
     */
    private var locationRequested = false
    /**
     * Set by replayGuide so the guide is shown again even after ChatSettings marks it as seen;
     * cleared when the guide finishes. It is kept in saved state.
     */
    private var guideReplayPending = false
    /**
     * An intent waiting to be parsed, held until isFragmentReady; with notifyMessageList it is
     * saved and restored so a pending intent survives recreation.
     */
    private var pendingIntent: Intent? = null
    private var notifyMessageList = false
    /**
     * Bumped on every new intent and every private chat opened in this host; the value is stamped
     * into private page params and captured by openUserChatLater, and work carrying an older value
     * is skipped.
     */
    private var navigationRevision = 0
    /**
     * Back rule of the private chat that is open now; consumed by handlePrivateBack and cleared
     * when the private page is hidden.
     */
    private var privateBackNavigation: PrivateChatNavigation? = null
    /**
     * Set when a private chat back press moved the user to another screen; the next onStop then
     * closes the private page without animation.
     */
    private var hidePrivateOnStop = false

    private var onBackPressedHandler: ((Boolean) -> Unit)? = null
    private var canShowPredicate: (() -> Boolean)? = null
    private var onReadyCallback: (() -> Unit)? = null
    private var onSidebarToggle: ((Boolean) -> Unit)? = null
    private var onStateChanged: ((Boolean) -> Unit)? = null
    private var onAccessibilityAction: ((userPage: Boolean) -> Boolean)? = null
    private var accessibilityView: View? = null
    private val accessibilityActionIds = mutableListOf<Int>()
    private var sidebarMode: Int? = null  // 非空时为 Sidebar 模式，值同时用作输入区域的底部边距
    /**
     * Only recomputed when the page list is non-empty, so with an empty list the mask keeps the
     * last color chosen.
     */
    private var maskColorRes: Int = R.color.chat_mask
    /**
     * Shown pages waiting to be replayed after the first draw; filled from saved state or from the
     * page list when the view is destroyed.
     */
    private var pendingPages: List<SwitchPageData> = emptyList()
    /**
     * Holds the last reported navigation id and an entry waiting to be reported once the private
     * chat is shown.
     */
    private val navigationGate = ChatNavigationDisplayGate()

    /**
     * Asks for location permissions at creation, then restores the navigation and page state that
     * onSaveInstanceState wrote.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionHelper.requestPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Serializable values are read with safe casts, so a value of an unexpected type restores
        // as null instead of throwing.
        savedInstanceState?.let { state ->
            guideReplayPending = state.getBoolean(KEY_GUIDE_REPLAY_PENDING)
            pendingIntent = state.getParcelable(KEY_PENDING_INTENT)
            notifyMessageList = state.getBoolean(KEY_NOTIFY_MESSAGE_LIST)
            navigationRevision = state.getInt(KEY_NAVIGATION_REVISION)
            navigationGate.lastNavigationId = state.getString(KEY_LAST_NAVIGATION_ID)
            navigationGate.pending = state.getSerializable(KEY_PENDING_NAVIGATION) as? ChatNavigationDisplayGate.Pending
            // Back navigation is rebuilt only when both the user id and the back behavior were
            // saved; the return intent may be missing.
            privateBackNavigation = state.getString(KEY_PRIVATE_USER_ID)
                ?.let { userId ->
                    val behavior = state.getSerializable(KEY_PRIVATE_BACK) as? PrivateChatBackBehavior
                        ?: return@let null
                    PrivateChatNavigation(
                        userId = userId,
                        backBehavior = behavior,
                        returnIntent = state.getParcelable(KEY_PRIVATE_RETURN_INTENT)
                    )
                }
            hidePrivateOnStop = state.getBoolean(KEY_HIDE_PRIVATE_ON_STOP)
            val pageBundles = state.getParcelableArrayList<Bundle>(KEY_PAGES).orEmpty()
            // Entries whose saved type name no longer matches a PageType come back null and are
            // dropped.
            pendingPages = pageBundles.mapNotNull { pageBundle ->
                pageBundle.restoreSwitchPageData()
            }
        }
    }

    /**
     * The binding is kept in a field so other callbacks can reach the views; it is released in
     * onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMixChatHostBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Computed before the cleanup below clears the very fields it reads; for example, a
        // restore outside MixChatActivity with a saved PRIVATE_CHAT page gives true, and later the
        // input is reset, page mode set to 3 and private pages removed from the list.
        val isMixChatActivity = isMixChatActivity()
        // 不在 MixChatActivity 中时，残留的私聊页面需要被移除
        val hasPrivateOutsideActivity = !isMixChatActivity && (
            privateBackNavigation != null ||
                pendingPages.any { it.type == PageType.PRIVATE_CHAT } ||
                eventViewModel.pageList().value.orEmpty().any { it.type == PageType.PRIVATE_CHAT }
            )
        // Outside MixChatActivity there is no private chat container in the page map, so pending
        // private pages, back rules, stop hiding and a pending gate entry that needs private chat
        // are all discarded.
        if (!isMixChatActivity()) {
            pendingPages = pendingPages.filterNot { it.type == PageType.PRIVATE_CHAT }
            privateBackNavigation = null
            hidePrivateOnStop = false
            navigationGate.pending = navigationGate.pending?.takeUnless(ChatNavigationDisplayGate.Pending::requiresPrivateChat)
        }
        // Sidebar模式：设置 View 为可聚焦
        if (sidebarMode != null) {
            view.isFocusableInTouchMode = true
            (view as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            view.requestFocus()
        }
        // Reloads recent conversations before the child fragments are set up for this view.
        RecentConversationStore.reload()
        // The page map must exist before the PageController below, which receives it.
        setupPageMap()
        sidebarFragment.setSidebarMode(sidebarMode != null)
        sidebarFragment.setOnStateChanged { onSidebarStateChanged() }
        // Bound to moreActionLay and this view's lifecycle; requireMixInput throws if it is used
        // before this line or after onDestroyView.
        moreActionMenu = InputViewManager(
            viewLifecycleOwner,
            getViewModelStoreOwner(),
            requireBinding().moreActionLay
        ) { onMoreActionSelected(it) }
        // The controller dims with dimBackground, asks isPageAlive before acting and reports
        // switches, repeats, list changes and finished switches through the callbacks set here.
        pageController = PageController(
            viewLifecycleOwner,
            childFragmentManager,
            requireBinding().dimBackground,
            pageMap,
            { isPageAlive() }
        ) { onPageActivityAction(it) }.apply {
            onPageSwitched = this@MixChatHostFragment::handleFragmentShow
            onPageRepeated = this@MixChatHostFragment::onPrivatePageSwitch
            onPageListChanged = this@MixChatHostFragment::applyPageList
            onPageSwitchFinished = { onHostEnd() }
        }
        // Clears one-shot requests left in the view model before observeLiveData attaches, since
        // LiveData hands its last value to a new observer and an old request would run again.
        eventViewModel.switchRequest().value = null
        eventViewModel.privateChatRequest().value = null
        // Must run after the page map and controller exist, because it commits the fragments those
        // rely on.
        setupPageFragments()
        // Resets the input and page mode and republishes the page list without private pages, so
        // no private page stays listed in a host that cannot show it.
        if (hasPrivateOutsideActivity) {
            inputFragment.febackToNormal()
            eventViewModel.pageMode().value = 3
            applyPageList(eventViewModel.pageList().value.orEmpty().filterNot { it.type == PageType.PRIVATE_CHAT })
        }
        setupAccessibilityActions()

        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // Reapplies any sidebar mode set while the fragment was not yet added, since
        // setSidebarMode returns early in that case.
        setSidebarMode(sidebarMode)
        observeLiveData()
        requireMixInput().ensureViewModel()
        // The back callback is tied to the view lifecycle, so a new one is registered for every
        // view.
        registerBackCallback()
        // Posted so the work runs after the first layout pass; onFirstDraw ignores it if the view
        // was replaced meanwhile.
        view.post { onFirstDraw(view) }
    }

    /**
     * The back callback is enabled only while shown; on showing, the same steps as resume run:
     * pending intent, first-show work, layout check and ready callback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback?.isEnabled = !hidden
        if (hidden.not()) {
            consumePendingIntent()
            onHostShown()
            postLayoutRefresh()
            onReadyCallback?.invoke()
        }
    }

    fun isSidebarExpanded(): Boolean = sidebarFragment.isExpanded()

    override fun isInputVisible(): Boolean = inputFragment.isVisible

    /**
     * Posts the resume work with the current root, so it runs after layout and is skipped if the
     * view was replaced in between.
     */
    override fun onResume() {
        super.onResume()
        binding?.root?.let { root ->
            root.post { onResumeLayout(root) }
        }
    }

    override fun getChatInputFragment(): MixChatInputFragment = inputFragment

    /**
     * 检查指定的页面当前是否被选中且对用户可见。
     *
     * @param page 要检查的页面。
     * @return 如果页面被选中且可见则返回 true，否则返回 false。
     */
    override fun isPageSelected(page: PageType): Boolean {
        // Every page check first needs readiness, window focus, no guide and no running switch
        // animation.
        return isFragmentReady()
            && activity?.hasWindowFocus() == true
            && guideTipView == null
            && requirePageController().hasAnimationInProgress.not()
            && when (page) {
                // The chat itself counts as selected only with no page on top, its container shown
                // and the sidebar collapsed.
                PageType.NONE -> {
                    requirePageController().getCurrentPage() == null
                        && requireBinding().chatFragmentContainer.isShown && !sidebarFragment.isExpanded()
                }

                // The private page counts only once settled: alpha at least 0.99 and both
                // translations under 1px, so translationX 0.5 passes while 30 during a slide
                // fails.
                PageType.PRIVATE_CHAT -> {
                    requirePageController().getCurrentPage()?.takeIf { it.type == PageType.PRIVATE_CHAT } != null
                        && privateChatFragment.isVisible
                        && requireBinding().privateChatLay.isShown && requireBinding().privateChatLay.alpha >= 0.99F
                        && abs(requireBinding().privateChatLay.translationY) < 1F
                        && abs(requireBinding().privateChatLay.translationX) < 1F
                }

                else -> false
            }
    }

    /**
     * Sidebar 展开时收起 Sidebar 并返回 true
     */
    override fun isSessionActive(): Boolean {
        // Collapsing here consumes the action, so callers see true only when the sidebar was
        // expanded.
        if (sidebarFragment.isExpanded()) {
            sidebarFragment.collapse(true, true)
            return true
        }
        return false
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = this

    /**
     * Hides the private page marked by a back press that left for another screen, only while a
     * view exists.
     */
    override fun onStop() {
        super.onStop()
        if (binding != null) {
            hidePrivateOnStopIfNeeded()
        }
    }

    /**
     * Saves navigation state and the shown pages; the pages come from the view model while a view
     * exists, otherwise from pendingPages captured in onDestroyView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_GUIDE_REPLAY_PENDING, guideReplayPending)
        outState.putParcelable(KEY_PENDING_INTENT, pendingIntent)
        outState.putBoolean(KEY_NOTIFY_MESSAGE_LIST, notifyMessageList)
        outState.putInt(KEY_NAVIGATION_REVISION, navigationRevision)
        outState.putString(KEY_LAST_NAVIGATION_ID, navigationGate.lastNavigationId)
        outState.putSerializable(KEY_PENDING_NAVIGATION, navigationGate.pending)
        outState.putString(KEY_PRIVATE_USER_ID, privateBackNavigation?.userId)
        outState.putSerializable(KEY_PRIVATE_BACK, privateBackNavigation?.backBehavior)
        outState.putParcelable(KEY_PRIVATE_RETURN_INTENT, privateBackNavigation?.returnIntent)
        outState.putBoolean(KEY_HIDE_PRIVATE_ON_STOP, hidePrivateOnStop)
        val pages = if (binding != null) {
            eventViewModel.pageList().value.orEmpty()
        } else {
            pendingPages
        }
        // Hidden pages are not saved, so only pages on screen come back after recreation.
        val pendingPageBundles = pages
            .filter { it.show }
            .map { it.save() }
            .let { ArrayList(it) }
        outState.putParcelableArrayList(KEY_PAGES, pendingPageBundles)
    }

    /**
     * Matches the type by enum name and reads every param as Serializable; the class loader is set
     * so UserInfo values can be read back. Restored pages are shown with no animation.
     */
    private fun Bundle.restoreSwitchPageData(): SwitchPageData? {
        val type = PageType.values().firstOrNull { it.name == getString("type") } ?: return null
        val params = LinkedHashMap<String, Any>()
        getBundle("params")?.let { parsed ->
            parsed.classLoader = UserInfo::class.java.classLoader
            parsed.keySet().forEach { key ->
                parsed.getSerializable(key)?.let { value -> params[key] = value }
            }
        }
        return SwitchPageData(true, type, animTime = 0L, params = params)
    }

    /**
     * Keeps only Serializable param values; any other value is dropped without notice, so for
     * example an Int revision survives while a non-serializable value does not.
     */
    private fun SwitchPageData.save(): Bundle =
        Bundle().apply {
            putString("type", type.name)
            putBundle(
                "params",
                Bundle().apply {
                    params.orEmpty().forEach { (key, value) ->
                        (value as? Serializable)?.let { putSerializable(key, it) }
                    }
                }
            )
        }

    /**
     * pagesReady goes false first so callbacks fired during teardown skip their work; shown pages
     * are copied into pendingPages for the next view, and listeners are reset before the binding
     * is released.
     */
    override fun onDestroyView() {
        pagesReady = false
        clearAccessibilityActions()

        // Removing a listener from a dead ViewTreeObserver throws, hence the isAlive check.
        binding?.root?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)

        pendingPages = eventViewModel.pageList().value.orEmpty()
            .filter { it.show }
            .map { page -> page.copy() }
        hideGuideAndResetState()
        backPressedCallback?.remove()
        backPressedCallback = null
        barMoreEmojiFragment.setOnPageReadyHandler { }
        privateChatFragment.setOnMessageTransform(null)
        inputFragment.setOnInputAction(null)
        sidebarFragment.setOnStateChanged(null)
        mentionFragment.setOnUserSelectedListener { }
        moreActionMenu = null
        pageController = null
        pageMap = emptyMap()
        super.onDestroyView()
        binding = null
    }

    // ═══════════════════════════════════════════════════════
    // 页面级生命周期（在 ready 时、ViewVisible 时处理）
    // ═══════════════════════════════════════════════════════


    private fun onHostShown() {
        // Does nothing until the fragment is fully ready; afterwards the one-time location work
        // runs and the guide is checked on every show.
        if (!isFragmentReady()) return
        updateStatusBarColor()
        if (!locationRequested) {
            locationRequested = true
            actViewModel.initRobotInfoIfNeeded()
            requestLocationPermissionDialog()
        }
        resetGuideState()
    }

    // ═══════════════════════════════════════════════════════
    // 页面状态查询
    // ═══════════════════════════════════════════════════════

    /**
     * 是否有页面、切换动画、展开的 Sidebar 或引导覆盖在聊天页之上
     */
    private fun isOverlayActive(): Boolean {
        // Returns false when there is no view, whatever the other fields hold.
        if (binding == null) return false
        return pageController?.getCurrentPage() != null
            || pageController?.hasAnimationInProgress == true
            || sidebarFragment.isExpanded()
            || guideTipView != null
    }

    /**
     * Moves the input area opposite to the page slide and clamps alpha to 0..1; slide progress
     * carries the alpha only when offsetX is given, otherwise null with offset 0.
     */
    fun applyPageTranslation(translationX: Float, alpha: Float, offsetX: Int? = null) {
        binding?.inputViewLay?.run {
            this.translationX = -translationX
            this.alpha = alpha.coerceIn(0f, 1f)
        }
        inputFragment.updateSlideProgress(alpha.takeIf { offsetX != null }, offsetX ?: 0)
    }

    /**
     * 分页Fragment是否准备好了
     */
    private fun isFragmentReady(): Boolean =
        pagesReady
            && binding != null
            && isVisible
            && (canShowPredicate?.invoke() ?: true)
            && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * The code treats page mode 1 and 2 as the sidebar layout; other paths reset the mode to 3.
     */
    private fun isInSidebarMode(): Boolean {
        val pageMode = eventViewModel.pageMode().value
        return pageMode == 1 || pageMode == 2
    }

    /**
     * The value is stored before the isAdded check so onViewCreated can apply it later; the bottom
     * margin is the given value or 0 and is only written when it differs.
     */
    fun setSidebarMode(sidebarMode: Int?) {
        this.sidebarMode = sidebarMode
        if (!isAdded) return
        setupAccessibilityActions()
        sidebarFragment.setSidebarMode(sidebarMode != null)
        inputFragment.updateLayoutMode(sidebarMode != null, isInSidebarMode())
        binding?.inputViewLay?.let { inputViewLay ->
            val bottom = sidebarMode ?: 0
            if ((inputViewLay.layoutParams as ConstraintLayout.LayoutParams).bottomMargin != bottom) {
                inputViewLay.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = bottom
                }
            }
        }
    }

    /**
     * Needs a view, a current PRIVATE_CHAT page and a visible private fragment;
     * requirePageController is safe here because the binding check comes first.
     */
    private fun isPrivateChatShown() = binding != null
        && requirePageController().getCurrentPage()?.takeIf { it.type == PageType.PRIVATE_CHAT } != null
        && privateChatFragment.isVisible

    /**
     * Called with true when a private chat back rule asks to finish, and with false when this host
     * did not handle a back press.
     */
    fun setBackPressedHandler(handler: ((Boolean) -> Unit)?) {
        onBackPressedHandler = handler
    }

    fun isReadyForInteraction(): Boolean = isFragmentReady()

    fun setOnStateChanged(handler: ((Boolean) -> Unit)?) {
        onStateChanged = handler
    }

    fun setOnSidebarToggle(handler: ((Boolean) -> Unit)?) {
        onSidebarToggle = handler
    }

    /**
     * Reinstalls accessibility actions at once, since they are only attached while a handler
     * exists.
     */
    fun setOnAccessibilityAction(handler: ((Boolean) -> Boolean)?) {
        onAccessibilityAction = handler
        setupAccessibilityActions()
    }

    /**
     * Shrinks the more-action container to 1px and makes it invisible after the fragments are
     * committed.
     */
    private fun hideHeaderPlaceholder() {
        val moreActionLay = requireBinding().moreActionLay
        moreActionLay.updateLayoutParams { height = 1 }
        moreActionLay.visibility = View.INVISIBLE
    }

    fun setOnReadyCallback(callback: (() -> Unit)?) {
        onReadyCallback = callback
    }

    /**
     * Shows the guide when a replay is pending or it was never shown, the fragment is ready and no
     * tip is on screen.
     */
    private fun resetGuideState() {
        if (guideReplayPending.not() && ChatSettings.isGuideTipShown) {
            return
        }
        if (guideTipView != null || !isFragmentReady()) {
            return
        }
        val container = requireBinding().mixChatGuideContainer
        // A container of zero size has not been laid out yet, so the check is retried after a
        // post; onGuideLayoutReady drops it if the view changed.
        if (container.width == 0 || container.height == 0) {
            // 容器尚未完成布局，等布局后再显示引导
            val root = requireBinding().root
            container.post { onGuideLayoutReady(root) }
            return
        }
        val tipView = MixChatGuideTipView(requireContext()).apply {
            setOnFinished { onGuideFinished() }
        }
        guideTipView = tipView
        // Runs after guideTipView is set, so isOverlayActive already reports the guide as an
        // overlay.
        notifyPageVisibility()
        container.removeAllViews()
        container.addView(tipView)
        container.bringToFront()
    }

    fun setCanShowPredicate(predicate: (() -> Boolean)?) {
        canShowPredicate = predicate
    }

    /**
     * 统一设置各页面容器的底部边距
     *
     * @param bottomGap 为 true 时各页面容器的底部边距为 -33dp，否则为 0
     * @param duration 输入框动画持续时间
     */
    private fun updateBottomMargins(bottomGap: Boolean, duration: Long) {
        // Updates the input's recent contacts with the same flag and duration; the callback result
        // is ignored.
        inputFragment.showRecentContacts(bottomGap, duration) { changed -> ignoreBoolean(changed) }
        val binding = binding ?: return
        // With a gap each page container gets a bottom margin of -33dp, otherwise 0; margins
        // already at the target are left alone to avoid extra layout.
        val bottomFooter = if (bottomGap) -DensityUtils.dp(33f) else 0
        listOf(
            binding.privateChatLay, binding.profileLay,
            binding.searchUserLay, binding.mentionLay
        ).forEach { list ->
            if ((list.layoutParams as ConstraintLayout.LayoutParams).bottomMargin != bottomFooter) {
                list.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = bottomFooter
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun ignoreBoolean(changed: Boolean) = Unit

    // 在每次绘制前，把表情面板相对根布局的位置同步给遮罩
    private fun updateEmotionPosition() {
        // The emotion panel counts only when shown with height above 0; otherwise the overlay gets
        // null.
        val binding = binding ?: return
        binding.emotionOverlay.setEmotionTop(
            binding.inputViewLay.findViewById<View>(R.id.mix_emotion_view)
                ?.takeIf { it.isShown && it.height > 0 }
                ?.let { findScrollOffset(it, binding.root) }
                ?.minus(binding.emotionOverlay.y)
        )
    }

    /**
     * Adds each view's y and subtracts each parent's scrollY up to stop. For a view at y 100 in a
     * parent scrolled by 20 placed at y 50 in stop: 100, then 80, then 130. Returns null if the
     * chain leaves the tree before reaching stop.
     */
    private fun findScrollOffset(view: View, stop: View): Float? {
        var top = 0f
        var current: View = view
        while (current !== stop) {
            val next = top + current.y
            current = current.parent as? View ?: return null
            top = next - current.scrollY
        }
        return top
    }

    /**
     * Returns true when consumed: a visible guide is closed first, then the top page is closed,
     * private chat by its own rule; with no page on top the press is left to the caller.
     */
    private fun handleBackPress(): Boolean {
        if (binding == null || !pagesReady) return false
        // 检查引导
        if (guideTipView != null) {
            onGuideFinished()
            return true
        }
        val currentPage = requirePageController().getCurrentPage() ?: return false

        // 处理 PrivateChat 特殊返回逻辑
        if (currentPage.type == PageType.PRIVATE_CHAT) {
            handlePrivateBack(currentPage)
        } else {
            eventViewModel.switchPage(currentPage.type, false, true)
        }
        return true
    }

    /**
     * 移除引导提示并通知状态变化
     */
    private fun hideGuideAndResetState() {
        // The finish listener is removed before the view so a detached tip cannot call back.
        guideTipView?.run {
            setOnFinished(null)
            binding?.mixChatGuideContainer?.removeView(this)
        }
        guideTipView = null
        notifyPageVisibility()
    }

    /**
     * Maps each page type to its fragment and container; private chat is added only inside
     * MixChatActivity.
     */
    private fun setupPageMap() {
        pageMap = mutableMapOf<PageType, Pair<BasePageFragment, FrameLayout>>(
            PageType.SEARCH_USER to (addressBookFragment to requireBinding().searchUserLay),
            PageType.MENTION to (mentionFragment to requireBinding().mentionLay),
            PageType.MY_PROFILE to (myProfileFragment to requireBinding().profileLay)
        ).apply {
            if (isMixChatActivity()) put(PageType.PRIVATE_CHAT, privateChatFragment to requireBinding().privateChatLay)
        }
    }

    private fun isMixChatActivity(): Boolean = activity is MixChatActivity

    /**
     * Listeners are set before one transaction commits with commitNow, so the fragments exist
     * synchronously for the controller; fragments already added from restore are not added again.
     */
    private fun setupPageFragments() {
        barMoreEmojiFragment.setOnPageReadyHandler { inputFragment.sendPhotoMessage() }
        inputFragment.setOnClosePrivateChat { onPrivatePageClose() }
        privateChatFragment.setOnMessageTransform { onMessageTransform(it) }
        mentionFragment.setOnUserSelectedListener { onMentionUserSelected(it) }
        val transaction = childFragmentManager.beginTransaction()
        mutableListOf<Pair<Int, BasePageFragment>>(
            R.id.sidebar_view_lay to sidebarFragment,
            R.id.chat_fragment_container to mixChatFragment,
            R.id.input_view_lay to inputFragment,
            R.id.more_action_lay to barMoreEmojiFragment,
            R.id.profile_lay to myProfileFragment,
            R.id.mention_lay to mentionFragment,
            R.id.search_user_lay to addressBookFragment
        ).apply {
            // Outside MixChatActivity a restored private chat fragment is removed instead of
            // attached.
            if (isMixChatActivity()) add(R.id.private_chat_lay to privateChatFragment)
            else if (privateChatFragment.isAdded) transaction.remove(privateChatFragment)
        }.forEach { (containerId, fragment) ->
            if (!fragment.isAdded) {
                // The tag is the class simple name, matching the lookup in findOrCreateFragment.
                transaction.add(containerId, fragment, fragment::class.simpleName)
            }
        }
        // Page fragments start hidden; the controller shows them on request.
        transaction
            .hide(myProfileFragment)
            .hide(mentionFragment)
            .hide(addressBookFragment)
            .apply { if (isMixChatActivity()) hide(privateChatFragment) }
            .commitNow()
        hideHeaderPlaceholder()
        // Posted so the sidebar margin is set after the sidebar container is measured.
        requireBinding().sidebarViewLay.post { onSidebarMeasured() }
    }

    /**
     * Reapplies theme colors to the host, mask and overlay, then to every child page that has a
     * view, and resets recycler adapters in the tree.
     */
    fun onThemeChanged() {
        val binding = binding ?: return
        binding.root.setBackgroundColor(requireContext().getColor(R.color.chat_surface))
        refreshPageState()
        binding.emotionOverlay.applyTheme()
        childFragmentManager.fragments
            .filterIsInstance<BasePageFragment>()
            .filter { it.view != null }
            .forEach { it.onThemeChanged() }
        guideTipView?.applyTheme()
        RecyclerRefresher.resetAdaptersIn(binding.root)
        if (isFragmentReady()) {
            updateStatusBarColor()
        }
    }

    /**
     * After a switch finishes, margins, overlay state and the visible-page check are refreshed.
     */
    private fun onHostEnd() {
        updateBottomMargins()
        notifyPageVisibility()
        postLayoutRefresh()
    }

    /**
     * The current page is the last entry of the new list, or NONE when it is empty.
     */
    private fun applyPageList(new: List<SwitchPageData>) {
        if (new.isNotEmpty()) eventViewModel.setCurrentPage(new.last().type)
        else eventViewModel.setCurrentPage(PageType.NONE)
        eventViewModel.pageList().value = new
        refreshPageState()
        updateBottomMargins()
        notifyPageVisibility()
    }

    /**
     * The gap is used only when no shown private page is listed and the private container is not
     * visible.
     */
    private fun updateBottomMargins() {
        val binding = binding ?: return
        if (inputFragment.view == null) return
        val hasPrivatePage = eventViewModel.pageList().value.orEmpty()
            .any { it.type == PageType.PRIVATE_CHAT && it.show }
        val privateChatVisible = binding.privateChatLay.visibility == View.VISIBLE
        updateBottomMargins(!hasPrivatePage && !privateChatVisible, 0L)
    }

    /**
     * Actions attach to the chat recycler only in sidebar mode with a handler set; the same target
     * is a no-op, and any other change removes the old actions first.
     */
    private fun setupAccessibilityActions() {
        if (binding == null || !isAdded) return
        val target = if (sidebarMode != null && onAccessibilityAction != null) {
            mixChatFragment.view?.findViewById<View>(R.id.recycler_view)
        } else {
            null
        }
        if (accessibilityView === target) return
        clearAccessibilityActions()
        if (target == null) return
        accessibilityView = target
        // The returned ids are kept so clearAccessibilityActions can remove exactly these actions.
        accessibilityActionIds += ViewCompat.addAccessibilityAction(target, "\u5207\u6362\u5230\u5e7f\u573a") { _, _ ->
            onAccessibilitySwitch(false)
        }
        accessibilityActionIds += ViewCompat.addAccessibilityAction(target, "\u5207\u6362\u5230\u6211\u7684") { _, _ ->
            onAccessibilitySwitch(true)
        }
    }

    /**
     * Reports handled only if the host can act now and the handler returns true.
     */
    private fun onAccessibilitySwitch(userPage: Boolean): Boolean =
        canHandleAccessibility() && onAccessibilityAction?.invoke(userPage) == true

    private fun canHandleAccessibility(): Boolean {
        return isFragmentReady()
            && isOverlayActive().not()
            && inputFragment.isInputExpanded().not()
    }

    private fun clearAccessibilityActions() {
        accessibilityView?.let { view ->
            accessibilityActionIds.forEach { ViewCompat.removeAccessibilityAction(view, it) }
        }
        accessibilityActionIds.clear()
        accessibilityView = null
    }

    /**
     * All three observers use the view lifecycle, so they stop with the view and are added again
     * for the next one.
     */
    private fun observeLiveData() {
        eventViewModel.pageMode().observe(viewLifecycleOwner) { onPageModeChanged(it) }
        eventViewModel.switchRequest().observe(viewLifecycleOwner) { onSwitchPage(it) }
        eventViewModel.privateChatRequest().observe(viewLifecycleOwner) { onPrivateUserUpdate(it) }
    }

    // ═══════════════════════════════════════════════════════
    // 回调处理（按钮点击、状态变化）
    // ═══════════════════════════════════════════════════════

    private fun onPageModeChanged(mode: Int?) {
        // The input shows controls for the mode, and sidebar mode is derived from values 1 and 2
        // as in isInSidebarMode.
        requireMixInput().showControl(mode!!)
        // 更新输入框和 Sidebar 状态
        val isInSidebarMode = mode == 1 || mode == 2
        inputFragment.updateLayoutMode(sidebarMode != null, isInSidebarMode)
        onSidebarToggle?.invoke(isInSidebarMode)
    }

    private fun requireMixInput(): InputViewManager = moreActionMenu ?: error("Required value was null.")

    /**
     * The request is cleared before it is handled, so a later observer does not get it again.
     */
    private fun onSwitchPage(data: SwitchPageData?) {
        if (data != null) {
            eventViewModel.switchRequest().value = null
            requirePageController().handleSwitchPage(data)
        }
    }

    /**
     * Private chats asked for through the view model close their page on back.
     */
    private fun onPrivateUserUpdate(userInfo: UserInfo?) {
        if (userInfo != null) {
            eventViewModel.privateChatRequest().value = null
            showPrivateChat(userInfo, PrivateChatBackBehavior.CLOSE_PAGE)
        }
    }

    private fun onMoreActionSelected(event: Int) {
        activity?.let { StatusBarUtil.setNavigationBarColor(it, event) }
    }

    /**
     * Inserts the chosen user into the input, then closes the mention page.
     */
    private fun onMentionUserSelected(mentionUserInfo: UserInfo) {
        Logger.d(TAG, "mixMentionFragment OnSelected: $mentionUserInfo")
        inputFragment.mentionUser(mentionUserInfo, false)
        eventViewModel.switchPage(PageType.MENTION, false, true)
    }

    /**
     * Layout is rechecked only when ready and the sidebar has just collapsed.
     */
    private fun onSidebarStateChanged() {
        notifyPageVisibility()
        if (pagesReady && !sidebarFragment.isExpanded()) {
            postLayoutRefresh()
        }
    }

    /**
     * The binding check covers a post that runs after the view is gone.
     */
    private fun onSidebarMeasured() {
        if (binding == null) return
        updateSidebarTopMargin()
    }

    private fun showSearchUser() {
        eventViewModel.pageMode().value = 3
        eventViewModel.switchPage(PageType.SEARCH_USER, true, true)
    }

    /**
     * Every listed page is marked hidden one by one through updatePage, working on a copy of the
     * list; the mode goes back to 3 and the chat refreshes.
     */
    private fun clearPages() {
        eventViewModel.pageList().value?.toMutableList()?.forEach {
            it.show = false
            eventViewModel.updatePage(it)
        }
        eventViewModel.pageMode().value = 3
        mixChatFragment.refresh()
    }

    /**
     * Tells private chat first, otherwise the chat list, that it is the page the user sees;
     * nothing happens when neither is selected.
     */
    private fun onLayoutPageCheck(root: ConstraintLayout) {
        if (binding?.root !== root) return
        if (isPageSelected(PageType.PRIVATE_CHAT)) {
            privateChatFragment.onPageVisible()
        } else if (isPageSelected(PageType.NONE)) {
            mixChatFragment.onPageVisible()
        }
    }

    private fun onPrivatePageClose() {
        if (privateChatFragment.isVisible) {
            eventViewModel.switchPage(PageType.PRIVATE_CHAT, false, true)
        }
    }

    /**
     * A message without a sender id is ignored; otherwise the mode is reset and a private chat is
     * opened through the jump manager.
     */
    private fun onMessageTransform(pack: MessageTransformModel) {
        val fromId = pack.fromId?.takeIf { it.isNotBlank() } ?: return
        eventViewModel.pageMode().value = 3
        MainPageJumpManager.openPrivateChat(requireContext(), fromId, true, true)
    }

    /**
     * The root check skips a post that outlived its view.
     */
    private fun onResumeLayout(root: ConstraintLayout) {
        if (binding?.root !== root) return
        consumePendingIntent()
        onHostShown()
        reportCurrentEntry()
        updateSidebarTopMargin()
        postLayoutRefresh()
        onReadyCallback?.invoke()
    }

    /**
     * The pending list is taken and cleared before replay so it cannot replay twice; pages with no
     * map entry are dropped and the rest switch in with no animation.
     */
    private fun onFirstDraw(root: View) {
        if (binding?.root !== root) return
        pagesReady = true
        val pages = pendingPages
        pendingPages = emptyList()
        pages.filter { pageMap.containsKey(it.type) }
            .forEach { requirePageController().handleSwitchPage(it.copy(animTime = 0L)) }
        consumePendingIntent()
        onHostShown()
        notifyPageVisibility()
        onReadyCallback?.invoke()
    }

    private fun onGuideLayoutReady(root: ConstraintLayout) {
        if (binding?.root !== root) return
        resetGuideState()
    }

    /**
     * Marks the guide as seen in ChatSettings before removing it, so it does not show again unless
     * replayed.
     */
    private fun onGuideFinished() {
        guideReplayPending = false
        ChatSettings.isGuideTipShown = true
        hideGuideAndResetState()
    }

    /**
     * Removes any tip, resets the mode and retries after a post, when guideReplayPending lets
     * resetGuideState show it again.
     */
    private fun replayGuide() {
        guideReplayPending = true
        hideGuideAndResetState()
        eventViewModel.pageMode().value = 3
        val root = requireBinding().root
        requireBinding().mixChatGuideContainer.post { onGuideLayoutReady(root) }
    }

    private fun onPageActivityAction(event: Int) {
        activity?.let { StatusBarUtil.setNavigationBarColor(it, event) }
    }

    fun isPageAlive(): Boolean =
        isAdded && binding != null && activity?.isFinishing == false

    /**
     * A private page stamped with another revision is ignored; for example, revision 4 while
     * navigationRevision is 5. Pages without a revision pass.
     */
    private fun onPrivatePageSwitch(fragment: Fragment, data: SwitchPageData) {
        if (!pagesReady || fragment !== privateChatFragment || data.type != PageType.PRIVATE_CHAT) return
        val revision = data.params?.get(PRIVATE_NAVIGATION_REVISION) as? Int
        if (revision != null && revision != navigationRevision) return
        parseEntryFromParams(data)?.let { handleNavigationEntry(it, true) }
    }

    /**
     * Back rules are used once and cleared first; without them the page simply closes.
     */
    private fun handlePrivateBack(data: SwitchPageData) {
        val navigation = privateBackNavigation
        privateBackNavigation = null
        eventViewModel.pageMode().value = 3
        when (navigation?.backBehavior ?: PrivateChatBackBehavior.CLOSE_PAGE) {
            PrivateChatBackBehavior.CLOSE_PAGE ->
                eventViewModel.switchPage(data.type, false, true)

            PrivateChatBackBehavior.FINISH_MIX_CHAT ->
                onBackPressedHandler?.invoke(true)

            PrivateChatBackBehavior.RETURN_TO_SOURCE -> {
                val returnIntent = navigation?.returnIntent
                if (returnIntent == null) {
                    eventViewModel.switchPage(data.type, false, true)
                    return
                }
                // Starting the saved intent may throw, so failure falls back to closing the page;
                // on success the page is hidden at the next onStop.
                val started = runCatching {
                    startActivity(Intent(returnIntent).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                    true
                }.getOrDefault(false)
                if (started) {
                    hidePrivateOnStop = true
                } else {
                    eventViewModel.switchPage(data.type, false, true)
                }
            }

            // The page is hidden at the next onStop only when the plugin reports it handled the
            // jump.
            PrivateChatBackBehavior.RETURN_TO_PROFILE ->
                hidePrivateOnStop = MainPageJumpManager.handleByPlugin(
                    requireContext(),
                    navigation?.userId,
                    true
                )
        }
    }

    /**
     * The flag is cleared first so each back press hides the page at most once, and only if
     * private chat is still on top.
     */
    private fun hidePrivateOnStopIfNeeded() {
        if (!hidePrivateOnStop) return
        hidePrivateOnStop = false
        if (requirePageController().getCurrentPage()?.type == PageType.PRIVATE_CHAT) {
            eventViewModel.switchPage(PageType.PRIVATE_CHAT, false, true, animTime = 0L)
        }
    }

    /**
     * Posted with the current root, so onLayoutPageCheck runs after layout and ignores a replaced
     * view.
     */
    fun postLayoutRefresh() {
        binding?.root?.let { root -> root.post { onLayoutPageCheck(root) } }
    }

    fun refreshChatIfReady() {
        if (pagesReady && binding != null) mixChatFragment.refresh()
    }

    /**
     * The mask uses the address book color while a shown search page is listed.
     */
    private fun refreshPageState() {
        val binding = binding ?: return
        val pages = eventViewModel.pageList().value.orEmpty()
        if (pages.isNotEmpty()) {
            val hasSearch = pages.any { it.type == PageType.SEARCH_USER && it.show }
            maskColorRes = if (hasSearch) R.color.chat_address_book_mask else R.color.chat_mask
        }
        binding.dimBackground.setBackgroundColor(requireContext().getColor(maskColorRes))
    }

    private fun updateStatusBarColor() {
        StatusBarUtil.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.chat_status_bar))
    }

    /**
     * Top margin is status bar height plus 32dp; with a 72px status bar at density 3 that is 72 +
     * 96 = 168px.
     */
    private fun updateSidebarTopMargin() {
        val statusHeight = requireActivity().getStatusBarHeight()
        val offset = DensityUtils.dp(32f)
        requireBinding().sidebarViewLay.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = statusHeight + offset
        }
    }

    private fun requireBinding(): FragmentMixChatHostBinding = binding ?: error("Required value was null.")

    private fun requirePageController(): PageController = pageController ?: error("Required value was null.")

    /**
     * Hiding the profile or private page puts the input back to normal; showing private chat
     * removes the bottom gap, and hiding it drops its back rule.
     */
    private fun handleFragmentShow(show: Boolean, fragment: Fragment) {
        Logger.d(TAG, "handleFragmentShow, show: $show, fragment: $fragment")
        notifyPageVisibility()
        when (fragment) {
            myProfileFragment -> if (!show) inputFragment.febackToNormal()
            privateChatFragment -> {
                if (show) updateBottomMargins(false, 0L)
                // 隐藏私聊页面时清理导航状态
                if (!show) {
                    privateBackNavigation = null
                    inputFragment.febackToNormal()
                }
            }
        }
    }

    /**
     * Without sidebar mode the host always counts as available.
     */
    fun isHostAvailable(): Boolean = sidebarMode == null || isFragmentReady()

    /**
     * The guide always blocks; the search page and a visible address book with no current page do
     * not count as blocking overlays.
     */
    private fun isBlockingPageShown(): Boolean {
        if (binding == null) return false
        val type = pageController?.getCurrentPage()?.type
        val searchShown = type == PageType.SEARCH_USER || (type == null && addressBookFragment.isVisible)
        return guideTipView != null || (!searchShown && isOverlayActive())
    }

    fun canSwitchPage(): Boolean {
        return isFragmentReady()
            && !isInSidebarMode()
            && !isBlockingPageShown()
            && !inputFragment.isInputExpanded()
    }

    /**
     * Switches to mode 3 if it is anything else, including unset; when already 3, it only
     * collapses the input panel.
     */
    fun resetInputState() {
        if (!isAdded) return
        val mode = eventViewModel.pageMode().value
        if (mode == null || mode != 3) {
            eventViewModel.pageMode().value = 3
        } else if (inputFragment.view != null) {
            inputFragment.collapsePanel(false)
        }
    }

    /**
     * Both extras must be non-empty after trimming, otherwise there is no entry.
     */
    private fun parseEntryFromIntent(intent: Intent?): ChatNavigationDisplayGate.Entry? {
        val entrySource = intent?.getStringExtra("chat_entry_source")?.trim().orEmpty()
        val navigationId = intent?.getStringExtra("chat_navigation_id")?.trim().orEmpty()
        return if (entrySource.isNotEmpty() && navigationId.isNotEmpty()) {
            ChatNavigationDisplayGate.Entry(entrySource, navigationId)
        } else {
            null
        }
    }

    /**
     * A new intent invalidates older navigation work and any pending gate entry; the intent is
     * copied and parsed now or, if not ready, on a later show or resume.
     */
    fun handleNewIntent(intent: Intent, notifyMessageListIntent: Boolean = false) {
        navigationRevision += 1
        navigationGate.pending = null
        pendingIntent = Intent(intent)
        notifyMessageList = notifyMessageListIntent
        consumePendingIntent()
    }

    /**
     * Both params must be non-blank strings; they are trimmed before use.
     */
    private fun parseEntryFromParams(data: SwitchPageData): ChatNavigationDisplayGate.Entry? {
        val entrySource = data.params?.get("chat_entry_source") as? String
        val navigationId = data.params?.get("chat_navigation_id") as? String
        return if (!entrySource.isNullOrBlank() && !navigationId.isNullOrBlank()) {
            ChatNavigationDisplayGate.Entry(entrySource.trim(), navigationId.trim())
        } else {
            null
        }
    }

    /**
     * Returns whether a private chat was opened or handed on; a blank user id is refused.
     */
    private fun showPrivateChat(
        userInfo: UserInfo,
        backBehavior: PrivateChatBackBehavior,
        entry: ChatNavigationDisplayGate.Entry? = null,
        isTaskRoot: Boolean = false,
        returnIntent: Intent? = null,
    ): Boolean {
        if (userInfo.id.isBlank()) {
            Logger.e(TAG, "showPrivateChat userId isBlank")
            return false
        }
        // Without its own private page the host hands the chat to the jump manager, turning
        // CLOSE_PAGE into FINISH_MIX_CHAT since there is no page here to close.
        val currentWithoutPrivate = isMixChatActivity().not()
        if (currentWithoutPrivate) {
            val fallback = if (backBehavior == PrivateChatBackBehavior.CLOSE_PAGE) {
                PrivateChatBackBehavior.FINISH_MIX_CHAT
            } else {
                backBehavior
            }
            return MainPageJumpManager.showPrivateChat(
                requireContext(),
                userInfo,
                fallback,
                entry?.entrySource,
                entry?.navigationId,
                isTaskRoot,
                returnIntent
            )
        }

        // Opening here starts a new navigation, so earlier pending entries and stop hiding are
        // discarded.
        navigationRevision += 1
        navigationGate.pending = null
        hidePrivateOnStop = false
        privateBackNavigation = PrivateChatNavigation(
            userId = userInfo.id,
            backBehavior = backBehavior,
            returnIntent = returnIntent
        )
        inputFragment.setPickedUsers(arrayListOf(userInfo))
        updateBottomMargins(false, 0L)
        eventViewModel.switchPage(
            PageType.PRIVATE_CHAT,
            true,
            data = mutableMapOf<String, Any>().apply {
                put("userInfo", userInfo)
                put(PRIVATE_NAVIGATION_REVISION, navigationRevision)
                if (entry != null) {
                    put("chat_entry_source", entry.entrySource)
                    put("chat_navigation_id", entry.navigationId)
                }
            },
            animTime = 0L
        )
        // A task-root open also switches the page mode to 1.
        if (isTaskRoot) {
            eventViewModel.pageMode().value = 1
        }
        return true
    }

    /**
     * The jump manager picks a handler for the intent; the entry is reported here only for intents
     * that are not show-private, since private ones carry it through the page params.
     */
    private fun parseStartParams(intent: Intent?) {
        val isShowPrivateChat = intent?.getStringExtra("type_key") == "show_private_chat"
        var privateOpened = !isShowPrivateChat
        MainPageJumpManager.handleStartIntent(
            intent,
            { club -> club?.let { updateClubInfo(it) } },
            { userId, isTaskRoot -> openUserChatLater(userId, isTaskRoot) },
            { userInfo, behavior, isTaskRoot, returnIntent ->
                privateOpened = userInfo != null &&
                    showPrivateChat(userInfo, behavior, parseEntryFromIntent(intent), isTaskRoot, returnIntent)
            },
            { showSearchUser() },
            { replayGuide() },
            { clearPages() }
        )
        if (privateOpened && !isShowPrivateChat) {
            parseEntryFromIntent(intent)?.let { handleNavigationEntry(it, false) }
        }
    }

    /**
     * Work runs in a coroutine on the view lifecycle and is skipped if the view is gone or a newer
     * navigation started.
     */
    private fun openUserChatLater(userId: String?, isTaskRoot: Boolean) {
        if (userId == null) return
        val revision = navigationRevision
        viewLifecycleOwner.lifecycleScope.launch {
            // 只处理仍属于当前导航的请求
            if (binding == null || navigationRevision != revision) return@launch
            openUserChatMessage(userId, isTaskRoot)
        }
    }

    /**
     * Hides every listed page, publishes the club and sets page mode 1.
     */
    private fun updateClubInfo(currentClub: ClubInfo) {
        eventViewModel.pageList().value?.toMutableList()?.forEach {
            it.show = false
            eventViewModel.updatePage(it)
        }
        eventViewModel.clubEvents.value = currentClub
        eventViewModel.pageMode().value = 1
    }

    /**
     * Task-root opens reset the mode to 3 first.
     */
    private fun openUserChatMessage(uid: String, isTaskRoot: Boolean) {
        if (isTaskRoot) eventViewModel.pageMode().value = 3
        MainPageJumpManager.openPrivateChat(requireContext(), uid, isTaskRoot)
    }

    /**
     * The gate decides from readiness and private chat visibility; an entry it returns is
     * reported.
     */
    private fun handleNavigationEntry(entry: ChatNavigationDisplayGate.Entry, isNewNavigation: Boolean) {
        navigationGate.onEntry(
            entry,
            isNewNavigation,
            isFragmentReady(),
            isPrivateChatShown()
        )?.let(::reportNavigationEntry)
    }

    /**
     * Reports an entry the gate held until the host was ready with private chat shown.
     */
    private fun reportCurrentEntry() {
        navigationGate.takePending(isFragmentReady(), isPrivateChatShown())?.let(::reportNavigationEntry)
    }

    /**
     * Skipped when no chat navigator is available.
     */
    private fun reportNavigationEntry(entry: ChatNavigationDisplayGate.Entry) {
        AppContextHolder.chatNavigator()?.renameChat(entry.entrySource, entry.navigationId)
    }

    /**
     * Fields are cleared before parsing, so calls made while parsing do not process the same
     * intent again.
     */
    private fun consumePendingIntent() {
        if (!isFragmentReady()) return
        val intent = pendingIntent ?: return
        val notifyMessageList = notifyMessageList
        pendingIntent = null
        this.notifyMessageList = false
        parseStartParams(intent)
        if (notifyMessageList) {
            mixChatFragment.handleIntent(intent)
        }
    }

    /**
     * Before the first draw nothing is reported; afterwards listeners get whether an overlay
     * covers the chat.
     */
    private fun notifyPageVisibility() {
        if (!pagesReady) return
        onStateChanged?.invoke(isOverlayActive())
    }

    /**
     * The callback follows the view lifecycle and starts enabled only when the fragment is not
     * hidden; unhandled presses go to the handler with false.
     */
    private fun registerBackCallback() {
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            owner = viewLifecycleOwner,
            enabled = !isHidden
        ) {
            if (!handleBackPress()) {
                onBackPressedHandler?.invoke(false)
            }
        }
    }

    /**
     * Types without a simple name get no tag, so a new fragment is always created for them.
     */
    private inline fun <reified T : Fragment> findOrCreateFragment(create: () -> T): T {
        val tag = T::class.simpleName ?: ""
        if (tag.isEmpty()) return create()
        return childFragmentManager.findFragmentByTag(tag) as? T ?: create()
    }

    private fun findOrCreateMixChatFragment(): MixChatFragment = findOrCreateFragment { MixChatFragment() }

    private fun findOrCreateInputFragment(): MixChatInputFragment = findOrCreateFragment { MixChatInputFragment() }

    private fun findOrCreateMentionFragment(): MixMentionFragment = findOrCreateFragment { MixMentionFragment() }

    private fun findOrCreateBarMoreEmojiFragment(): MixBarMoreAndEmojiFragment = findOrCreateFragment { MixBarMoreAndEmojiFragment() }

    private fun findOrCreateMyProfileFragment(): MyProfileFragment = findOrCreateFragment { MyProfileFragment() }

    private fun findOrCreateAddressBookFragment(): AddressBookFragment = findOrCreateFragment { AddressBookFragment() }

    private fun findOrCreatePrivateChatFragment(): PrivateChatFragmentKt = findOrCreateFragment { PrivateChatFragmentKt() }

    private fun findOrCreateSidebarFragment(): MixChatSidebarFragment = findOrCreateFragment { MixChatSidebarFragment() }

    private fun createActViewModel() = ViewModelProvider(this).get(MixChatActViewModel::class.java)

    private fun createEventViewModel() = ViewModelProvider(this).get(MixChatEventViewModel::class.java)

    /**
     * When the ChatSettings flag is set, it is cleared and a dialog is shown whose confirm action
     * requests location; otherwise location is requested right away if the permission is granted.
     */
    private fun requestLocationPermissionDialog() {
        Logger.d(TAG, "showLocationRequestDialog")
        if (ChatSettings.isLocationRequestDialogShown) {
            ChatSettings.isLocationRequestDialogShown = false
            DialogHelper.showDialog(
                requireContext(),
                "chat_location_permission",
                "\u83b7\u53d6\u4f4d\u7f6e\u6743\u9650",
                "\u7528\u4e8e\u4e3a\u60a8\u5339\u914d\u9644\u8fd1\u7684\u4eba\u3001\u63a8\u8350\u9644\u8fd1\u5185\u5bb9\u3001\u63d0\u5347\u670d\u52a1\u4f53\u9a8c\u3002\n\u60a8\u4e5f\u53ef\u4ee5\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u968f\u65f6\u5173\u95ed\u3002",
                "\u4ee5\u540e\u518d\u8bf4",
                "\u5141\u8bb8",
                false,
                null
            ) { requestLocationForModel() }
        } else if (permissionHelper.isGranted()) {
            actViewModel.requestLocation(permissionHelper, requireContext())
        }
    }

    /**
     * The dialog action may fire after the view is gone, so it checks isAdded and the binding
     * first.
     */
    private fun requestLocationForModel() {
        if (isAdded && binding != null) actViewModel.requestLocation(permissionHelper, requireContext())
    }

    /**
     * Back rules for an open private chat: the user, what back does and an optional intent to
     * return to.
     */
    data class PrivateChatNavigation(
        val userId: String,
        val backBehavior: PrivateChatBackBehavior,
        val returnIntent: Intent?
    )

    companion object {
        private const val TAG = "MixChatHostFragment"
        private const val KEY_GUIDE_REPLAY_PENDING = "guide_replay_pending"
        private const val KEY_PENDING_INTENT = "pending_intent"
        private const val KEY_NOTIFY_MESSAGE_LIST = "notify_message_list"
        private const val KEY_NAVIGATION_REVISION = "navigation_revision"
        private const val KEY_LAST_NAVIGATION_ID = "last_navigation_id"
        private const val KEY_PENDING_NAVIGATION = "pending_navigation"
        private const val KEY_PRIVATE_USER_ID = "private_user_id"
        private const val KEY_PRIVATE_BACK = "private_back"
        private const val KEY_PRIVATE_RETURN_INTENT = "private_return_intent"
        private const val KEY_HIDE_PRIVATE_ON_STOP = "hide_private_on_stop"
        private const val KEY_PAGES = "pages"
        /**
         * Param key under which private pages carry the navigation revision they were opened for.
         */
        private const val PRIVATE_NAVIGATION_REVISION = "host_navigation_revision"
    }
}
