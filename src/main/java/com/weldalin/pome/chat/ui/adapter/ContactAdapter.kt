/*
 * Drives a contact list of several row kinds on top of BaseMultiAdapter: a stranger section, a
 * club section, followed users, club invites, a load-more tip and a search title. The init block
 * registers one view item per kind, and the type constants match that registration order. Rows
 * arrive through append, insert and replace methods that splice BaseMultiData into dataList by
 * type position and then notify the RecyclerView. selectedUserList is shared state: taps toggle it
 * through a nine-user limit, and bindSelectionMark reads it to draw a private or group checkmark.
 * Collapsing the stranger section moves its rows into allStrangerItem so that expanding can put
 * them back.
 */
package com.weldalin.pome.chat.ui.adapter

import android.view.View
import android.widget.ImageView
import checker.ChatChecker
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseMultiAdapter
import com.weldalin.pome.chat.base.multi_adapter.BaseMultiData
import com.weldalin.pome.chat.ui.viewholder.addressbook.ClubInviteViewItem
import com.weldalin.pome.chat.ui.viewholder.addressbook.ContactClubViewItem
import com.weldalin.pome.chat.ui.viewholder.addressbook.ContactFocusViewItem
import com.weldalin.pome.chat.ui.viewholder.addressbook.FocusAndClubTitleViewItem
import com.weldalin.pome.chat.ui.viewholder.addressbook.LoadMoreTipViewItem
import com.weldalin.pome.chat.ui.viewholder.addressbook.NewFriendTitleViewItem
import com.weldalin.pome.chat.ui.viewholder.addressbook.NewFriendViewItem
import com.weldalin.pome.chat.ui.viewholder.addressbook.SearchTitleViewItem
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.message.StrangerMessageModel
import com.weldalin.pome.network.dto.user.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.MessageSender.sendMessage

/**
 * When isMoreSelection is true, the first and second picks must pass ChatChecker before they are
 * added.
 */
class ContactAdapter(val isMoreSelection: Boolean = false): BaseMultiAdapter() {
    
    /**
     * These values are compared with BaseMultiData.type; the invite and load-more kinds (6 and 7)
     * have no constant here.
     */
    companion object {
        private const val TYPE_TITLE_STRANGER = 1
        private const val TYPE_DATA_STRANGER = 2
        private const val TYPE_TITLE_CLUB = 3
        private const val TYPE_DATA_CLUB = 4
        private const val TYPE_DATA_USER = 5
        private const val TYPE_TITLE_SEARCH = 8
    }
    
    // 当前所选的圈子
    var curClubInfo: ClubInfo? = null
    var onChooseClubClick: ((ClubInfo?) -> Unit)? = null
    var onJoinClubClick: ((ClubInfo) -> Unit)? = null
    var onClubInfoClick: ((ClubInfo) -> Unit)? = null
    /**
     * Fired by the delete actions of stranger and followed rows, not by plain taps, which toggle
     * selection instead.
     */
    var onItemClick: ((UserInfo) -> Unit)? = null
    /**
     * Receives a copy of the selection after each tap toggle; syncSelectedUsers does not call it.
     */
    var onSelectedUserListener: ((List<UserInfo>) -> Unit)? = null
    var onContactOtherChangeListener: ((String) -> Unit)? = null
    
    // 陌生人/好友的收起与展开 + Adapter 索引处理
    val allStrangerItem = mutableListOf<BaseMultiData>()
    /**
     * Keeps insertion order; its first element is the row whose mark flips between the private and
     * group checkmarks.
     */
    private val selectedUserList = ArrayList<UserInfo>()
    /**
     * SupervisorJob lets one failed lookup fail without cancelling other lookups launched here.
     */
    private val coroutineScope = CoroutineScope(
            context = SupervisorJob() + Dispatchers.Default
    )
    
