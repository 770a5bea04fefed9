/*
 * Shows one tag's page: a collapsing header with the tag's name, counts and follow buttons, above
 * a ViewPager2 of four post-list tabs. setupContent reads the "tag" extra, initView wires the
 * views, adapter and navigator around the shared `tabs` list, and loadPageData waits for app
 * config before asking the presenter for tag info. onTagInfoLoaded fills the header and creates
 * the tabs on the first success only. Follow state lives in `tagInfo` and is changed before the
 * request is sent, then reverted in onFollowResult on error. Tag preference events put other
 * loaded tabs into `pendingRefreshSet`, and each one is refreshed when it is next selected.
 */
package com.weldalin.pome.mvp.view.plaza.tag

import account.SessionManager
import app.content.InfoBanner
import app.storage.KvStore
import listcontract.ListStyleAction
import listcontract.Refreshable
import com.google.android.material.appbar.AppBarLayout
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.FragmentWrapAdapter
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.data.dto.TagInfoDto
import com.weldalin.pome.data.event.EventTagPreferenceChange
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.common.PlaceholderFragment
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.plaza.post.publish.PostImageActivity
import com.weldalin.pome.util.BackToTop
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.addStatusBarPadding
import com.weldalin.pome.util.gone
import com.weldalin.pome.util.isDoubleClick
import com.weldalin.pome.util.visible
import com.weldalin.pome.widget.PagerTitleView
import com.trello.rxlifecycle3.android.ActivityEvent
import drawable.DrawableFactory
import event.EventClubJoined
import io.reactivex.android.schedulers.AndroidSchedulers
import util.EventBusHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import recycler.RecyclerCallback
import tag.BaseTagInfoPresenter
import tag.TagInfoPresenter
import tag.TagInfoView
import loading.LoadingHelper
import tab.TabItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * The activity is its own `(View) -> Unit` click handler, so every `{ invoke(it) }` listener below
 * ends up in the `when` at the bottom.
 */
