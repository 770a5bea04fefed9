/*
 * Shows a user's public profile as one ViewPager2 over every PublicProfilePage, with the pages
 * grouped into main tabs and a MagicIndicator that lists only the sub-pages of the current main
 * tab. Each page's ordinal is its adapter item id, so when bindProfile rebuilds the page list, the
 * children of pages that remain are kept. The page-change callback turns pager positions into
 * main-tab units for the host callbacks and into sub-tab indexes for the indicator. currentPage
 * and rememberedPages are saved and restored across recreation, and child visibility is pushed
 * again on every resume, pause, page change and child view creation.
 */
package com.weldalin.pome.mvp.view.zone.homepage

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import contract.FragmentCallbacks
import listcontract.Refreshable
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.data.type.PublicProfilePage
import com.weldalin.pome.data.vo.UserProfileVo
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.widget.PagerTitleView
import kotlin.math.floor
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class PublicProfilePagerFragment : Fragment(), HomepageAction {

    companion object {
        private const val ARGUMENT_USER_ID = "profile_user_id"
        private const val INSTANCE_CURRENT_PAGE = "selected_public_page"
        private const val INSTANCE_REMEMBERED_PAGES = "remembered_public_pages"

        fun newInstance(userId: String) = PublicProfilePagerFragment().apply {
            arguments = Bundle().apply { putString(ARGUMENT_USER_ID, userId) }
        }
    }

    /**
     * Host callbacks that get positions in main-tab units, not pager positions; onDestroyView
     * nulls all four, so a host must set them again after the view is recreated.
     */
    var onPageScrolled: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null
    var onPageSelected: ((position: Int) -> Unit)? = null
    var onScrollStateChanged: ((state: Int) -> Unit)? = null
    var onSettled: (() -> Unit)? = null

    /**
     * Set only in bindProfile; while false, setChildrenVisible reports every child as invisible to
     * the user.
     */
    private var isOwnProfile = false

    private var pager: ViewPager2? = null
    private var indicator: MagicIndicator? = null

    /**
     * Default page set until bindProfile replaces it with one built from the profile's
     * privacyShowLike.
     */
    private var pages: List<PublicProfilePage> = PublicProfilePage.newPages(showLike = true)
    private var currentPage = PublicProfilePage.POSTS_ALL
    /**
     * Last selected sub-page of each main tab, indexed by mainTab; onPageSelected writes it and
     * selectPage reads it.
     */
    private var rememberedPages = arrayOf(
        PublicProfilePage.POSTS_ALL,
        PublicProfilePage.QUESTIONS_ALL,
        PublicProfilePage.LIKES_ALL,
    )
    /**
     * mainTab that the navigator was last built for, so onPageSelected rebuilds the tab titles
     * only when the main tab changes.
     */
    private var lastMainTab = -1

    private val homepageAction get() = requireActivity() as HomepageAction
    private val currentTabPages get() = pages.filter { it.mainTab == mainTab }
    /**
     * The adapter can create a child after the last visibility push, so each new child view
     * triggers another push to give it the right state.
     */
    private val childFragmentObserver = object : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            setChildrenVisible()
        }
    }

    val mainTab: Int
        get() = currentPage.mainTab

    val currentFragment: Fragment?
        get() = findChildFragment(currentPage)

    val currentScrollable: FragmentCallbacks?
        get() = currentFragment as? FragmentCallbacks

    /**
     * Falls back to the activity's userId when the argument is absent.
     */
    override val userId: String
        get() = requireArguments().getString(ARGUMENT_USER_ID) ?: homepageAction.userId

    override val userProfile: UserProfileVo
        get() = homepageAction.userProfile

    override val subscriptionConfig: SubscriptionConfigDto
        get() = homepageAction.subscriptionConfig

    override fun canScrollUp(): Boolean {
        return homepageAction.canScrollUp()
    }

    override fun canScrollDown(): Boolean {
        return homepageAction.canScrollDown()
    }

    fun bindProfile(profile: UserProfileVo) {
        // Both ids are read as strings, so matching text is enough and a deleted profile always
        // counts as not matching.
        isOwnProfile = profile.userId == userId && !profile.deleted
        if (!isOwnProfile) {
            setChildrenVisible(visible = false)
            return
        }

        val newPages = PublicProfilePage.newPages(profile.privacyShowLike)
        // Lists are compared by content, so the adapter is reset only when the page set really
        // changes; the jump to the kept page is made without animation.
        if (pages != newPages) {
            pages = newPages
            // A current page dropped from the new set falls back to POSTS_ALL so indexOf below
            // never returns -1.
            if (currentPage !in pages) {
                currentPage = PublicProfilePage.POSTS_ALL
            }
            val position = pages.indexOf(currentPage)
            pager?.adapter?.notifyDataSetChanged()
            pager?.setCurrentItem(position, false)
        }
        updateTabs()
        setChildrenVisible()
        updateIndicator()
    }

    /**
     * index is a main-tab number; the call goes to that tab's remembered sub-page and does nothing
     * if the index is out of range or the page is no longer in pages.
     */
    fun selectPage(index: Int, smoothScroll: Boolean = true) {
        val page = rememberedPages.getOrNull(index)?.takeIf { it in pages } ?: return
        pager?.setCurrentItem(pages.indexOf(page), smoothScroll)
    }

    fun setChildrenRefreshing(refreshing: Boolean) {
        updateTabs()
        // The navigator was just rebuilt, so the indicator is set back to the current sub-tab with
        // a zero offset.
        indicator?.onPageSelected(currentTabPages.indexOf(currentPage))
        indicator?.onPageScrolled(currentTabPages.indexOf(currentPage), 0f, 0)
        childFragmentManager.fragments
            .filter { it.view != null }
            .forEach {
                when (it) {
                    is HomepagePostFragment -> it.onThemeChanged(refreshing)
                    is HomepageLikeFragment -> it.onThemeChanged(refreshing)
                    is MireLixFragment -> it.onThemeChanged(refreshing)
                }
            }
    }

    fun refreshCurrent() {
        (currentFragment as? Refreshable)?.onRefresh()
    }

    /**
     * Post and like lists keep their scroll position across refreshListStyle, while
     * MireLixFragment only rebuilds its layout; children without a view are skipped.
     */
    override fun refreshChildren() {
        childFragmentManager.fragments.forEach {
            when (it) {
                is HomepagePostFragment -> {
                    if (it.view != null) {
                        preserveScrollPosition(it) { it.refreshListStyle() }
                    }
                }
                is HomepageLikeFragment -> {
                    if (it.view != null) {
                        preserveScrollPosition(it) { it.refreshListStyle() }
                    }
                }
                is MireLixFragment -> {
                    if (it.view != null) {
                        it.setupRecyclerLayout()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores by enum name; an unknown or missing name keeps the default page.
        currentPage = savedInstanceState
            ?.getString(INSTANCE_CURRENT_PAGE)
            ?.let { name -> PublicProfilePage.values().firstOrNull { it.name == name } }
            ?: currentPage
        savedInstanceState?.getStringArray(INSTANCE_REMEMBERED_PAGES)?.forEachIndexed { index, name ->
            val page = PublicProfilePage.values().firstOrNull { it.name == name && it.mainTab == index }
            if (page != null) {
                rememberedPages[index] = page
            }
        }
        // Not recursive, so only direct children of this fragment reach the observer.
        childFragmentManager.registerFragmentLifecycleCallbacks(childFragmentObserver, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.public_profile_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        indicator = view.findViewById(R.id.indicator)
        pager = view.findViewById<ViewPager2>(R.id.pager).apply {
            // The pager saves no state of its own; its position is always set from the restored
            // currentPage below.
            isSaveEnabled = false
            // The limit is at least the page count, so once created, no page fragment is dropped
            // while another is shown.
            offscreenPageLimit = PublicProfilePage.values().size
            adapter = object : FragmentStateAdapter(this@PublicProfilePagerFragment) {

                override fun getItemCount(): Int {
                    return pages.size
                }

                // Stable ids by ordinal; containsItem must agree so that notifyDataSetChanged
                // keeps fragments for remaining pages and removes the rest.
                override fun getItemId(position: Int): Long {
                    return pages[position].ordinal.toLong()
                }

                override fun containsItem(itemId: Long): Boolean {
                    return pages.any { it.ordinal.toLong() == itemId }
                }

                override fun createFragment(position: Int): Fragment {
                    val page = pages[position]
                    // mainTab 0 gives posts and 2 gives likes; every other mainTab gives a
                    // MireLixFragment built from page.policy.
                    return when (page.mainTab) {
                        0 -> HomepagePostFragment.newInstance(page.postType)
                        2 -> HomepageLikeFragment.create(page.postType)
                        else -> MireLixFragment.newInstance(page.policy)
                    }
                }
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // On the last page the right page clamps to the same page, so the main-tab
                    // difference is zero.
                    val leftPage = pages[position.coerceIn(pages.indices)]
                    val rightPage = pages[(position + 1).coerceAtMost(pages.lastIndex)]
                    // Scroll progress expressed in main tabs rather than pages
                    val floatPosition = leftPage.mainTab + (rightPage.mainTab - leftPage.mainTab) * positionOffset
                    // Example: left page in tab 0, right page in tab 1, positionOffset 0.25 gives
                    // floatPosition 0.25, so tab 0 with offset 0.25; two pages of tab 1 give 1.0,
                    // so tab 1 with offset 0.
                    val mainTab = floor(floatPosition).toInt()
                    onPageScrolled?.invoke(mainTab, floatPosition - mainTab, positionOffsetPixels)
                    // The navigator holds only the current main tab's titles, so the indicator
                    // moves only while both pages belong to that tab.
                    if (
                        leftPage.mainTab == this@PublicProfilePagerFragment.mainTab &&
                        rightPage.mainTab == leftPage.mainTab
                    ) {
                        indicator?.onPageScrolled(currentTabPages.indexOf(leftPage), positionOffset, positionOffsetPixels)
                    }
                }

                override fun onPageSelected(position: Int) {
                    currentPage = pages[position]
                    rememberedPages[mainTab] = currentPage
                    if (lastMainTab != mainTab) {
                        updateTabs()
                    }
                    indicator?.onPageSelected(currentTabPages.indexOf(currentPage))
                    onPageSelected?.invoke(mainTab)
                    setChildrenVisible()
                    onSettled?.invoke()
                }

                override fun onPageScrollStateChanged(state: Int) {
                    indicator?.onPageScrollStateChanged(state)
                    onScrollStateChanged?.invoke(state)
                    // When scrolling settles, host callbacks and indicator are resynced to the
                    // exact selected page with zero offset.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        updateIndicator()
                    }
                }
            })
            setCurrentItem(pages.indexOf(currentPage), false)
        }
        updateTabs()
        updateIndicator()
    }

    override fun onResume() {
        super.onResume()
        setChildrenVisible()
    }

    override fun onPause() {
        // Children are hidden before the fragment pauses.
        setChildrenVisible(false)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(INSTANCE_CURRENT_PAGE, currentPage.name)
        outState.putStringArray(INSTANCE_REMEMBERED_PAGES, Array(rememberedPages.size) { rememberedPages[it].name })
    }

    override fun onDestroyView() {
        setChildrenVisible(visible = false)
        // Dropping the adapter lets the pager release the adapter's fragment references before the
        // view is gone.
        pager?.adapter = null
        pager = null
        indicator = null
        onPageScrolled = null
        onPageSelected = null
        onScrollStateChanged = null
        onSettled = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        childFragmentManager.unregisterFragmentLifecycleCallbacks(childFragmentObserver)
        super.onDestroy()
    }

    private fun findChildFragment(page: PublicProfilePage): Fragment? {
        // FragmentStateAdapter tags its fragments with "f" + item id
        return childFragmentManager.findFragmentByTag("f${page.ordinal}")
    }

    /**
     * Defaults to isResumed; only the fragment of currentPage can be visible, and only while
     * isOwnProfile is true.
     */
    private fun setChildrenVisible(visible: Boolean = isResumed) {
        val currentFragment = currentFragment
        childFragmentManager.fragments.forEach {
            val visibleToUser = isOwnProfile && visible && it == currentFragment
            when (it) {
                is HomepagePostFragment -> it.setVisibleToUser(visibleToUser)
                is HomepageLikeFragment -> it.onVisibilityChanged(visibleToUser)
                is MireLixFragment -> it.onVisibilityChanged(visibleToUser)
            }
        }
    }

    private fun updateTabs() {
        // Does nothing while detached; lastMainTab is then left unchanged.
        val context = context ?: return
        val list = currentTabPages
        lastMainTab = mainTab
        // A new CommonNavigator over a snapshot of the current tab's pages replaces the old one.
        indicator?.navigator = CommonNavigator(context).apply {
            adapter = TabNavigatorAdapter(list, this@PublicProfilePagerFragment)
        }
    }

    private fun updateIndicator() {
        onPageSelected?.invoke(mainTab)
        onPageScrolled?.invoke(mainTab, 0f, 0)
        indicator?.onPageSelected(currentTabPages.indexOf(currentPage))
        indicator?.onPageScrolled(currentTabPages.indexOf(currentPage), 0f, 0)
        onSettled?.invoke()
    }

    /**
     * Records the first visible item and its top offset, runs block, then scrolls the possibly
     * replaced layout manager back; if the page has no profile_page_recycler, block is not run at
     * all.
     */
    private fun preserveScrollPosition(fragment: Fragment, block: () -> Unit) {
        val recycler = fragment.view?.findViewById<RecyclerView>(R.id.profile_page_recycler) ?: return
        val layoutManager = recycler.layoutManager
        val position = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findFirstVisibleItemPositions(null).firstOrNull() ?: 0
            else -> 0
        }.coerceAtLeast(0)
        // Example: item 5 whose top is at 120 px with paddingTop 20 gives offset 100, restored by
        // scrollToPositionWithOffset(5, 100).
        val offset = layoutManager?.findViewByPosition(position)?.top?.minus(recycler.paddingTop) ?: 0
        block()
        when (val newLayoutManager = recycler.layoutManager) {
            is LinearLayoutManager -> newLayoutManager.scrollToPositionWithOffset(position, offset)
            is StaggeredGridLayoutManager -> newLayoutManager.scrollToPositionWithOffset(position, offset)
        }
    }

    /**
     * Titles for a single main tab; indexes here are sub-tab indexes, not pager positions.
     */
    private class TabNavigatorAdapter(
        private val list: List<PublicProfilePage>,
        private val fragment: PublicProfilePagerFragment,
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return list.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                mode = LinePagerIndicator.MODE_EXACTLY
                lineWidth = Dimens.tabIndicatorWidth.toFloat()
                lineHeight = Dimens.tabIndicatorHeight.toFloat()
                setColors(context.getColor(R.color.public_tab_indicator))
            }
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return PagerTitleView(context).apply {
                text = list[index].title
                textSize = 14f
                typeface = Typeface.DEFAULT_BOLD
                setPadding(Dimens.tabPadding, 0, Dimens.tabPadding, 0)
                normalColor = context.getColor(R.color.text_main)
                selectedColor = context.getColor(R.color.public_tab_selected)
                // Maps the clicked sub-tab back to its position in the full pages list and scrolls
                // there with animation.
                setOnClickListener { fragment.pager?.setCurrentItem(fragment.pages.indexOf(list[index]), true) }
            }
        }
    }
}