    init {
        addVerticalAdapter(
                NewFriendTitleViewItem().apply { // 1, 标题 - 陌生人
                    // Header toggle: true restores the saved stranger rows, false stashes and
                    // removes them.
                    onExpandChanged = { isExpand -> updateStrangerData(isExpand) }
                }
        )
        addVerticalAdapter(
                NewFriendViewItem(this).apply {   // 2, 陌生人
                    itemClickListener = { item, position -> onContactItemClick(item, position) }
                    deleteListener = { userInfo -> onItemClick?.invoke(userInfo) }
                }
        )
        addVerticalAdapter(FocusAndClubTitleViewItem()) // 3, 标题 - 关注 & 圈子
        addVerticalAdapter(
                ContactClubViewItem(this).apply {// 4, 圈子
                    // curClubInfo is set before the callback runs, so the host can read it there.
                    onClubSelect = {
                        this@ContactAdapter.curClubInfo = it
                        onChooseClubClick?.invoke(it)
                    }
                    onClubLongClick = { onClubInfoClick?.invoke(it) }     // 4, 点击更多进入圈子设置页面
                }
        )
        addVerticalAdapter(
                ContactFocusViewItem(this).apply {// 5, 通讯录 - 关注
                    onItemClick = { item, position ->
                        onContactItemClick(item, position)
                    }
                    onDeleteListener = { userInfo ->
                        this@ContactAdapter.onItemClick?.invoke(userInfo)
                    }
                }
        )
        addVerticalAdapter(ClubInviteViewItem { onJoinClubClick?.invoke(it) })    // 6，通讯录 - 加入圈子
        addVerticalAdapter(LoadMoreTipViewItem())     // 7，加载状态
        addVerticalAdapter(SearchTitleViewItem())     // 8，标题 - 搜索
    }
    
    fun appendMoreItems(dataList: List<BaseMultiData>) {
        appendItems(dataList)
    }
    
    /**
     * 追加消息到底部
     */
    fun appendItems(dataList: List<BaseMultiData>) {
        // Size is read before addAll so the notified range starts at the first new row; for
        // example, 10 rows plus 3 new ones gives positions 10 to 12.
        val size = this.dataList.size
        this.dataList.addAll(dataList)
        notifyItemRangeInserted(size, dataList.size)
    }
    
    /**
     * 将新的关注列表插入到最后一条陌生人数据之后
     */
    fun insertFocusItems(dataList: List<BaseMultiData>) {
        // Adding 1 puts the rows right after the last stranger row; a result of -1 puts them at
        // index 0.
        val index = lastIndexOfType(TYPE_DATA_STRANGER) + 1
        this.dataList.addAll(index, dataList)
        notifyItemRangeInserted(index, dataList.size)
    }
    
