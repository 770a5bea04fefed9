package com.weldalin.pome.mvp.view.zone.homepage

import account.SessionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.content.ContentTimeFilterSelection
import app.minors.MinorsGuard
import app.storage.KvStore
import com.weldalin.pome.data.doo.ContentTimeFilterField
import com.weldalin.pome.data.doo.ContentTimeFilterPreset
import com.weldalin.pome.data.type.LegacyMailboxTab
import com.weldalin.pome.data.type.ProfileMailboxCategory
import com.weldalin.pome.mvp.view.question.QuestionListFragment
import com.weldalin.pome.mvp.model.ToastUtil
import contract.FragmentCallbacks
import contract.ProfileAction
import listcontract.Refreshable
import mailbox.MailboxHomeAction
import com.weldalin.pome.mvp.view.mailbox.MailboxDialogHelper

/**
 * 我的主页下方的分页：0 帖子、1 信箱（已回答的提问；不可用时为 EmptyMailboxFragment）、2 喜欢。
 * ZoneHomeFragment 通过它驱动指示器、列表样式与时间筛选。它的分页读的是本人的主页（ProfileAction 的默认值），信箱页的操作（MailboxHomeAction）由它提供。
 */
class ProfileMailboxFragment : Fragment(), FragmentCallbacks, ProfileAction, MailboxHomeAction {

    private var pager: ViewPager2? = null
    private var userVisible = false
    private var accountGeneration = 0L
    private var onContentChanged: (() -> Unit)? = null
    private var onPageScrolled: ((Int, Float, Int) -> Unit)? = null
    private var onPageSelected: ((Int) -> Unit)? = null
    private var onPageScrollStateChanged: ((Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { pager = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewPager = view as ViewPager2
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 3

            override fun getItemId(position: Int): Long =
                (if (position == 1 && isMailboxUnavailable()) 3L else position.toLong()) + accountGeneration * 4

            override fun containsItem(itemId: Long): Boolean = (itemId - accountGeneration * 4) in 0L..3L

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomepagePostFragment.newInstance(null)
                1 -> if (isMailboxUnavailable()) EmptyMailboxFragment()
                else QuestionListFragment.create(ProfileMailboxCategory.PUBLIC.inboxType, ProfileMailboxCategory.PUBLIC)
                else -> HomepageLikeFragment()
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                updateChildVisibility()
                onPageSelected?.invoke(position)
                onContentChanged?.invoke()
            }

            override fun onPageScrollStateChanged(state: Int) {
                onPageScrollStateChanged?.invoke(state)
            }
        })
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    fun viewPager(): ViewPager2? = pager

    fun currentTab(): Int = pager?.currentItem ?: 0

    private fun page(position: Int): Fragment? = childFragmentManager.findFragmentByTag("f" + (pager?.adapter?.getItemId(position) ?: position))

    private fun currentPage(): Fragment? = page(currentTab())

    fun isCurrentPage(fragment: Fragment): Boolean = userVisible && currentPage() === fragment

    fun currentList(): RecyclerView? = currentPage()?.view?.let { findList(it) }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The mailbox tab has nothing to show to guests or in minors mode. */
    fun isMailboxUnavailable(): Boolean =
        !SessionManager.isLoggedIn() || MinorsGuard.isMinorsMode()

    fun setUserVisible(visible: Boolean) {
        userVisible = visible
        updateChildVisibility()
    }

    private fun updateChildVisibility() {
        val list = page(1) as? QuestionListFragment ?: return
        list.setCategoryVisible(userVisible && currentTab() == 1)
    }

    /** Shows the mailbox tab; the legacy sub-tab names all land on the answered list. */
    fun selectMailboxTab(tab: LegacyMailboxTab): Boolean {
        val viewPager = pager ?: return false
        if (isMailboxUnavailable()) return false
        viewPager.setCurrentItem(1, false)
        return true
    }

    fun setOnContentChanged(listener: (() -> Unit)?) {
        onContentChanged = listener
    }

    fun setOnPageScrolled(listener: ((Int, Float, Int) -> Unit)?) {
        onPageScrolled = listener
    }

    fun setOnPageSelected(listener: ((Int) -> Unit)?) {
        onPageSelected = listener
    }

    fun setOnPageScrollStateChanged(listener: ((Int) -> Unit)?) {
        onPageScrollStateChanged = listener
    }

    /** Mailbox list style: 1 list, 2 compact (the default). */
    fun mailboxListStyle(): Int = KvStore.getInt(KEY_MAILBOX_STYLE, 2)

    override fun getListStyle(): Int = mailboxListStyle()

    /** 分享信箱，让别人来提问 */
    override fun openSearch() = MailboxDialogHelper.showShareDialog(this)

    override fun getChildManager(): FragmentManager = childFragmentManager

    fun toggleMailboxStyle() {
        KvStore.putInt(KEY_MAILBOX_STYLE, if (mailboxListStyle() == 1) 2 else 1)
        refreshTab(1)
    }

    fun refreshTab(position: Int) {
        (page(position) as? Refreshable)?.onRefresh()
    }

    fun refreshMailbox() = refreshTab(1)

    /** Reloads the question (mailbox) list. */
    fun reload() = refreshTab(1)

    override fun onRefresh() = refreshTab(currentTab())

    fun onProfileChanged() {
        onContentChanged?.invoke()
    }

    /** Another account means other content: every page is built again. */
    fun onAccountChanged() {
        accountGeneration++
        pager?.adapter?.notifyDataSetChanged()
        onContentChanged?.invoke()
    }

    fun applyNightMode(night: Boolean) {
        pager?.adapter?.notifyDataSetChanged()
    }

    fun scrollToTop() {
        currentList()?.scrollToPosition(0)
    }

    fun showError(msg: String) {
        ToastUtil.show(context, msg)
    }

    private val currentFilter: FragmentCallbacks?
        get() = currentPage() as? FragmentCallbacks

    override fun onSelectionChanged(selection: ContentTimeFilterSelection, refresh: Boolean) {
        currentFilter?.onSelectionChanged(selection, refresh)
    }

    override fun getSelection(): ContentTimeFilterSelection =
        currentFilter?.getSelection() ?: ContentTimeFilterSelection(ContentTimeFilterPreset.ALL_TIME)

    override fun getTimeFilterField(): ContentTimeFilterField =
        currentFilter?.getTimeFilterField() ?: ContentTimeFilterField.ANSWER

    override fun getChildFragmentManagerCompat(): FragmentManager = childFragmentManager

    companion object {
        private const val KEY_MAILBOX_STYLE = "mailbox_list_style"
    }
}
