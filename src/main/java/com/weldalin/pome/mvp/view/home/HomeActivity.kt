package com.weldalin.pome.mvp.view.home

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import app.minors.MinorsGuard
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.chat.main.host.MixChatHostFragment
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.config.HomeStartPage
import com.weldalin.pome.databinding.ActivityHomeBinding
import com.weldalin.pome.mvp.view.mailbox.MailboxHomeFragment
import com.weldalin.pome.mvp.view.message.MessageHomeFragment
import com.weldalin.pome.mvp.view.plaza.PlazaHomeFragment
import com.weldalin.pome.mvp.view.zone.ZoneHomeFragment
import com.weldalin.pome.mvp.view.zone.setting.SettingFragment
import com.weldalin.pome.widget.MenuView
import listcontract.Refreshable

/**
 * 首页：底部 Tab（广场、信箱、消息、箱子）承载各自的首页 Fragment；
 * 消息 Tab 上可横滑（或由聊天导航）打开聊天根页面 MixChatHostFragment。
 */
class HomeActivity : BaseActivity<AdHost, RxPresenter, Any>(), HomeRefreshListener {

    private lateinit var binding: ActivityHomeBinding
    private lateinit var swipeLayout: RootSwipeTouchLayout
    private var floatingActions: HomeFloatingActions? = null
    private val tabViews = LinkedHashMap<String, TextView>()
    // 当前 Tab 的 route，变化时才切换。
    private val currentTab = RootPathHolder()
    private var chatHost: MixChatHostFragment? = null
    private var chatRootOpen = false

    /** 消息 Tab 被选中时，首页按混合聊天页处理。 */
    val isMessageTabSelected: Boolean
        get() = currentTab.rootPath == TAB_MESSAGE

    fun isZoneTabSelected(): Boolean = currentTab.rootPath == TAB_ZONE

