/*
 * Hosts the plaza home screen: a ViewPager2 of feed tabs with a MagicIndicator tab strip, a
 * list/card style toggle, search, and a login banner shown to signed-out users. The title bar is
 * inflated asynchronously through SharedHolder, and mAdapter, pager, mNav and mMode are only
 * assigned inside that callback, so most methods first check isTabsReady or isInitialized and do
 * nothing until then. Tab lists reach showTabs from the presenter after config readiness, login
 * changes or tag events; they are applied as PagerDiffs, and then any pending tab request is
 * honoured. Every click goes through invoke, which filters fast clicks and applies login
 * requirements.
 */
package com.weldalin.pome.mvp.view.plaza

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import util.EventBusHelper
import com.google.android.material.appbar.AppBarLayout
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseFragment
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.FragmentWrapAdapter
import com.weldalin.pome.data.dto.AppConfigDto
import com.weldalin.pome.data.event.EventTagPreferenceChange
import com.weldalin.pome.kit.stat.PageAnalytics
import com.weldalin.pome.kit.stat.PageVisibilityTracker
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.presenter.plaza.PlazaTabPresenter2
import com.weldalin.pome.mvp.presenter.plaza.RecommendPresenter
import com.weldalin.pome.mvp.presenter.plaza.TabsView
import com.weldalin.pome.mvp.view.common.PlaceholderFragment
import com.weldalin.pome.mvp.view.develop.DevelopActivity
import com.weldalin.pome.mvp.view.gate.LoginActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostImageActivity
import com.weldalin.pome.mvp.view.plaza.search.PlazaSearchActivity
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.PagerDiffs
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.SharedHolder
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.PagerTitleView
import com.trello.rxlifecycle3.android.FragmentEvent
import drawable.DrawableFactory
import app.minors.MinorsGuard
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import listcontract.ListStyleAction as ListStyleView
import page.PageEventReceiver
import listcontract.Refreshable
import postview.ParentListener
import app.storage.KvStore
import app.feed.PlazaTab
import titlebar.TitleBarHelper
import tab.TabItem as FragmentWrapper

/**
 * 首页, 的更多, 的广场, 的Tab, Home!
 */
class PlazaHomeFragment : BaseFragment<TabsView, RecommendPresenter, Any>(), ParentListener, (View) -> Unit, TabsView {

	companion object {
		/**
		 * A null tab makes onCreate set useDefaultTab, so the first applied tab list selects
		 * "recommend"; refreshTab asks for the chosen tab to be refreshed once it is selected.
		 */
		fun newInstance(tab: String?, refreshTab: Boolean = false): PlazaHomeFragment {
			return PlazaHomeFragment().apply {
				arguments = Bundle().apply {
					putString("tab", tab)
					putBoolean("refreshTab", refreshTab)
				}
			}
		}
	}

	/**
	 * Built in the inflate callback, so callers outside it guard with isInitialized.
	 */
	private lateinit var mNav: CommonNavigator
	/**
	 * Also assigned only in the inflate callback; its isInitialized state, together with a
	 * non-null pager, is what isTabsReady checks.
	 */
	private lateinit var mAdapter: TabAdapter
	private var pager: ViewPager2? = null
	private lateinit var mMode: ImageView
	private var loginBanner: View? = null
	private var loginButton: TextView? = null
	private var bannerTitle: TextView? = null
	/**
	 * Holds a tab requested before any tabs exist; showTabs consumes and clears it after the first
	 * diff that changes the adapter.
	 */
	private var pendingTab: String? = null // tab key
	/**
	 * ORed across repeated early selectTab calls, so one request for a refresh is not lost to a
	 * later call without one.
	 */
	private var pendingRefresh: Boolean = false
	/**
	 * True only when no tab came in the arguments; cleared by an explicit selectTab or after
	 * showTabs selects "recommend".
	 */
	private var useDefaultTab = false
	/**
	 * 标签列表更新后执行的挂起行为
	 */
	private var pendingRefreshAction: Runnable? = null
	/**
	 * Kept so onDestroy can unregister it and AppConfig stops calling reloadTabs afterwards.
	 */
	private var configListener: AppConfig.ConfigListener? = null