class TagActivity : BaseActivity<TagInfoView, BaseTagInfoPresenter, Any>(), TagInfoView, RecyclerCallback,
        (View) -> Unit {

    companion object {
        /**
         * A null `tab` is stored as a null extra, and tab selection is then skipped. Only "hot",
         * "newest", "text" and "image" select a tab; other values are ignored.
         */
        fun createIntent(context: Context, tag: String, tab: String? = null): Intent {
            return Intent(context, TagActivity::class.java)
                    .putExtra("tag", tag)
                    .putExtra("tab", tab)
        }

        fun start(
                context: Context,
                tag: String
        ) {
            // No tab is passed here, so the page opens on whatever the pager starts at.
            context.startActivity(createIntent(context, tag))
        }
    }

    private lateinit var mLoading: LoadingHelper.Holder
    private lateinit var mBgView: ImageView
    private lateinit var mTitleView: TextView
    private lateinit var mTagView: TextView // 标签名称
    private lateinit var mPeopleView: TextView // 参与的人数
    private lateinit var mPostView: TextView // 有关内容数量

    private lateinit var mFollowView: TextView // 关注按钮
    private lateinit var mFollow2View: TextView // 右上方关注按钮
    // 标签偏好变更订阅
    private var eventSubscription: EventBusHelper.EventSubscriber<EventTagPreferenceChange>? = null
    private lateinit var mMode: ImageView // 切换图标
    private lateinit var mBackToTopView: ImageView
    private lateinit var mBackToTop: BackToTop

    private lateinit var mVP: ViewPager2
    private lateinit var mNav: CommonNavigator
    private lateinit var mAdapter: FragmentWrapAdapter<String>
    /**
     * Set only by readTagFromIntent; onNewIntent checks `isInitialized` before reading it.
     */
    private lateinit var mTagName: String
    private lateinit var mTitleWrapView: ViewGroup
    private lateinit var mBackView: ImageView
    private var tagInfo: TagInfoDto? = null
    /**
     * Shared by the pager adapter, the navigator and toggleListStyle. It stays empty until the
     * first successful tag info load.
     */
    private var tabs = ArrayList<TabItem<String>>(4)
    /**
     * Holds the wrappers of tabs that need onRefresh when they are next selected. Because it is a
     * set, a tab that is marked twice is still refreshed only once.
     */
    private val pendingRefreshSet = LinkedHashSet<Any>()

    // 发布按钮
    private var publishView: View? = null
    /**
     * Kept so the old listener can be removed before a new one is registered, and again in
     * onDestroy.
     */
    private var configListener: AppConfig.ConfigListener? = null
    /**
     * Ensures the EventClubJoined subscription is made once, even though loadPageData can run more
     * than once.
     */
    private var clubJoinedSubscribed = false
    /**
     * Created once and reused, so removeCallbacks cancels the same instance that postDelayed
     * queued.
     */
    private var publishRunnable: Runnable? = null

    override fun createPresenter(): BaseTagInfoPresenter {
        return TagInfoPresenter()
    }

    /**
     * Each run replaces the config listener, removing the old one first so that two listeners do
     * not both load tag info. The preference subscription is guarded by its null check and the
     * club subscription by its flag. Tag info is loaded only from onConfigReady, so the page waits
     * until config is ready.
     */
    override fun loadPageData(result: Any?, error: Throwable?) {
        super.loadPageData(result, error)
        subscribeTagPreferenceChange()
        configListener?.let { AppConfig.removeCallback(it) }
        configListener = object : AppConfig.ConfigListener {
            override fun onConfigReady(dto: AppConfigDto) {
                // The publish button is wired only when the feature flag is on, and shown only to
                // logged-in users. isSelected starts as true, which bindItem treats as the idle
                // state.
                if (AppConfig.config.feature.postPublish) {
                    publishView = findViewById<View>(R.id.publish)
                    publishView!!.isSelected = true
                    publishView!!.visibility =
                            if (SessionManager.instance.isLoggedIn()) View.VISIBLE else View.GONE
                    publishView!!.setOnClickListener { invoke(it) }
                }
                loadTagInfo()
            }
        }
        AppConfig.whenConfigReady(configListener!!)
        if (clubJoinedSubscribed) return
        clubJoinedSubscribed = true
        object : EventBusHelper.EventSubscriber<EventClubJoined>(
                EventClubJoined::class.java,
                bindUntilEvent(ActivityEvent.DESTROY),
                AndroidSchedulers.mainThread()
        ) {
            override fun accept(event: EventClubJoined) {
                // Only the current user joining causes a reload of the header.
                if (event.userCode == SessionManager.currentUserId()) {
                    loadTagInfo()
                }
            }
        }.subscribe()
    }

    /**
     * Returns false for a null or empty extra and leaves mTagName unchanged, so onNewIntent keeps
     * the previous tag.
     */
    private fun readTagFromIntent(): Boolean {
        val tag = getExtraString("tag")
        if (tag.isNullOrEmpty()) {
            return false
        }
        mTagName = tag!!
        return true
    }

    /**
     * Marks every non-current tab whose fragment already exists, then refreshes the current tab
     * straight away. Example: current page 1 with fragments created for 0, 1 and 2 marks 0 and 2.
     * Tab 3 has no fragment yet and is skipped.
     */
    private fun collectOtherTabs() {
        val currentItem = mVP.currentItem
        mAdapter.items.forEachIndexed { index, item ->
            // 已加载过
            if (index != currentItem && item.fragment != null) {
                pendingRefreshSet.add(item.wrapper)
            }
        }
        refreshCurrentTab()
    }

    /**
     * The hasTabs check stops getCurrentTabWrapper from indexing an empty list before the tabs are
     * built.
     */
    private fun refreshCurrentTab() {
        if (hasTabs()) {
            val fragment = getCurrentTabWrapper().fragment
            if (fragment is Refreshable) {
                fragment.onRefresh()
            }
        }
    }

    /**
     * Called after a page is selected. remove returns false for an unmarked tab, so a tab
     * refreshes at most once per marking.
     */
    private fun refreshPendingTab(position: Int) {
        if (position < 0 || position >= mAdapter.items.size) {
            return
        }
        val item = mAdapter.items[position]
        if (!pendingRefreshSet.remove(item.wrapper)) { // 无需更新
            return
        }
        val fragment = item.fragment
        if (fragment is Refreshable) {
            fragment.onRefresh()
        }
    }

    /**
     * The subscription lasts until DESTROY. Events for other tags are ignored, and pending
     * presenter work is cancelled before the new state is applied. If tag info has not arrived
     * yet, the page reloads it instead of patching it.
     */
    private fun subscribeTagPreferenceChange() {
        if (eventSubscription != null) {
            return
        }
        eventSubscription = object : EventBusHelper.EventSubscriber<EventTagPreferenceChange>(
                EventTagPreferenceChange::class.java,
                bindUntilEvent(ActivityEvent.DESTROY),
                AndroidSchedulers.mainThread()
        ) {
            override fun accept(event: EventTagPreferenceChange) {
                if (event.tagName != mTagName) {
                    return
                }
                presenter.cancelPending()
                val tagInfo = tagInfo
                if (tagInfo == null) {
                    loadTagInfo()
                    return
                }
                // Read before it is overwritten, because the FOLLOW branch depends on the previous
                // value. A null value counts as not shielded.
                val oldShielding = tagInfo.isShielding ?: false
                tagInfo.follow = event.isFollow
                tagInfo.isShielding = event.isShielding
                // 顶部关注更新
                updateFollowViews()
                // A SCREEN change always refreshes the lists. A FOLLOW change refreshes them only
                // when following a tag that was shielded, because following also lifts the
                // shielding. Any other change updates only the header.
                if (event.source == EventTagPreferenceChange.Source.SCREEN) {
                    collectOtherTabs()
                } else if (event.source == EventTagPreferenceChange.Source.FOLLOW
                        && event.isFollow && oldShielding) {
                    // 屏蔽状态下点关注
                    collectOtherTabs()
                }
            }
        }.subscribe()
    }

    /**
     * The indexes match the order in which onTagInfoLoaded adds the tabs. The jump is not
     * animated, and unknown names do nothing.
     */
    private fun selectTabByName(tab: String) {
        when (tab) {
            "hot" -> mVP.setCurrentItem(0, false)
            "newest" -> mVP.setCurrentItem(1, false)
            "text" -> mVP.setCurrentItem(2, false)
            "image" -> mVP.setCurrentItem(3, false)
        }
    }

    /**
     * Needs `tagInfo` to be non-null; every caller sets it first. A followed tag gets the grey
     * "#D0D8E2" background, otherwise "#6B71FF". The top-right button shows only while the tag is
     * not followed.
     */
    private fun updateFollowViews() {
        val login = SessionManager.instance.isLoggedIn()
        if (login) {
            mFollowView.visibility = View.VISIBLE
            val color = if (tagInfo!!.follow) "#D0D8E2" else "#6B71FF"
            mFollowView.background = DrawableFactory.createSolidFromHex(Dimens.dp(25f), color)
            mFollowView.text = if (tagInfo!!.follow) "已关注" else "关注"
            mFollow2View.visible(!tagInfo!!.follow)
        } else {
            gone(mFollowView, mFollow2View)
        }
    }

    /**
     * The style defaults to 2. A value of 1 shows the card icon, and any other value shows the
     * line icon.
     */
    private fun updateModeIcon() {
        val style = KvStore.instance.getInt("tag_list_style", 2)
        mMode.setImageResource(
                if (style == 1) {
                    R.drawable.ic_tag_card
                } else {
                    R.drawable.ic_tag_line
                }
        )
    }

    /**
     * Following a shielded tag first asks for confirmation, and cancelling leaves the state
     * unchanged. Unfollowing, or following an unshielded tag, applies at once.
     */
    private fun toggleFollow() {
        if (tagInfo == null) {
            // 标签信息尚未加载
            return
        }
        val value = !tagInfo!!.follow
        if (value && tagInfo!!.isShielding == true) { // 关注时会同时解除屏蔽，需确认
            ConfirmDialog.newInstanceWithButtons(
                    "关注标签",
                    "关注后将同时解除屏蔽，相关内容会重新出现在广场。",
                    "取消", "确认关注",
                    true
            ).setListener { _, confirmed ->
                if (confirmed) {
                    setFollowed(true)
                }
            }.show(supportFragmentManager)
        } else {
            setFollowed(value)
        }
    }

    /**
     * Updates local state and the views before the presenter request; onFollowResult flips the
     * value back if the request fails.
     */
    private fun setFollowed(follow: Boolean) {
        tagInfo!!.follow = follow
        updateFollowViews()
        val tag = tagInfo!!.name
        presenter.followTag(tag, follow)
    }

    private fun scrollToTop() {
        mBackToTop.scrollToTop()
    }

    private fun openPostImage() {
        // The request code is 100. onActivityResult only delegates to super.
        PostImageActivity.start(this, mTagName, requestCode = 100)
    }

    /**
     * A stored 1 becomes 2, and anything else becomes 1, so the default 2 first switches to 1.
     * Only tabs whose fragment exists and implements ListStyleAction are told to restyle.
     */
    private fun toggleListStyle() {
        val style = KvStore.instance.getInt("tag_list_style", 2)
        if (style == 1) {
            KvStore.instance.putInt("tag_list_style", 2)
        } else {
            KvStore.instance.putInt("tag_list_style", 1)
        }
        updateModeIcon()
        // 通知各列表切换样式
        tabs.forEach { item ->
            val fragment = item.fragment
            if (fragment is ListStyleAction) {
                fragment.refreshListStyle()
            }
        }
    }

    /**
     * Assumes at least one tab; guard the call with hasTabs.
     */
    private fun getCurrentTabWrapper(): TabItem<String> {
        return mAdapter.items[mVP.currentItem]
    }

    private fun hasTabs(): Boolean {
        return mAdapter.itemCount > 0
    }

    private fun loadTagInfo() {
        presenter.loadTagInfo(mTagName)
    }

    /**
     * Without a tag the content view is not set.
     */
    override fun setupContent(savedInstanceState: Bundle?) {
        if (readTagFromIntent()) {
            setContentViewWithBackground(R.layout.activity_tag, ThemeManager.instance.resolveColor(this))
        }
    }

    override fun currentTagName(): String {
        return mTagName
    }

    override fun initView() {
        val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The loading wrapper covers the root view, and its retry reloads tag info.
        mLoading = LoadingHelper.builder()
                .wrap(findViewById<ViewGroup>(R.id.root), params)
                .onRetry { loadTagInfo() }
                .build()
        mBgView = findViewById(R.id.bg_image)
        mTitleView = findViewById(R.id.title)
        mTitleWrapView = mTitleView.parent as ViewGroup
        mTitleWrapView.addStatusBarPadding()
        mBackView = findViewById(R.id.back_icon)
        mBackView.setOnClickListener { invoke(it) }
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
        appBarLayout.addStatusBarPadding()
        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses. For
        // example, -50dp gives an alpha of 0.5 and a background alpha of 127. At -150dp the alpha
        // stays capped at 1.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // 背景图滚动
            mBgView.translationY = verticalOffset.toFloat()
            // 标题的透明渐变
            val alpha = (-verticalOffset.toFloat() / Dimens.dp(100f)).coerceAtMost(1f)
            mTitleWrapView.setBackgroundColor(
                    Color.argb((alpha * 255).toInt(), 0xFF, 0xFF, 0xFF))
            mTitleView.alpha = alpha
            mFollow2View.alpha = alpha
        })
        mTagView = appBarLayout.findViewById(R.id.tag)
        mPeopleView = appBarLayout.findViewById(R.id.people)
        mPostView = appBarLayout.findViewById(R.id.post)
        mFollowView = appBarLayout.findViewById(R.id.follow)
        mFollowView.setOnClickListener { invoke(it) }
        mFollow2View = findViewById(R.id.right)
        mFollow2View.setOnClickListener { invoke(it) }
        mFollow2View.background = DrawableFactory.createStrokedFromHex(
                Dimens.followRadius,
                "#6B71FF"
        )
        appBarLayout.findViewById<View>(R.id.divider).background = DrawableFactory.createSolidWithColor(
                Dimens.dividerRadius, getColor(R.color.v1_main)
        )

        mMode = appBarLayout.findViewById(R.id.mode)
        mMode.setOnClickListener { invoke(it) }

        mVP = findViewById(R.id.view_pager)
        mAdapter = object : FragmentWrapAdapter<String>(this, tabs) {
            // Maps each tab key to a list type from 1 to 4; an unknown key gets a placeholder
            // fragment.
            override fun buildFragment(tab: String): Fragment {
                val type = when (tab) {
                    "hot" -> 1
                    "newest" -> 2
                    "text" -> 3
                    "image" -> 4
                    else -> return PlaceholderFragment.newInstance(null)
                }
                return TagPostFragment.newInstance(type)
            }
        }
        val indicator = appBarLayout.findViewById<MagicIndicator>(R.id.indicator)
        mNav = CommonNavigator(this)
        mNav.setAdapter(object : CommonNavigatorAdapter() {
            // The count is read from `tabs`, so the navigator needs notifyDataSetChanged after the
            // tabs are filled in.
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setRoundRadius(Dimens.indicatorRadius)
                indicator.setLineHeight(Dimens.indicatorHeight.toFloat())
                indicator.setLineWidth(Dimens.indicatorWidth.toFloat())
                indicator.setColors(getColor(R.color.v1_main))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val item = tabs[index]
                val view = PagerTitleView(context)
                view.setPadding(Dimens.tabPadding, 0, Dimens.tabPadding, 0)
                view.setText(item.title)
                view.setNormalColor(getColor(R.color.v1_text_assist))
                view.setSelectedColor(getColor(R.color.v1_text))
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                view.setOnClickListener {
                    // Tapping a title scrolls to that page with the default animation, unlike
                    // selectTabByName.
                    mVP.setCurrentItem(index)
                }
                view.setTextSize(14f)
                return view
            }
        })
        indicator.setNavigator(mNav)

        // Passes ViewPager2 events to the MagicIndicator by hand.
        mVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                // Posted so that the refresh runs after this selection callback returns.
                mVP.post { refreshPendingTab(position) }
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
        mAdapter.attach(mVP)
        mBackToTopView = findViewById(R.id.top)
        mBackToTopView.setOnClickListener { invoke(it) }
        mBackToTop = BackToTop(mBackToTopView)
        // A limit of 4 keeps all four pages alive once created, so their fragments persist and can
        // be marked for refresh.
        mVP.setOffscreenPageLimit(4)
        updateModeIcon()
    }

    /**
     * On error the loader shows an error banner with retry. Without an error, `info` must be
     * non-null. Tabs and the intent's "tab" are applied only on the first success; later reloads
     * update only the header.
     */
    override fun onTagInfoLoaded(info: TagInfoDto?, error: String?) {
        if (showToastIfNotNull(error)) {
            mLoading.showError(InfoBanner.errorBanner(error!!))
            return
        }
        tagInfo = info
        mTitleView.text = info!!.name
        mTagView.text = info.name
        mPeopleView.text = "${info.userCount}人参与"
        mPostView.text = "${info.dynamicCount}篇内容"
        mFollowView.visibility = View.VISIBLE
        updateFollowViews()

        if (tabs.isEmpty()) {
            tabs.add(TabItem("hot", "热门"))
            tabs.add(TabItem("newest", "最新"))
            tabs.add(TabItem("text", "文字"))
            tabs.add(TabItem("image", "图片"))
            mAdapter.notifyDataSetChanged()
            mNav.notifyDataSetChanged()
            // 切换到 intent 指定的 tab
            val tab = intent.getStringExtra("tab")
            if (tab != null) {
                selectTabByName(tab)
            }
        }

        mLoading.showContent(50)
    }

    override fun onFollowResult(error: String?, showTip: Boolean) {
        // The optimistic flip is undone by flipping again. On success, a followed tag is marked
        // unshielded locally, matching the confirmation text in toggleFollow.
        if (showToastIfNotNull(error)) {
            // 失败时恢复关注状态
            tagInfo!!.follow = !tagInfo!!.follow
            updateFollowViews()
        } else {
            if (tagInfo!!.follow) {
                tagInfo!!.isShielding = false
                if (showTip) {
                    showToast("已关注")
                }
            } else if (showTip) {
                showToast("已取消关注")
            }
        }
    }

    override fun attach(recyclerView: RecyclerView) {
        mBackToTop.update(recyclerView)
    }

    /**
     * When scrolling stops, the publish button appears after 500 ms and fades in over 1 s. Any
     * scrolling hides it at once and cancels the queued show. isSelected records the last applied
     * state, so repeating the same state does nothing. Guests are skipped here, and the runnable
     * checks again before it runs.
     */
    override fun bindItem(recyclerView: RecyclerView, newState: Int) {
        // 回到顶部更新
        mBackToTop.onScrollStateChanged(recyclerView, newState)
        if (publishView != null && !SessionManager.instance.isGuest()) {
            val fixed = newState == RecyclerView.SCROLL_STATE_IDLE
            if (publishView!!.isSelected == fixed) return
            publishView!!.isSelected = fixed
            if (fixed) {
                if (publishRunnable == null) {
                    publishRunnable = Runnable {
                        if (SessionManager.instance.isGuest()) {
                            return@Runnable
                        }
                        publishView!!.alpha = 0f
                        publishView!!.visibility = View.VISIBLE
                        publishView!!.animate()
                                .setDuration(1000)
                                .alpha(1f)
                                .start()
                    }
                }
                publishView!!.postDelayed(publishRunnable, 500)
            } else {
                publishView!!.visibility = View.GONE
                publishView!!.removeCallbacks(publishRunnable)
            }
        }
    }

    // 页面名称
    override fun name(): String {
        return "标签主页"
    }

    /**
     * Only delegates to super; the request code 100 from openPostImage gets no extra handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are assigned before super.onCreate runs.
        statusBarColor = 0
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (configListener != null) {
            // Afterwards AppConfig holds no listener from this activity.
            AppConfig.removeCallback(configListener!!)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent lets later reads, such as getExtraString, see its extras. The tab
        // switch happens first. A new valid tag reloads the header, and only a changed name also
        // refreshes the lists.
        setIntent(intent)
        val tab = getExtraString("tab")
        if (tab != null) {
            selectTabByName(tab)
        }
        val oldTag = if (::mTagName.isInitialized) mTagName else null
        if (readTagFromIntent()) {
            loadTagInfo()
            if (mTagName != oldTag) {
                collectOtherTabs()
            }
        }
    }

    override fun onRefresh() {
        // Pulling to refresh at page level reloads only the tag header info.
        loadTagInfo()
    }

    override fun invoke(v: View) {
        // Double-clicks are dropped before any action, so a fast second tap cannot, for example,
        // toggle follow twice.
        if (v.isDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.back_icon -> onBackPressed()
            R.id.follow, R.id.right -> toggleFollow()
            R.id.top -> scrollToTop()
            R.id.mode -> toggleListStyle()
            R.id.publish -> openPostImage()
        }
    }
}
