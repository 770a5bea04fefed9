/*
 * Builds the address-book screen as one RecyclerView of typed rows: a new-friend header (1), its
 * stranger messages (2), a contact-count title (3), the club strip (4), users (5) and an
 * end-of-club hint (6). User taps on adapter rows go to ContactViewModel or to navigation. Each
 * ViewModel LiveData feeds a handler that rewrites the matching rows. loadContacts and the paging
 * calls choose between all contacts and one club's contacts by adapter.curClubInfo. Paging runs
 * through the refresh layout's load-more and an early preload on drag. The screen area of the club
 * strip is kept in visibleRect for isTouchInClubArea.
 */
package com.weldalin.pome.chat.ui.addressbook

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.LiveDataBus
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseMultiData
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.databinding.FragmentContactBinding
import com.weldalin.pome.chat.main.host.ChatHostLocator
import com.weldalin.pome.chat.model.contact.ContactTitleData
import com.weldalin.pome.chat.ui.adapter.ContactAdapter
import com.weldalin.pome.chat.ui.dialog.BottomSheetListDialog
import com.weldalin.pome.chat.ui.viewholder.addressbook.ContactClubViewItem
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.chat.viewmodel.ContactViewModel
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.message.StrangerMessageModel
import com.weldalin.pome.network.dto.user.UserInfo
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.prefs.AccountHolder
import app.prefs.ChatSettings
import app.chat.support.MainPageJumpManager
import ui.util.Logger
import hybrid.AppContextHolder
import style.RecyclerViewStyle
import app.util.MessageSender

/**
 * 联系人
 */
class ContactFragment : BasePageFragment() {

    /**
     * Two streams of this delegated ViewModel are used here: refreshEvents supplies the selected
     * users pushed into the adapter, and scrollEvents receives the selection the adapter reports
     * back.
     */
    private val chatEventViewModel: MixChatEventViewModel by ChatHostLocator.lazyChatEventViewModel(this)
    /**
     * The observers are attached inside the lazy initializer, so they exist from the first read of
     * viewModel, whichever call makes it. They use the fragment as owner, not viewLifecycleOwner,
     * so they are registered once per fragment instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[ContactViewModel::class.java].apply {
            // 注意观察顺序
            myClubsLiveData.observe(this@ContactFragment, Observer { handleClubsUpdated(it.orEmpty()) })
            // Answers a row click: the user's shared clubs, or null on failure, open the delete
            // sheet.
            matchClubsLiveData.observe(this@ContactFragment, Observer { showDeleteDialog(it) })
            unFollowResultLiveData.observe(this@ContactFragment, Observer { applyUnfollow(it) })
            // Club and global contact lists share one handler; the false/true flag picks replacing
            // the user rows or appending a further page.
            clubContactsLiveData.observe(this@ContactFragment, Observer { handleClubContactList(it, false) })
            filteredClubContactsLiveData.observe(this@ContactFragment, Observer { handleClubContactList(it, true) })
            strangerMessagesLiveData.observe(this@ContactFragment, Observer { handleStrangerList(it, false) })
            searchStrangerMessagesLiveData.observe(this@ContactFragment, Observer { handleStrangerList(it, true) })
            contactsLiveData.observe(this@ContactFragment, Observer { handleContactList(it, false) })
            searchContactsLiveData.observe(this@ContactFragment, Observer { handleContactList(it, true) })
        }
    }
    /**
     * Only wires row callbacks; it runs at construction, before any view or ViewModel exists.
     */
    private val adapter = ContactAdapter().apply {
        // Opening the club share page is guarded by navigating against repeated taps.
        onJoinClubClick = {
            openClubShare(it)
        }
        // A null choice falls back to all contacts.
        onChooseClubClick = {
            loadClubContacts(it)
        }
        onClubInfoClick = {
            // -1 是 `其他`
            if (it.clubId != -1L) {
                // Opens a chat with the club item's id, not its clubId.
                AppContextHolder.chatNavigator()?.openChat(requireContext(), it.id)
            }
        }
        onSelectedUserListener = {
            setChatList(it)
        }
        // A user-row click starts the lookup whose answer reaches showDeleteDialog through
        // matchClubsLiveData.
        onItemClick = {
            viewModel.fetchMatchClubs(it)
        }
        onContactOtherChangeListener = {
            MainPageJumpManager.handleByPlugin(requireContext(), it)
        }
    }
    /**
     * The club strip's global on-screen area, or null when it is not shown. It is set in a post
     * callback, so it lags one layout pass behind.
     */
    private var visibleRect: Rect? = null
    /**
     * Set while the club share page is being opened. It is cleared on failure and on every
     * onResume.
     */
    private var navigating = false