	override fun initView(rootView: View, bundle: Bundle?) {
		subscribeTagChange()
		// Inflation finishes in a callback, so the isAdded and view check keeps the title bar from
		// being added once the fragment has lost its view.
		SharedHolder.getInstance().inflate(requireContext(), R.layout.include_titlebar_plaza, rootView as ViewGroup) { view, _, parent ->
			if (isAdded && this@PlazaHomeFragment.view != null) {
				parent.addView(view)
				ViewUtil.fitStatusBar(view)
				view.findViewById<View>(R.id.appName).setOnClickListener { invoke(it) }
				view.findViewById<View>(R.id.search).apply {
					background = createSearchBackground()
					setOnClickListener { invoke(it) }
				}
				// mMode is read from rootView, not the inflated title bar, and must be set before
				// tab titles are built because getTitleView reads its width.
				mMode = rootView.findViewById(R.id.mode)
				updateModeBackground()
				mMode.setOnClickListener { invoke(it) }
				mAdapter = TabAdapter(this)
				pager = view.findViewById(R.id.viewPager)
				// Keeps up to 10 pages on each side of the current one alive, so switching between
				// nearby tabs does not recreate their feeds.
				pager?.offscreenPageLimit = 10
				mNav = CommonNavigator(context)
				// The navigator reads counts and titles live from mAdapter, so it must be told via
				// notifyDataSetChanged whenever the adapter's wrappers change.
				mNav.adapter = object : CommonNavigatorAdapter() {
					override fun getCount(): Int {
						return mAdapter.tabCount()
					}

					override fun getIndicator(context: Context): IPagerIndicator {
						return LinePagerIndicator(context).apply {
							mode = 1
							roundRadius = Dimens.indicatorHeight.toFloat()
							lineHeight = Dimens.indicatorHeight.toFloat()
							lineWidth = Dimens.indicatorWidth.toFloat()
							setColors(context.getColor(R.color.white))
						}
					}

					override fun getTitleView(context: Context, index: Int): IPagerTitleView {
						val item = mAdapter.getWrapper(index)
						val halfWidth = Dimens.titleHalfWidth
						// 指示器宽度以文字中心为基准
						val tv = object : PagerTitleView(context) {
							// Centre of the text area in parent coordinates; for example left 100,
							// paddings 12 and 12 and width 84 give 100 + 12 + 30 = 142.
							private fun getTextCenter(): Int {
								return left + paddingLeft + (width - paddingLeft - paddingRight) / 2
							}

							// Content edges are reported as halfWidth on each side of the text
							// centre, so the indicator is placed from the centre rather than from
							// the title's real width.
							override fun getContentLeft(): Int {
								return getTextCenter() - halfWidth
							}

							override fun getContentRight(): Int {
								return getTextCenter() + halfWidth
							}
						}
						item.titleView = tv
						tv.compoundDrawablePadding = Dimens.titleDrawablePadding
						tv.text = item.title
						// 最后一个标签给切换模式按钮留出空间
						val paddingEnd = if (index == mAdapter.tabCount() - 1) {
							Dimens.titlePadding + mMode.layoutParams.width
						} else {
							Dimens.titlePadding
						}
						tv.setPadding(Dimens.titlePadding, 0, paddingEnd, 0)
						tv.setNormalColor(context.getColor(R.color.textSecondary))
						tv.setSelectedColor(context.getColor(R.color.textTitle))
						tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
						// Selecting the page here lets the page callback below update the
						// indicator, the style icon and tracking.
						tv.setOnClickListener { pager?.currentItem = index }
						tv.textSize = 15f
						return tv
					}
				}
				val indicator = view.findViewById<MagicIndicator>(R.id.indicator)
				indicator.setNavigator(mNav)
				pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
					override fun onPageScrollStateChanged(state: Int) {
						indicator.onPageScrollStateChanged(state)
					}

					override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
						indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
					}

					// Each tab stores its own list style, so the toggle icon is recomputed on
					// every page change.
					override fun onPageSelected(position: Int) {
						indicator.onPageSelected(position)
						refreshListStyle()
						trackPageVisible()
					}
				})
				// Attached only after the page callback is registered; registerConfigListener
				// comes after this because the reloadTabs it triggers needs isTabsReady to be
				// true.
				mAdapter.attach(pager)
				updateLoginBanner()
				registerConfigListener()
				TitleBarHelper().attach(parent)
			}
		}
	}

	/** 监听标签更改操作 */
	private var tagSubscription: EventBusHelper.EventSubscriber<EventTagPreferenceChange>? = null

	/**
	 * The tagSubscription check makes repeat calls do nothing; events arrive on the main thread
	 * until DESTROY, so handleTagChange can change the adapter directly.
	 */
	fun subscribeTagChange() {
		if (tagSubscription != null) return
		tagSubscription = object : EventBusHelper.EventSubscriber<EventTagPreferenceChange>(EventTagPreferenceChange::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
			override fun accept(event: EventTagPreferenceChange) {
				handleTagChange(event)
			}
		}.subscribe()
	}

	/** 标签列表已就绪，可以统计页面曝光 */
	private var pageReady: Boolean = false

	/**
	 * The banner is inflated from its ViewStub the first time the user is seen signed out; later
	 * calls only toggle visibility. requireView throws if the fragment has no view.
	 */
	fun updateLoginBanner() {
		if (SessionManager.isLoggedIn()) {
			loginBanner?.visibility = View.GONE
		} else {
			if (loginBanner == null) {
				val stub = requireView().findViewById<View>(R.id.createLogin) as ViewStub
				loginBanner = stub.inflate()
				bannerTitle = loginBanner!!.findViewById(R.id.bannerTitle)
				loginButton = loginBanner!!.findViewById<TextView>(R.id.createLogin)?.also {
					it.background = DrawableBuilder()
						.radius(Dimens.buttonRadius)
						.angle(45)
						.gradientColors(it.context.getColor(R.color.materialYellow), it.context.getColor(R.color.materialOrange))
						.build()
					// Goes through invoke's else branch, where onActionClick opens login for this
					// id.
					it.setOnClickListener { v -> invoke(v) }
				}
			}
			loginBanner!!.visibility = View.VISIBLE
		}
	}

	/**
	 * On sign-out this queues a refresh of the current page that showTabs posts only when the next
	 * diff changes the adapter; the runnable clears itself after it runs.
	 */
	override fun onLoginChanged() {
		if (!::mAdapter.isInitialized) return
		if (!SessionManager.isLoggedIn()) {
			pendingRefreshAction = Runnable {
				refreshCurrentPage()
				pendingRefreshAction = null
			}
		}
		updateLoginBanner()
		reloadTabs()
	}

	override fun onThemeChanged(night: Boolean) {
		super.onThemeChanged(night)
		applyTheme()
		dispatchNightMode(night)
	}

	/**
	 * Asks AppConfig to prepare, then registers for readiness; each ready config reloads the tabs.
	 */
	fun registerConfigListener() {
		configListener = object : AppConfig.ConfigListener {
			override fun onConfigReady(dto: AppConfigDto) {
				reloadTabs()
			}
		}
		AppConfig.prepareAppConfig()
		AppConfig.whenConfigReady(configListener!!)
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		// requireArguments throws if the fragment was created without newInstance.
		pendingTab = requireArguments().getString("tab")
		pendingRefresh = requireArguments().getBoolean("refreshTab", false)
		useDefaultTab = pendingTab == null
	}

	override fun onDestroy() {
		super.onDestroy()
		configListener?.let { AppConfig.removeCallback(it) }
	}

	override fun onResume() {
		super.onResume()
		// Reapplies the theme on every resume, so a theme switch made while away is picked up.
		onThemeChanged(ThemeManager.isNight())
		trackPageVisible()
	}

	override fun createPresenter(): RecommendPresenter {
		return PlazaTabPresenter2()
	}

	private val visibilityTracker = PageVisibilityTracker()

	/**
	 * Returns the pager only while it is bound to this adapter, attached and actually shown;
	 * otherwise null.
	 */
	fun visiblePager(): ViewPager2? {
		val pager = pager
		if (pager != null && ::mAdapter.isInitialized) {
			if (pager.adapter === mAdapter && pager.isAttachedToWindow && pager.isShown) {
				return pager
			}
		}
		return null
	}

	override fun onRefresh() {
		refreshCurrentPage()
	}

	/**
	 * Only a page implementing Refreshable reacts; other pages are left alone.
	 */
	private fun refreshCurrentPage() {
		if (!hasCurrentPage()) return
		val page = currentPage() ?: return
		(page.fragment as? Refreshable)?.onRefresh()
	}

	fun updateModeBackground() {
		val color = mMode.context.getColor(R.color.grey)
		mMode.background = DrawableFactory.createSolidWithColor(0, color)
	}

	fun openDevelop(view: View) {
		// Debug 环境开发者入口
		if (AppLifecycle.isDevelopMode()) {
			DevelopActivity.start(requireContext())
		}
	}

	/** 跳转搜索 */
	fun openSearch() {
		// When search is switched off in config, a message is shown instead of opening the search
		// screen.
		if (!AppConfig.config.feature.plazaSearch) {
			showMessage("功能维护中\n无法进行搜索")
			return
		}
		PlazaSearchActivity.start(requireContext())
	}

	/**
	 * A horizontal three-stop gradient (fill, accent, fill); applyTheme rebuilds it so the accent
	 * follows the current theme.
	 */
	fun createSearchBackground(): GradientDrawable =
		GradientDrawable(
			GradientDrawable.Orientation.LEFT_RIGHT,
			intArrayOf(requireContext().getColor(R.color.fillColorSecondary), ThemeManager.getAccentColor(requireContext()), requireContext().getColor(R.color.fillColorSecondary))
		).apply {
			cornerRadius = Dimens.controlRadius.toFloat()
		}

	override fun setList(list: RecyclerView) {}

	override fun scrollTo(child: RecyclerView, dy: Int) {}

	/**
	 * Before tabs are ready the request is stored for showTabs. Otherwise the first wrapper that
	 * matches wins, and no match leaves the page unchanged.
	 */
	fun selectTab(tab: String, refresh: Boolean = false) {
		useDefaultTab = false
		if (!isTabsReady()) {
			pendingTab = tab
			pendingRefresh = pendingRefresh || refresh
			return
		}
		for ((index, item) in mAdapter.fragmentWrappers.withIndex()) {
			if (!item.wrapper.matches(tab)) continue
			val immediately = pager?.currentItem == index
			// Jumps without smooth scrolling.
			pager?.setCurrentItem(index, false)
			if (::mNav.isInitialized) {
				mNav.notifyDataSetChanged()
			}
			if (refresh) {
				val task = Runnable { (currentPage()?.fragment as? Refreshable)?.onRefresh() }
				// If the pager is already on that page the refresh runs now; otherwise it is
				// posted so currentPage reports the new tab when it runs.
				if (immediately) task.run() else pager?.post(task)
			}
			break
		}
	}

	/**
	 * Stops any fling before jumping to the top, then expands the app bar with animation.
	 */
	fun scrollToTop() {
		currentRecyclerView()?.run {
			stopScroll()
			scrollToPosition(0)
		}
		view?.findViewById<AppBarLayout>(R.id.appBar)?.setExpanded(true, true)
	}

	fun currentRecyclerView(): RecyclerView? {
		// Null when the current page's fragment has no view or no R.id.recycler child.
		return currentPage()?.fragment?.view?.findViewById(R.id.recycler)
	}

	fun isAppBarCollapsed(): Boolean {
		// The app bar's y goes negative as it collapses; a missing view counts as 0, i.e.
		// expanded.
		val appBarY = view?.findViewById<View>(R.id.appBar)?.y ?: 0f
		return appBarY < -Dimens.collapseOffset
	}

	/**
	 * Null when the adapter or pager is missing or currentItem is out of range, for example after
	 * the tab list shrank.
	 */
	private fun currentPage(): FragmentWrapper<PlazaTab>? {
		if (!::mAdapter.isInitialized) return null
		val pager = pager ?: return null
		val position = pager.currentItem
		if (position >= 0 && position < mAdapter.tabCount()) {
			return mAdapter.fragmentWrappers[position]
		}
		return null
	}

	private fun hasCurrentPage(): Boolean {
		val pager = pager ?: return false
		return isTabsReady() && mAdapter.tabCount() > 0 && pager.currentItem < mAdapter.tabCount()
	}

	private fun isTabsReady(): Boolean {
		return ::mAdapter.isInitialized && pager != null
	}

	/**
	 * Tag tabs get a key per tag, e.g. key "abc" gives "plaza_tag_list_style:abc"; the five fixed
	 * tabs have their own keys; any other tab returns null and has no style toggle.
	 */
	fun listStyleKey(tab: PlazaTab): String? {
		return when {
			tab.isTag -> "plaza_tag_list_style:" + tab.key
			tab.key == "follow" -> "plaza_follow_list_style"
			tab.key == "recommend" -> "plaza_recommend_list_style"
			tab.key == "imageText" -> "plaza_image_text_list_style"
			tab.key == "daily" -> "plaza_daily_list_style"
			tab.key == "newest" -> "plaza_newest_list_style"
			else -> null
		}
	}

	override fun refreshListStyle() {
		val page = currentPage() ?: return
		val style = listStyleKey(page.wrapper) ?: return
		// A stored 1 means card style; an absent value defaults to 2, the list icon.
		val isCard = KvStore.getInt(style, 2) == 1
		if (isCard) {
			mMode.setImageResource(R.drawable.create_mode_card)
		} else {
			mMode.setImageResource(R.drawable.create_mode_list)
		}
	}

	/** 在列表和卡片样式之间切换 */
	private fun toggleListStyle() {
		if (!hasCurrentPage()) return
		val page = currentPage() ?: return
		val fragment = page.fragment
		val style = listStyleKey(page.wrapper) ?: return
		if (fragment is ListStyleView) {
			// Flips between 1 and 2, with any value other than 1 becoming 1. Nothing is stored
			// unless the page implements ListStyleView, and both this icon and the child list are
			// then updated.
			KvStore.putInt(style, if (KvStore.getInt(style, 2) != 1) 1 else 2)
			refreshListStyle()
			fragment.refreshListStyle()
		}
	}

	/**
	 * A non-null error is shown and nothing else happens.
	 */
	override fun showTabs(diffs: PagerDiffs?, error: String?) {
		if (showToastIfNotNull(error)) {
			return
		}

		pageReady = false
		// Returns early when showMessage consumes error, leaving pageReady and the pending
		// tab untouched. Otherwise pageReady stays false while the adapter is updated, so
		// trackPageVisible cannot report a page that is being replaced; it is set back to true
		// below even when dispatchUpdates reports no change.
		if (diffs!!.applyToPager(mAdapter)) {
			mNav.notifyDataSetChanged()
			val tab = pendingTab
			if (tab != null) {
				selectTab(tab, pendingRefresh)
				pendingTab = null
				pendingRefresh = false
			} else if (useDefaultTab) {
				selectTab("recommend")
				useDefaultTab = false
			}
			// Posted so it runs after the pager has processed the new pages.
			pendingRefreshAction?.let { pager?.post(it) }
		}
		pageReady = true
		trackPageVisible()
	}

	/**
	 * 动态的更改标签列表
	 */
	fun handleTagChange(change: EventTagPreferenceChange) {
		if (!isTabsReady()) return
		if (change.isFollow && !change.isShielding) {
			reloadTabs()
			return
		}
		// 移除关注/屏蔽的标签
		val list = mAdapter.fragmentWrappers
		val newList = list.filterNot { it.wrapper.isTag && it.wrapper.matches(change.tagName) }
		// 数据有改动，须通知页面更新
		if (newList.size != list.size) {
			showTabs(PagerDiffs(newList, list), null)
		}
	}

	/**
	 * Only children that are BaseNormalFragment receive the night flag.
	 */
	private fun dispatchNightMode(night: Boolean) {
		if (!::mAdapter.isInitialized) return
		for (item in mAdapter.fragmentWrappers) {
			val fragment = item.fragment
			if (fragment is BaseNormalFragment<*, *, *>) {
				fragment.applyTheme(night)
			}
		}
	}

	/**
	 * Maps each PlazaTab to a page: tag tabs become tag feeds, three keys share
	 * PlazaNewestFragment with the key as its argument, and unknown keys get a placeholder.
	 */
	class TabAdapter(fragment: Fragment) : FragmentWrapAdapter<PlazaTab>(fragment) {

		override fun buildFragment(tab: PlazaTab): Fragment {
			if (tab == null) {
				return PlaceholderFragment.newInstance("没有内容")
			}
			if (tab.isTag) {
				// A tab with no tag passes an empty tag along with its key.
				return PlazaTagFeedFragment.newInstance(tab.tag ?: "", tab.key)
			}
			return when (tab.key) {
				"follow" -> PlazaFollowFragment.newInstance()
				"newest" -> PlazaNewestFragment.newInstance("newest")
				"imageText" -> PlazaNewestFragment.newInstance("imageText")
				"daily" -> PlazaNewestFragment.newInstance("daily")
				"recommend" -> PlazaRecommendFragment.newInstance()
				else -> PlaceholderFragment.newInstance("没有内容")
			}
		}

		/**
		 * i must be below tabCount; no bounds check is made here.
		 */
		fun getWrapper(i: Int): FragmentWrapper<PlazaTab> {
			return mFragmentWrappers[i]
		}

		fun tabCount(): Int {
			return itemCount
		}
	}

	/**
	 * Passes the current wrappers so the presenter can compare against them; the result comes back
	 * through showTabs.
	 */
	private fun reloadTabs() {
		if (isTabsReady()) {
			mPresenter.loadTabs(mAdapter.fragmentWrappers)
		}
	}

	/**
	 * Rebuilds the theme-dependent backgrounds; notifying mNav recreates the title views so they
	 * pick up the new theme colours.
	 */
	private fun applyTheme() {
		if (!isTabsReady()) return
		val context = requireContext()
		view?.findViewById<View>(R.id.search)?.background = createSearchBackground()
		updateModeBackground()
		if (::mNav.isInitialized) {
			mNav.notifyDataSetChanged()
		}
		loginBanner?.findViewById<View>(R.id.createLogin)?.background = DrawableBuilder()
			.radius(Dimens.buttonRadius)
			.angle(45)
			.gradientColors(context.getColor(R.color.materialYellow), context.getColor(R.color.materialOrange))
			.build()
		bannerTitle?.setTextColor(context.getColor(R.color.textTitle))
		loginButton?.background = DrawableBuilder()
			.radius(Dimens.buttonRadius)
			.angle(45)
			.gradientColors(context.getColor(R.color.materialYellow), context.getColor(R.color.materialOrange))
			.build()
	}

	/**
	 * The app name goes straight to openDevelop without the fast-click filter; mode and search act
	 * directly, and every other id needs requireLogin to pass before onActionClick.
	 */
	override fun invoke(v: View) {
		if (v.id == R.id.appName) {
			openDevelop(v)
			return
		}

		// anti-fast-click
		if (ViewUtil.isFastClick(v)) {
			return
		}
		when (v.id) {
			R.id.mode -> toggleListStyle()
			R.id.search -> openSearch()
			else -> {
				if (SessionManager.requireLogin(requireContext())) {
					onActionClick(v)
				}
			}
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_plaza_home
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Hiding tells the tracker at once; showing again rechecks every condition in
		// trackPageVisible.
		if (hidden) visibilityTracker.onPageHidden() else trackPageVisible()
	}

	private fun trackPageVisible() {
		// Reports only when resumed, not hidden and a tab list has been applied; "newest" and
		// unknown keys map to a null page but are still reported with their key.
		if (isResumed && !isHidden && pageReady) {
			val tab = currentPage()?.wrapper ?: return
			val page = when {
				tab.isTag -> PageAnalytics.Page.PLAZA_TAB_FOLLOWED_TAG
				tab.key == "follow" -> PageAnalytics.Page.PLAZA_TAB_FOLLOWING
				tab.key == "recommend" -> PageAnalytics.Page.PLAZA_TAB_RECOMMEND
				tab.key == "imageText" -> PageAnalytics.Page.PLAZA_TAB_IMAGE_TEXT
				tab.key == "daily" -> PageAnalytics.Page.PLAZA_TAB_DAILY
				else -> null
			}
			visibilityTracker.onPageVisible(tab.key, page)
		}
	}

	fun publishPost() {
		// Login and minor checks come first; nothing opens unless publishing and at least one of
		// text or picture posts is enabled.
		if (!SessionManager.requireLogin(requireContext())) {
			return
		}
		if (MinorsGuard.rejectIfMinor(requireContext()))
			return

		// 贴文发布，若两种内容都启用，进入发布选择（文本 or 图像）
		val feature = AppConfig.config.feature
		if (!feature.postPublish || !(feature.postPublishText || feature.postPublishPicture)) {
			return
		}
		// The current tab's tag, if any, is passed so a new post can start under it.
		val plazaTab: String? = currentPage()?.wrapper?.tagOrNull
		val postPublishText = feature.postPublishText
		// With both types enabled a chooser dialog is shown; with only one, that screen opens
		// directly with request code 100.
		if (postPublishText && feature.postPublishPicture) {
			PostNavigator.showDialog(requireActivity(), plazaTab)
		} else if (postPublishText) {
			PostDailyActivity.start(requireActivity(), plazaTab, requestCode = 100)
		} else {
			PostImageActivity.start(requireActivity(), plazaTab, requestCode = 100)
		}
	}

	fun onActionClick(v: View) {
		if (v.id == R.id.createLogin) {
			LoginActivity.start(requireContext())
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun notifyChildPages() {
		if (!::mAdapter.isInitialized) return
		// Every child page implementing PageEventReceiver gets the event, visible or not.
		mAdapter.fragmentWrappers.forEach {
			(it.fragment as? PageEventReceiver)?.onPageEvent()
		}
	}
}