    /** 聊天根页面是否盖在 Tab 之上。 */
    fun isChatHostOpen(): Boolean = chatRootOpen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A recreated screen keeps its tab; the remembered start page applies only to a fresh start
        // without a requested tab.
        val requested = savedInstanceState?.getString(EXTRA_TAB) ?: intent.getStringExtra(EXTRA_TAB)
        val start = requested ?: HomeStartPage.resolveStartPage(
            SessionManager.isLoggedIn(), false, savedInstanceState == null
        ) { AppPreferences.getDefaultHomeTab(SessionManager.currentUserId()) }.route
        selectTab(start, intent.getStringExtra(EXTRA_SUB_TAB).takeIf { savedInstanceState == null }, savedInstanceState == null && intent.getBooleanExtra(EXTRA_REFRESH, false))
        // Only a first launch replays a chat navigation; a recreated chat host keeps its own state.
        if (savedInstanceState == null && intent.getBooleanExtra("root_chat_navigation", false)) {
            openChatRoot(intent)
        }
    }

    override fun initView() {
        swipeLayout = binding.homeContainer as RootSwipeTouchLayout
        // A rejected swipe is handed back to the children, so the tab pagers keep their own swipes.
        swipeLayout.allowChildGestureOnReject = true
        swipeLayout.listener = SwipeListenerWithoutChild(this)
        for ((route, title) in TABS) {
            val view = TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 15f
                setOnClickListener { selectTab(route, null, false) }
            }
            binding.navBottomView.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabViews[route] = view
        }
        floatingActions = HomeFloatingActions(
            binding.homeContainer,
            available = { currentFragment() is PlazaHomeFragment || currentFragment() is ZoneHomeFragment },
            currentList = { (currentFragment() as? PlazaHomeFragment)?.currentRecyclerView() },
            headerScrolled = {
                when (val fragment = currentFragment()) {
                    is PlazaHomeFragment -> fragment.isAppBarCollapsed()
                    is ZoneHomeFragment -> fragment.isHeaderCollapsed()
                    else -> false
                }
            },
            publish = {
                when (val fragment = currentFragment()) {
                    is PlazaHomeFragment -> fragment.publishPost()
                    is ZoneHomeFragment -> fragment.publishEntry()
                }
            },
            backToTop = {
                when (val fragment = currentFragment()) {
                    is PlazaHomeFragment -> fragment.scrollToTop()
                    is ZoneHomeFragment -> fragment.scrollToTop()
                }
            },
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onNavigationIntent(intent)
    }

    /**
     * Handles a navigation intent in this instance: selects the requested tab and, for chat
     * navigation, opens the chat root with the intent.
     */
    fun onNavigationIntent(intent: Intent) {
        setIntent(intent)
        intent.getStringExtra(EXTRA_TAB)?.let {
            selectTab(it, intent.getStringExtra(EXTRA_SUB_TAB), intent.getBooleanExtra(EXTRA_REFRESH, false))
        }
        if (intent.getBooleanExtra("root_chat_navigation", false)) {
            openChatRoot(intent)
        }
    }

    private fun tabRoute(route: String?): String = when (route) {
        "zone", HomeStartPage.BOX.route -> TAB_ZONE
        TAB_MAILBOX -> TAB_MAILBOX
        TAB_MESSAGE -> TAB_MESSAGE
        else -> TAB_PLAZA
    }

    private fun currentFragment(): Fragment? = currentTab.rootPath?.let(supportFragmentManager::findFragmentByTag)

    private fun selectTab(route: String?, subTab: String?, refresh: Boolean) {
        val tab = tabRoute(route)
        if (tab != TAB_MESSAGE) closeChatRoot()
        val existing = supportFragmentManager.findFragmentByTag(tab)
        // An existing tab takes the sub tab directly; a new one reads it from its arguments.
        if (existing != null && subTab != null) {
            when (existing) {
                is PlazaHomeFragment -> existing.selectTab(subTab, refresh)
                is MailboxHomeFragment -> existing.selectTab(subTab)
                is ZoneHomeFragment -> existing.openMailboxTab(subTab)
            }
        }
        val previous = currentFragment()
        if (!currentTab.updateRoot(tab) && existing != null) return
        val transaction = supportFragmentManager.beginTransaction()
        previous?.takeIf { it !== existing }?.let(transaction::hide)
        if (existing == null) {
            val fragment = when (tab) {
                TAB_PLAZA -> PlazaHomeFragment.newInstance(subTab, refresh)
                TAB_MAILBOX -> MailboxHomeFragment().apply { arguments = Bundle().apply { putString(EXTRA_TAB, subTab) } }
                TAB_MESSAGE -> MessageHomeFragment()
                else -> ZoneHomeFragment.newInstance()
            }
            transaction.add(binding.content.id, fragment, tab)
        } else {
            transaction.show(existing)
        }
        transaction.commitNowAllowingStateLoss()
        // The zone keeps a mailbox tab pending until its list can take it.
        if (existing == null && subTab != null) {
            (currentFragment() as? ZoneHomeFragment)?.openMailboxTab(subTab)
        }
        tabViews.forEach { (key, view) -> view.setTextColor(if (key == tab) SELECTED_COLOR else NORMAL_COLOR) }
        floatingActions?.refresh()
    }

    // ---------------------------------------------------------------------------------------
    // 聊天根页面

    private fun requireChatHost(): MixChatHostFragment {
        chatHost?.let { return it }
        val host = supportFragmentManager.findFragmentByTag(CHAT_TAG) as? MixChatHostFragment ?: MixChatHostFragment().also {
            supportFragmentManager.beginTransaction().add(binding.container.id, it, CHAT_TAG).commitNowAllowingStateLoss()
        }
        host.setBackPressedHandler { closeChatRoot() }
        chatHost = host
        return host
    }

    private fun openChatRoot(intent: Intent?) {
        if (MinorsGuard.isMinorsMode()) return
        if (!isMessageTabSelected) selectTab(TAB_MESSAGE, null, false)
        val host = requireChatHost()
        chatRootOpen = true
        binding.container.visibility = View.VISIBLE
        binding.container.translationX = 0f
        swipeLayout.listener = SwipeListenerWithChild(this)
        intent?.let { host.handleNewIntent(it) }
    }

    private fun closeChatRoot() {
        if (!chatRootOpen) return
        chatRootOpen = false
        binding.container.visibility = View.GONE
        binding.container.translationX = 0f
        swipeLayout.listener = SwipeListenerWithoutChild(this)
    }

    // ---------------------------------------------------------------------------------------
    // 设置侧边栏：箱子页头部的设置图标打开，closeSetting 与返回键关闭。

    private fun settingFragment(): SettingFragment? = supportFragmentManager.findFragmentByTag(SETTING_TAG) as? SettingFragment

    fun openSetting() {
        val menu = findViewById<MenuView>(R.id.settingMenu)
        val fragment = settingFragment() ?: SettingFragment.newInstance().also {
            supportFragmentManager.beginTransaction().add(menu.id, it, SETTING_TAG).commitNowAllowingStateLoss()
        }
        fragment.setMenuView(menu)
        menu.open()
    }

    override fun openMessageCenter() = selectTab(TAB_MESSAGE, null, false)

    /** Refreshes the visible tab. */
    override fun onRefresh() {
        when (val fragment = currentFragment()) {
            is Refreshable -> fragment.onRefresh()
            is MailboxHomeFragment -> fragment.onRefresh()
        }
    }

    /** The horizontal pager of the visible tab, if any: the root swipe waits until it is at its edge. */
    private fun currentPager(): ViewPager2? = when (val fragment = currentFragment()) {
        is PlazaHomeFragment -> fragment.visiblePager()
        is ZoneHomeFragment -> fragment.getViewPager()
        else -> null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_TAB, currentTab.rootPath)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val setting = settingFragment()
        if (setting != null && setting.isBackEnabled() && findViewById<MenuView>(R.id.settingMenu).isOpen) {
            setting.closeSetting(true, null)
            return
        }
        if (chatRootOpen) {
            closeChatRoot()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        floatingActions?.destroy()
        floatingActions = null
        super.onDestroy()
    }

    override fun name(): String {
        return "首页"
    }

    companion object {
        const val TAB_PLAZA = "plaza"
        const val TAB_MAILBOX = "mailbox"
        const val TAB_MESSAGE = "message"
        const val TAB_ZONE = "zone"
        private const val EXTRA_TAB = "tab"
        private const val EXTRA_SUB_TAB = "subTab"
        private const val EXTRA_REFRESH = "refresh"
        private const val CHAT_TAG = "chat_root"
        private const val SETTING_TAG = "setting"
        private val SELECTED_COLOR = Color.parseColor("#6B71FF")
        private val NORMAL_COLOR = Color.parseColor("#8A8F99")
        private val TABS = listOf(
            TAB_PLAZA to HomeStartPage.PLAZA.title,
            TAB_MAILBOX to "信箱",
            TAB_MESSAGE to HomeStartPage.MESSAGE.title,
            TAB_ZONE to HomeStartPage.BOX.title,
        )

        /**
         * Intent of the home screen on the given tab and sub tab; refresh reloads the sub tab once
         * it is selected. From a context that is no Activity it starts a new task.
         */
        fun createIntent(context: Context, tab: String? = null, subTab: String? = null, refresh: Boolean = false): Intent {
            val intent = Intent(context, HomeActivity::class.java)
                .putExtra(EXTRA_TAB, tab)
                .putExtra(EXTRA_SUB_TAB, subTab)
                .putExtra(EXTRA_REFRESH, refresh)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /** The chat root opens only from the message tab, never in minors mode. */
        fun isSwipeToMessageAllowed(activity: HomeActivity): Boolean =
            !MinorsGuard.isMinorsMode() && (activity.isMessageTabSelected || activity.chatRootOpen)

        /**
         * Takes a horizontal swipe: on the message tab a swipe to the left opens the chat root once
         * the tab's own pager is at its edge; in the chat root a swipe to the right closes it, when
         * the chat pages allow switching.
         */
        fun handleSwipeTouch(activity: HomeActivity, direction: Int, x: Float, y: Float, withChild: Boolean): Boolean {
            if (!isSwipeToMessageAllowed(activity)) return false
            if (activity.chatRootOpen) {
                return direction == 1 && (!withChild || activity.chatHost?.canSwitchPage() != false)
            }
            if (direction != -1) return false
            val pager = activity.currentPager()
            val count = pager?.adapter?.itemCount ?: 0
            return SwipeJudge.INSTANCE.isValidSwipe(pager?.currentItem ?: 0, count, direction, true)
        }

        /** Moves the chat root with the finger: it slides in from the right edge. */
        fun applyTransitionOffset(activity: HomeActivity, offset: Float) {
            val container = activity.binding.container
            val width = activity.binding.homeContainer.width.toFloat()
            if (!activity.chatRootOpen) {
                activity.requireChatHost()
                container.visibility = View.VISIBLE
            }
            val base = if (activity.chatRootOpen) 0f else width
            container.translationX = (base + offset).coerceIn(0f, width)
        }

        /** Settles a finished swipe: a long or fast enough one switches roots, any other snaps back. */
        fun applySwipeFrame(activity: HomeActivity, offset: Float, velocity: Float, cancelled: Boolean) {
            val width = activity.binding.homeContainer.width
            val direction = if (activity.chatRootOpen) 1 else -1
            val switch = !cancelled && SwipeJudge.INSTANCE.isFlingSwipe(
                offset, velocity, width, direction, activity.resources.displayMetrics.density, false
            )
            when {
                switch && activity.chatRootOpen -> activity.closeChatRoot()
                switch || activity.chatRootOpen -> activity.openChatRoot(null)
                else -> {
                    activity.binding.container.translationX = 0f
                    activity.binding.container.visibility = View.GONE
                }
            }
        }
    }
}