    private val binding by lazy { FragmentContactBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        navigating = false
        // Reloading on resume happens only when a view exists and the base class's state is one of
        // these three values.
        if (view == null || state !in listOf(
                "create",
                "resume",
                "repeat"
            )
        ) {
            return
        }

        loadContacts()
    }

    /**
     * The placeholder rows from setupViews must exist before loadContacts, because the handlers
     * update rows by type and do not add them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        onPageReady()
        loadContacts()
        observeData()
        // 确保 viewModel 已创建，注册其数据观察
        viewModel
    }

    private fun observeData() {
        chatEventViewModel.refreshEvents.observe(viewLifecycleOwner, Observer {
            adapter.syncSelectedUsers(it)
        })

        // Club friend changes reload the lists only when the broadcast id equals the signed-in
        // user.
        LiveDataBus.observeKey<String>(
            viewLifecycleOwner,
            "club_friends_changed"
        ) {
            if (it == AccountHolder.getCurrentUserId()) {
                loadContacts()
            }
        }

        LiveDataBus.observeKey<String>(viewLifecycleOwner, "club_membership_changed") {
            viewModel.loadMyClubs()
        }
    }

    /**
     * Pull-to-refresh is off; only load-more is active, and its listener fetches the next page
     * through refreshData.
     */
    private fun setupViews() {
        binding.refreshLayout.apply {
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
            setOnLoadMoreListener {
                refreshData()
            }
            setRefreshFooter(
                ClassicsFooter(this@ContactFragment.requireContext())
                    .setAccentColorId(R.color.chat_text_tertiary)
            )
        }
        binding.recyclerView.apply {
            adapter = this@ContactFragment.adapter
            layoutManager = LinearLayoutManager(this@ContactFragment.requireContext())
            // With no item animator, the frequent updateDataByType and replace calls redraw
            // without animation.
            itemAnimator = null

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    preloadIfNeeded(newState)
                    refreshVisibleRect(newState)
                }
            })
        }
        // Seeds the rows of types 1, 3 and 4 with empty data, so later updates by type have a
        // target.
        adapter.replaceData(mutableListOf<BaseMultiData>().apply {
            add(BaseMultiData(1, ContactTitleData()))
            add(BaseMultiData(3, createTitleData()))
            add(BaseMultiData(4, ArrayList<ClubInfo>()))
        })
    }

    /**
     * Runs when the page becomes current: it re-syncs the selection from the last refreshEvents
     * value, refreshes the unread badge and reloads every list.
     */
    override fun onPageResumed() {
        super.onPageResumed()
        adapter.syncSelectedUsers(chatEventViewModel.refreshEvents.value ?: arrayListOf())
        updateUnreadCount()
        loadContacts()
    }

    /**
     * Applies colors, the empty image and the list style. It does nothing when the view is gone.
     */
    override fun onPageReady() {
        if (view == null) {
            return
        }
        binding.recyclerView.setBackgroundColor(requireContext().getColor(R.color.chat_surface))
        binding.emptyView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.empty_logo))
        (binding.refreshLayout.refreshFooter as? ClassicsFooter)?.setAccentColorId(R.color.chat_text_tertiary)
        RecyclerViewStyle.applyTo(binding.recyclerView)
    }

    fun refresh() {
        adapter.syncSelectedUsers(chatEventViewModel.refreshEvents.value ?: arrayListOf())
        loadContacts()
    }

    /**
     * Posted, so the scroll happens after any pending layout.
     */
    fun scrollToTop() {
        binding.recyclerView.post { scrollRecyclerToTop(binding.recyclerView) }
    }

    private fun scrollRecyclerToTop(view: RecyclerView) {
        // 距离顶部较远时直接跳到顶部，否则平滑滚动
        if ((binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 40) {
            view.scrollToPosition(0)
        } else {
            view.smoothScrollToPosition(0)
        }
    }

    /**
     * Preloading is checked only when a drag starts. It asks for the next page of whichever list
     * is shown, and only if a cursor remains and no load is running.
     */
    private fun preloadIfNeeded(newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return
        }

        val clubInfo = adapter.curClubInfo
        if (clubInfo != null) {
            if (viewModel.hasClubContactCursor() && !viewModel.isClubContactDataLoading && isContactPreloadNeeded()) {
                viewModel.loadClubContacts(clubInfo.clubId.toString(), false)
            }
        } else {
            if (viewModel.hasContactCursor() && !viewModel.isContactDataLoading && isContactPreloadNeeded()) {
                viewModel.loadContacts(false)
            }
        }
    }

    /**
     * True when the last visible row is within 20 of the end and the shown list already holds
     * data. Example: with 100 items and row 81 visible, 81 > 80 is true.
     */
    private fun isContactPreloadNeeded(): Boolean {
        val listNeedPreload =
            (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() > adapter.itemCount - 20
        val hasFocusData = if (adapter.curClubInfo != null) {
            viewModel.clubContactsLiveData.value.isNullOrEmpty()
        } else {
            viewModel.contactsLiveData.value.isNullOrEmpty()
        }.not()
        Logger.e(TAG, "listNeedPreload: $listNeedPreload, hasFocusData: $hasFocusData")
        return listNeedPreload && hasFocusData
    }

    /**
     * 俱乐部列表可见时记录其屏幕区域，否则清空
     */
    private fun refreshVisibleRect(newState: Int) {
        // The area is measured only once scrolling has settled.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val start = linearLayoutManager.findFirstVisibleItemPosition()
        val end = linearLayoutManager.findLastVisibleItemPosition()
        val clubIndex = adapter.indexOfType(4)
        // The strip counts only when its row is among the visible positions and its inner list is
        // VISIBLE; otherwise the area falls through to null.
        if (clubIndex in start..end) {
            val vh =
                binding.recyclerView.findViewHolderForAdapterPosition(clubIndex) as ContactClubViewItem.ContactClubViewHolder
            val clubRecyclerView = vh.binding.recyclerView
            if (clubRecyclerView.visibility == View.VISIBLE) {
                clubRecyclerView.post {
                    visibleRect = Rect().also { rect ->
                        clubRecyclerView.getGlobalVisibleRect(rect)
                    }
                }
                return
            }
        }
        visibleRect = null
    }

    /**
     * 按下的位置是否落在俱乐部列表区域内
     */
    fun isTouchInClubArea(downEvent: MotionEvent): Boolean {
        val rect = visibleRect ?: return false
        return rect.contains(downEvent.rawX.toInt(), downEvent.rawY.toInt())
    }

    /**
     * Sets the new-friend count on the type-1 header object in place, then pushes it back so the
     * row rebinds. It stops if there is no header row.
     */
    private fun updateUnreadCount() {
        val title =
            (adapter.findDataByType(1)?.data as? ContactTitleData)?.apply {
                unreadCount = FollowingManager.getInstance().newFriendCount
            } ?: return
        adapter.updateDataByType(1, title)
    }

    /**
     * Publishes the adapter's selected users to the shared scrollEvents.
     */
    private fun setChatList(list: List<UserInfo>) {
        chatEventViewModel.scrollEvents.value = list as ArrayList<UserInfo>
    }

    /**
     * Always reloads clubs and the first page of stranger messages, then the first page of either
     * all contacts or the selected club.
     */
    private fun loadContacts() {
        viewModel.apply {
            loadMyClubs()
            loadStrangerMessages(true)
        }

        val clubInfo = adapter.curClubInfo
        if (clubInfo == null) {
            viewModel.loadContacts(true)
        } else {
            viewModel.loadClubContacts(clubInfo.clubId.toString(), true)
        }
    }

    /**
     * The default count of 0 is what the placeholder title shows before any list arrives.
     */
    private fun createTitleData(
        totalContactCount: Int = 0
    ) = ContactTitleData(
        totalContactCount,
        ChatSettings.recentContactsHeaderTitle
    )

    /**
     * Load-more is enabled again here because handleClubContactList turns it off once a club runs
     * out of contacts.
     */
    private fun loadClubContacts(clubInfo: ClubInfo?) {
        binding.refreshLayout.setEnableLoadMore(true)
        clubInfo?.let {
            viewModel.loadClubContacts(
                clubInfo.clubId.toString(),
                true
            )
        } ?: run {
            viewModel.loadContacts(true)
        }
    }

    /**
     * This first runs the generic contact handler, which replaces the user rows and clears any old
     * type-6 hint. It then overwrites the title with the club's own total.
     */
    private fun handleClubContactList(list: List<UserInfo>?, isFilter: Boolean) {
        Logger.d(TAG, "handleClubContactList size: ${list?.size}")
        handleContactList(list, isFilter)
        if (list == null) {
            binding.refreshLayout.finishLoadMore(0)
            return
        }
        adapter.updateDataByType(
            3,
            createTitleData(
                viewModel.totalClubContactCount
            )
        )
        val clubInfo = adapter.curClubInfo
        // The end hint is added only when the club has no more pages and a real club is selected;
        // the -1 "other" entry never gets one.
        if (viewModel.hasClubContactCursor() || clubInfo == null || clubInfo.clubId == -1L) {
            binding.refreshLayout.finishLoadMore(0)
            return
        }

        // 已无更多数据，在末尾追加该俱乐部的空提示项
        val itemList = adapter.dataList
        itemList.add(
            BaseMultiData(
                6,
                clubInfo
            )
        )
        // The hint is appended straight to the backing list, so the insert must be notified by
        // hand at its last index.
        adapter.notifyItemInserted(adapter.getDataList().size - 1)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * A null list only ends the pending load-more. Otherwise the title shows totalContactCount,
     * and users become type-5 rows.
     */
    private fun handleContactList(list: List<UserInfo>?, isFilter: Boolean) {
        if (list == null) {
            binding.refreshLayout.finishLoadMore(0)
            return
        }
        Logger.d(TAG, "handleContactList size: ${list.size}")
        binding.emptyView.isVisible = false
        adapter.updateDataByType(
            3,
            createTitleData(
                viewModel.totalContactCount
            )
        )

        val userList = ArrayList<BaseMultiData>()
        for (user in list) {
            userList.add(BaseMultiData(5, user))
        }
        if (isFilter) {
            adapter.appendItems(userList)
        } else {
            adapter.replaceUserItems(userList)
        }
        // While a contact cursor remains, load-more stays available; otherwise the footer shows no
        // more data.
        if (viewModel.hasContactCursor()) {
            binding.refreshLayout.finishLoadMore(0)
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }

        adapter.removeByType(6)
    }

    /**
     * The header built from the messages carries the expand flag that decides whether messages
     * appear as rows. Collapsed messages are only stored in allStrangerItem.
     */
    private fun handleStrangerList(list: MutableList<StrangerMessageModel>?, isFilter: Boolean) {
        if (list == null) {
            binding.refreshLayout.finishLoadMore(0)
            return
        }
        Logger.d(TAG, "handleStrangerList size: ${list.size}")
        binding.emptyView.isVisible = false
        val strangerTitle = viewModel.buildContactTitle(list)
        adapter.updateDataByType(1, strangerTitle)

        val itemList = ArrayList<BaseMultiData>()
        for (message in list) {
            itemList.add(BaseMultiData(2, message))
        }
        // Paged results are inserted as rows when expanded or added to the stored set when
        // collapsed.
        if (isFilter) {
            binding.refreshLayout.finishLoadMore(0)
            if (strangerTitle.expand) {
                adapter.insertFocusItems(itemList)
            } else {
                adapter.allStrangerItem.addAll(itemList)
            }
        } else {
            if (strangerTitle.expand) {
                adapter.replaceStrangerItems(itemList)
            } else {
                // A collapsed but empty first page still replaces the stranger rows, which clears
                // any shown ones. A non-empty page only refills the store.
                if (itemList.isEmpty()) {
                    adapter.replaceStrangerItems(itemList)
                } else {
                    adapter.allStrangerItem.clear()
                    adapter.allStrangerItem.addAll(itemList)
                }
            }
        }
    }

    /**
     * Server entries with clubId -1 are dropped and one "其他" entry is appended at the end, so the
     * strip has exactly one such entry.
     */
    private fun handleClubsUpdated(list: List<ClubInfo>) {
        val clubList = list.filter { it.clubId != -1L }.toMutableList().apply {
            // 其他
            add(
                ClubInfo(
                    -1,
                    "4",
                    "其他"
                )
            )
        }
        binding.emptyView.isVisible = false
        // If the selected club is no longer in the list, the selection is cleared and all contacts
        // are reloaded from the first page.
        adapter.curClubInfo?.also { cur ->
            if (clubList.none { it.clubId == cur.clubId }) {
                adapter.curClubInfo = null
                viewModel.loadContacts(true)
            }
        }
        adapter.updateDataByType(4, clubList)
        // Two posts wait for the outer row and then the inner list to lay out before the area is
        // measured. It stops if the strip row is not bound.
        binding.recyclerView.post {
            val index = adapter.indexOfType(4)
            val vh =
                binding.recyclerView.findViewHolderForAdapterPosition(index) as? ContactClubViewItem.ContactClubViewHolder
                    ?: return@post
            vh.binding.recyclerView.post {
                visibleRect = Rect().also { rect ->
                    vh.binding.recyclerView.getGlobalVisibleRect(rect)
                }
            }
        }
    }

    /**
     * The next page goes to stranger messages first, when the new-friend section is expanded and
     * more exist; otherwise to the selected club, else to all contacts.
     */
    private fun refreshData() {
        val clubInfo = adapter.curClubInfo
        if (ChatSettings.isNewFriendExpanded() && viewModel.hasStrangerCursor()) {
            viewModel.loadStrangerMessages(false)
        } else if (clubInfo != null) {
            viewModel.loadClubContacts(clubInfo.clubId.toString(), false)
        } else {
            viewModel.loadContacts(false)
        }
    }

    /**
     * Returns without action if the host activity is missing, finishing or destroyed, or if
     * navigation is already in progress.
     */
    private fun openClubShare(item: ClubInfo) {
        val captain = activity ?: return
        if (navigating || captain.isFinishing || captain.isDestroyed) {
            return
        }
        // Set before the call so a second tap is ignored; it is reset here only when joinClub
        // fails or no navigator exists.
        navigating = true
        val chatModule = AppContextHolder.chatNavigator()
        if (chatModule == null || !chatModule.joinClub(captain, item)) {
            navigating = false
            MessageSender.sendMessage("俱乐部分享页打开失败，请重试")
        }
    }

    /**
     * A null result reports failure. On success the user is marked as no longer followed.
     */
    private fun applyUnfollow(result: ContactViewModel.UnFollowResult?) {
        if (result == null) {
            MessageSender.sendMessage("取关失败")
            return
        }
        result.userInfo.isFromFollowing = false
        adapter.findPositionOf(result.userInfo) {
            // A user still linked through a club keeps the row and only rebinds. Otherwise the row
            // is removed from the backing list and the removal is notified.
            if (result.hasClubRelation) {
                adapter.notifyItemChanged(it)
            } else {
                adapter.dataList.removeAt(it)
                adapter.notifyItemRemoved(it)
            }
        }
        MessageSender.sendMessage("取关成功")
    }

    /**
     * The sheet lists "不再关注" first when the user is followed, then one entry per shared club. With
     * no entries, no sheet is shown.
     */
    private fun showDeleteDialog(matchClub: ContactViewModel.MatchClubInfo?) {
        matchClub ?: run {
            MessageSender.sendMessage("删除失败")
            return
        }
        val items = mutableListOf<String>()
        val fromFollowing = matchClub.userInfo.isFromFollowing
        if (fromFollowing) {
            items.add("不再关注")
        }
        for (clubInfo in matchClub.clubList) {
            items.add("解除与其在${clubInfo.interestName}的好友关系")
        }
        if (items.isNotEmpty()) {
            BottomSheetListDialog(requireContext())
                .setItems(items) { pos ->
                    if (fromFollowing && pos == 0) {
                        viewModel.unFollow(matchClub.userInfo, matchClub.clubList.isNotEmpty())
                    } else {
                        // The club index skips the unfollow entry. Example: when followed with two
                        // clubs, pos 2 maps to clubList[1].
                        viewModel.deleteMatchClub(
                            matchClub.clubList[if (fromFollowing) pos - 1 else pos].id,
                            matchClub.userInfo.id,
                        )
                    }
                }.showOnce("BottomSheetListDialog")
        }
    }

    companion object {
        private const val TAG = "ContactFragment"
    }
}