    /**
     * 重置列表
     */
    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }
    
    /**
     * 替换首页 "好友" 数据
     */
    fun replaceUserItems(dataList: List<BaseMultiData>) {
        // The anchor is the first club data row, else the club title, else 0, and the new rows go
        // right after it; it is computed before the old user rows are removed.
        val titleIndex = findInsertIndex()
        this.dataList.removeIf { it.type == TYPE_DATA_USER }
        this.dataList.addAll(titleIndex + 1, dataList)
        notifyDataSetChanged()
    }
    
    /**
     * 追加 "陌生人" 数据
     */
    fun appendStrangers(dataList: List<BaseMultiData>) {
        appendItems(dataList)
    }
    
    /**
     * 替换陌生人数据
     */
    fun replaceStrangerItems(dataList: List<BaseMultiData>) {
        // With the title at 0 and three old stranger rows, the old rows are removed and the new
        // list starts at 1; a missing title (-1) gives index 0.
        val titleIndex = indexOfType(TYPE_TITLE_STRANGER)
        // 1，先移除数据
        this.dataList.removeIf { it.type == TYPE_DATA_STRANGER }
        // 2，重新排列所需数据
        this.dataList.addAll(titleIndex + 1, dataList)
        // 3，刷新
        notifyDataSetChanged()
    }
    
    /**
     * 替换关注数据
     */
    fun replaceFocusItems(dataList: List<BaseMultiData>) {
        // User rows are removed from the whole list, and the new ones are placed right after the
        // search title.
        val titleIndex = indexOfType(TYPE_TITLE_SEARCH)
        // 1，先移除数据
        this.dataList.removeIf { it.type == TYPE_DATA_USER }
        // 2，重新排列所需数据
        this.dataList.addAll(titleIndex + 1, dataList)
        // 3，刷新
        notifyDataSetChanged()
    }
    
    /**
     * 替换搜索标题之后的用户数据
     */
    fun replaceClubInvites(dataList: List<BaseMultiData>) {
        // Only user rows after the search title are removed. The loop walks backward so each
        // removeAt leaves the unvisited lower indices unchanged.
        val lastFocusIndex = lastIndexOfType(TYPE_TITLE_SEARCH)
        // 1，先移除数据
        var index = this.dataList.size - 1
        while (index >= lastFocusIndex + 1) {
            if(this.dataList[index].type == TYPE_DATA_USER) {
                this.dataList.removeAt(index)
            }
            index--
        }
        // 2，重新排列所需数据
        this.dataList.addAll(lastFocusIndex + 1, dataList)
        // 3，刷新
        notifyDataSetChanged()
    }
    
    /**
     * 查找插入位置
     */
    private fun findInsertIndex() = indexOfType(TYPE_DATA_CLUB).let { if(it < 0) { indexOfType(TYPE_TITLE_CLUB).coerceAtLeast(0) } else it }
    
    /**
     * 列表条目回调
     */
    private fun onContactItemClick(item: UserInfo, position: Int) {
        // Only new selections go through the limit, so a user can still deselect when nine are
        // chosen.
        if (!selectedUserList.contains(item)) {
            runWithSelectionLimit { setUserSelected(item, position) }
        } else {
            setUserSelected(item, position)
        }
    }
    
    /**
     * 统一多选限制
     */
    private fun runWithSelectionLimit(onClick: () -> Unit) {
        // The nine-user cap is checked first and applies in both modes.
        when {
            selectedUserList.size >= 9 -> {
                sendMessage("您多选上限：9人")
            }
            // In multi-select mode sizes 0 and 1 run the click through the chat checks; sizes 2
            // through 8 run it directly.
            isMoreSelection -> {
                when (selectedUserList.size) {
                    0 -> {
                        ChatChecker.checkPrivateChat { onClick() }
                    }
                    1 -> {
                        ChatChecker.checkGroupChat { onClick() }
                    }
                    else -> onClick()
                }
            }
            else -> onClick()
        }
    }
    
    /**
     * 设置用户被选中状态
     */
    private fun setUserSelected(topItem: UserInfo, position: Int) {
        // The old count is needed to detect a move between one and two selected users.
        val oldSize = selectedUserList.size
        if (!selectedUserList.contains(topItem)) {
            selectedUserList.add(topItem)
        } else {
            selectedUserList.remove(topItem)
        }
        
        notifyItemChanged(position)
        
        
        // Crossing between one and two selected users changes the first user's mark. For example,
        // with A selected, picking B takes the size from 1 to 2, and A's row is redrawn with the
        // group mark.
        if (selectedUserList.size == 1 && oldSize == 2 || selectedUserList.size == 2 && oldSize == 1) {
            findPositionOf(selectedUserList.first()) {
                notifyItemChanged(it)
            }
        }
        
        // A copy is passed so the listener cannot change the adapter's list.
        onSelectedUserListener?.invoke(selectedUserList.toList())
    }
    
    /**
     * The mark depends on the total count, so every selected row shows the same drawable: private
     * for one user, group for more.
     */
    fun bindSelectionMark(userInfo: UserInfo, mark: ImageView) {
        if (selectedUserList.contains(userInfo)) {
            mark.visibility = View.VISIBLE
            mark.setImageResource(getSelectionMark())
        } else {
            mark.visibility = View.GONE
        }
    }
    
    /**
     * 根据不同的数量显示标记
     */
    private fun getSelectionMark(): Int {
        return when(selectedUserList.size) {
            // Returns 0 only when nothing is selected, which cannot happen when bindSelectionMark
            // calls this, because it checks selection first.
            0 -> let { 0 }
            1 -> R.drawable.private_chat_checkmark
            else -> R.drawable.group_chat_checkmark
        }
    }
    
    
    /**
     * 根据用户 id 加载用户信息，成功后在主线程回调
     */
    fun getUserInfo(userId: String, onResult: (UserInfo) -> Unit) {
        // Blank ids never launch. A null result skips the callback, and a successful result is
        // delivered on the main thread.
        if (userId.isNotBlank()) {
            coroutineScope.launch {
                UserInfoManager.getOrCreate().getUserInfo(userId)?.let { result ->
                    withContext(Dispatchers.Main) {
                        onResult.invoke(result)
                    }
                }
            }
        }
    }
    
    /**
     * [查找] 寻找当前用户选中的UI.方便增量刷新
     */
    fun findPositionOf(userInfo: UserInfo, onResult: (Int) -> Unit) {
        // Reports only the first match: stranger rows match on the sender's id, user rows on their
        // own id, and other kinds are skipped. The return inside the inline forEach ends
        // findPositionOf, and no callback runs when nothing matches.
        dataList.forEachIndexed { index, multiData ->
            when (multiData.type) {
                TYPE_DATA_STRANGER -> {
                    val newMsg = multiData.data as? StrangerMessageModel
                    if (newMsg?.senderUser?.id == userInfo.id) {
                        onResult.invoke(index)
                        return
                    }
                }
                TYPE_DATA_USER -> {
                    val newMsg = multiData.data as? UserInfo
                    if (newMsg?.id == userInfo.id) {
                        onResult.invoke(index)
                        return
                    }
                }
            }
        }
    }
    
    /**
     * 统一处理显示陌生人和收起数据
     */
    private fun updateStrangerData(isExpand: Boolean) {
        if (isExpand) {
            // Puts the stashed rows back after the stranger title.
            replaceStrangerItems(allStrangerItem)
        } else {
            // Clearing first keeps the stash from holding rows from an earlier collapse.
            allStrangerItem.clear()
            
            val removeList = ArrayList<BaseMultiData>()
            // The start index stays at MAX_VALUE when there are no stranger rows, and the removed
            // count is then 0.
            var firstStartIndex = Int.MAX_VALUE
            dataList.forEachIndexed { index, multiData ->
                if (multiData.type == TYPE_DATA_STRANGER) {
                    firstStartIndex = firstStartIndex.coerceAtMost(index)
                    allStrangerItem.add(multiData)
                    removeList.add(multiData)
                }
            }
            // 2，移除陌生人数据
            dataList.removeAll(removeList)
            
            // 3，刷新
            notifyItemRangeRemoved(firstStartIndex, allStrangerItem.size)
        }
    }
    
    /**
     * 将全部选中的数据同步至 ContactAdapter 中
     */
    fun syncSelectedUsers(userList: ArrayList<UserInfo>) {
        // 1，拷贝一份当前列表，方便做移除
        val removeList = selectedUserList.toMutableSet()
        
        // 2，对比待校验列表数据
        userList.forEach {
            // The copy holds candidates for removal; each incoming user already in it is crossed
            // off, and whatever remains afterward was deselected.
            if (removeList.contains(it)) {
                // 已有数据，不做校验
                removeList.remove(it)
            } else {
                // 缺失的数据
                selectedUserList.add(it)
                
                // Newly added users have their rows refreshed so the mark shows.
                findPositionOf(it) { position ->
                    notifyItemChanged(position)
                }
            }
        }
        
        // 3，移除被取消选中的数据
        removeList.forEach {
            // Users missing from the incoming list are dropped and their rows are refreshed to
            // hide the mark.
            selectedUserList.remove(it)
            findPositionOf(it) { position ->
                notifyItemChanged(position)
            }
        }
        
        // 4，增量刷新首个选中用户的选中状态
        if (selectedUserList.size == 1 || selectedUserList.size == 2) {
            // With one or two users selected, the first user's mark may have changed type, so its
            // row is refreshed too.
            findPositionOf(selectedUserList.first()) {
                notifyItemChanged(it)
            }
        }
    }
    
}
