/*
 * Backs a chat input panel by holding the chosen recipients (users, club, reply target) and
 * deriving the header text, conversation type and view type from them. Contact loading fetches
 * clubs and recent conversations in parallel on IO and interleaves them. It then drops entries
 * that RecentConversationStore marks removed and pulls the currently selected contact out into
 * removedItem. Assigning users runs a setter that fires onEmptyAction when the selection goes from
 * non-empty to empty. AI chat access goes through a per-account cache shared by all instances, and
 * the AhAiSSEManager state stream drives a cycling tip in robotTip.
 */
package com.weldalin.pome.chat.viewmodel

import app.prefs.AccountHolder
import app.prefs.LocalUserProvider
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.RecentConversationStore
import com.weldalin.pome.chat.model.RecentConversation
import com.weldalin.pome.chat.model.RecentConversationItem
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.weldalin.pome.chat.model.message.MessageMediaModel
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.ReplyInfoData
import com.weldalin.pome.chat.network.sse.AhAiSSEManager
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.app.AiChatAccess
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import ui.util.Logger
import network.error.ApiResult

class ChatInputViewModel : ViewModel() {
    /**
     * Frames shown in turn by startRobotMsgTipTask, one every 600 ms, wrapping back to the first
     * after the last.
     */
    private var hahaTips = arrayOf("啊正在思考中.", "啊正在思考中..", "啊正在思考中...")
    /**
     * At most one tip job is kept here; starting a new one or resetting cancels the previous one
     * first.
     */
    private var hahaTipsJob: Job? = null

    /**
     * Empty string means no tip is shown; it is set with value, not postValue, because the tip job
     * runs on viewModelScope's main dispatcher.
     */
    val robotTip = MutableLiveData<String>()

    /**
     * 联系人
     *
     * 我的俱乐部与最近私聊交替展示。
     */
    val contacts = MutableLiveData<List<Any>>()

    /**
     * 从联系人列表中取出的已选项及其位置
     */
    var removedItem: Pair<Int /*position*/, Any>? = null

    /**
     * 当前俱乐部
     */
    var club: ClubInfo? = null

    /**
     * The last recipient seen while users held exactly one entry; it survives the list becoming
     * empty so onUserCountChanged can skip onEmptyAction when that recipient was the current
     * account.
     */
    private var singleUser: UserInfo? = null

    /**
     * getHeaderText returns an empty header when this is set in a club and its data is not a
     * MessageTransformModel.
     */
    var replyTarget: MessageAndFeedReplyModel<*>? = null

    /**
     *  已选用户
     */
    var users: ArrayList<UserInfo> = arrayListOf()
        set(value) {
            field = value
            // Runs only when the property is reassigned; calling add or remove on the existing
            // list skips this count tracking.
            onUserCountChanged(value.size)
        }

    /**
     * Latch so onEmptyAction fires once per non-empty-to-empty change, not on every assignment of
     * an empty list.
     */
    private var hasContacts = false

    var onEmptyAction: () -> Unit = {}

    /**
     * Collector of the SSE state flow; cancelled and cleared by disconnectSse.
     */
    private var sseJob: Job? = null

    companion object {
        /**
         * Lives in the companion object, so cached decisions outlive any single ViewModel; it is
         * built with a five-minute allow TTL and a twenty-second deny TTL.
         */
        private val aiAccessCache = DecisionCache(
            allowTtlMs = 5 * 60 * 1000L,   // 5分钟
            denyTtlMs = 20 * 1000L    // 20秒
        )
    }

    /**
     * 获取我的俱乐部和最近聊天的人进行交替展示
     * (1) 获取我的俱乐部数据
     * (2) 获取最近聊天的人数据
     * (3) 俱乐部和私聊进行交替展示，构建联系人列表
     */
    fun getRecentlyContactsAndClub() {
        // Captured before the async work so that results fetched for one account are dropped if
        // the account changes before they arrive.
        val accountId = AccountHolder.getCurrentUserId()

        viewModelScope.launch(Dispatchers.IO) {
            // Both fetches start at once, so the wait is the slower of the two rather than their
            // sum.
            val clubsDeferred = async { getMyClubs() }
            val recentlyDeferred = async { getRecentlyContactsData() }

            val myClubs = clubsDeferred.await()
            val recentlyContacts = recentlyDeferred.await()

            // Recent conversations take the even positions and clubs the odd ones, with leftovers
            // appended in order.
            val contacts = interleave(
                recentlyContacts,
                myClubs
            )

            if (AccountHolder.getCurrentUserId() != accountId) return@launch

            // postValue is used because this runs on an IO thread; removed entries are filtered
            // out first, then the selected contact is extracted, which may rewrite removedItem.
            this@ChatInputViewModel.contacts.postValue(
                contacts
                    .filterNot { RecentConversationStore.isRemoved(it) }
                    .toMutableList()
                    .extractSelectedFromList()
            )
        }
    }

    /**
     * Stored conversations that resolve to no users are dropped. If a non-blank assistant id
     * exists with no private chat, a synthetic private conversation with it is appended, and the
     * list is sorted newest first.
     */
    private suspend fun getRecentlyContactsData(): List<RecentConversationItem> {
        val recentConversations = RecentConversationStore.getConversations()
            .mapNotNull { toDisplayItem(it) }
            .toMutableList()

        val robotId = LocalUserProvider.getAssistantId()
        val hasRobotChat = recentConversations.any {
            it.conversation.type == "private" &&
                it.conversation.participantIds.contains(robotId)
        }
        // The synthetic entry is stamped with the current time, so after sorting it normally lands
        // near the top.
        if (robotId.isNotBlank() && !hasRobotChat) {
            recentConversations += RecentConversationItem(
                conversation = RecentConversation(
                    type = "private",
                    updatedAt = System.currentTimeMillis(),
                    participantIds = listOf(robotId)
                ),
                userInfos = listOf(LocalUserProvider.createAssistantUser()),
                conversationId = "private:$robotId",
            )
        }

        if (recentConversations.size > 1) {
            recentConversations.sortWith(UpdatedAtComparator())
        }
        return recentConversations
    }

    /**
     * Reapplies the removal filter to the loaded contacts and shifts removedItem's position left
     * by the removed entries before it. For example, a selection at position 5 with two removed
     * entries among the first five becomes position 3. If the selected contact itself was removed,
     * removedItem is cleared.
     */
    fun refreshFilteredContacts() {
        // Does nothing until contacts has been loaded at least once.
        val allContacts = contacts.value ?: return
        removedItem =
                removedItem?.let {(selectedPosition, selectedContact) ->
                    if (RecentConversationStore.isRemoved(selectedContact)) {
                        null
                    } else {
                        val leadingRemovedCount = allContacts
                            .take(selectedPosition.coerceAtLeast(0))
                            .count { RecentConversationStore.isRemoved(it) }
                        (selectedPosition - leadingRemovedCount).coerceAtLeast(0) to selectedContact
                    }
                }
        contacts.postValue(allContacts.filterNot { RecentConversationStore.isRemoved(it) }.toMutableList())
    }

    /**
     * 根据已选用户和俱乐部生成顶部提示文案
     */
    fun getHeaderText(showPageType: PageType): String {
        // Branches by selection: no users and no club gives the default hint; a club gives the
        // club hint, or empty when replying to a non-general message; one user depends on whether
        // it is the assistant, the current account or a profile page; more users give the group
        // label.
        val text = 
            if (users.isEmpty()) {
                if (club == null) {
                    // 默认无联系人页面
                    preferNonBlank(null, "← 发给 ↑点气泡聊 ↓好友")
                } else {
                    // 俱乐部联系人页面

                    if (replyTarget != null && replyTarget?.data !is MessageTransformModel) {
                        // 回复非通用消息
                        ""
                    } else {
                        preferNonBlank(null, "发给俱乐部好友")
                    }
                }
            } else
                if (users.size == 1) {
                    // 私聊
                    val singleTargetUser = users.first()
                    // The assistant check comes before the self check, so an assistant id never
                    // gets the self label.
                    if (LocalUserProvider.isAssistantId(singleTargetUser.id)) {
                        if (showPageType == PageType.OTHER_PROFILE) {
                            preferNonBlank(null, "←私聊中")
                        } else {
                            preferNonBlank(null, "←私聊「${LocalUserProvider.getAssistantName()}」机器人")
                        }
                    } else if (isChatWithSelf()) {
                        preferNonBlank(null, "←这是我")
                    } else {
                        // 其他人的个人页面
                        if (showPageType == PageType.OTHER_PROFILE) {
                            preferNonBlank(null, "←私聊中")
                        } else {
                            // 通用私聊
                            preferNonBlank(null, "←私聊") + singleTargetUser.displayName()
                        }
                    }
                } else {
                    // 多人
                    preferNonBlank(null, "群聊")
                }
        return text
    }

    fun getConversationType(): String {
        return when {
            // A club only counts when no users are selected, while getViewType checks club first.
            // With both set, this returns private or multicast but the view type is club.
            users.isEmpty() -> {
                if (club == null) {
                    "unknown"
                } else {
                    "club"
                }
            }
            users.size == 1 -> "private"
            else -> "multicast"
        }
    }

    fun getViewType(): String {
        return when {
            club != null -> {
                "view_type_club"
            }

            users.isEmpty() -> {
                "view_type_default"
            }

            users.size == 1 -> {
                "view_type_private_chat"
            }

            else -> "view_type_group_chat"
        }
    }

    /**
     * 是否为与自己的私聊
     */
    fun isChatWithSelf(): Boolean {
        // The id comparison ignores case, so ids differing only in letter case still count as
        // self.
        return users.size == 1 &&
                AccountHolder.getCurrentUserId().equals(users.first().id, ignoreCase = true)
    }

    /**
     * 交替展示俱乐部和最近聊天
     * @param recentlyContacts 最近聊天
     * @param clubs 俱乐部
     */
    private fun interleave(recentlyContacts: List<Any>?, clubs: List<Any>?): List<Any> {
        // Null lists count as empty. Even result positions prefer the first list and odd ones the
        // second, falling back to whichever still has items. Example: first [A, B, C] and second
        // [x] give A, x, B, C.
        val firstList = recentlyContacts ?: arrayListOf()
        val secondList = clubs ?: arrayListOf()
        val result = arrayListOf<Any>()
        var firstIndex = 0
        var secondIndex = 0

        // Every pass adds exactly one element, so the loop ends after the two sizes combined.
        while (firstIndex < firstList.size || secondIndex < secondList.size) {
            if (result.size % 2 == 0) {
                //优先添加元素到偶数位置
                if (firstIndex < firstList.size) {
                    result.add(firstList[firstIndex++])
                } else if (secondIndex < secondList.size) {
                    result.add(secondList[secondIndex++])
                }
            } else {
                // 优先添加元素到奇数位置
                if (secondIndex < secondList.size) {
                    result.add(secondList[secondIndex++])
                } else if (firstIndex < firstList.size) {
                    result.add(firstList[firstIndex++])
                }
            }
        }

        return result
    }

    private suspend fun getMyClubs(): List<ClubInfo>? {
        // A failed call yields null, which interleave treats as empty, so the contacts still show
        // recent conversations.
        val result = ApiClient.executeAndLog { it.clubApi.getMyClubs() }
        
        return if (result is ApiResult.Success) {
            Logger.i("ChatInputViewModel", "getMyClubs success")
            result.data
        } else {
            Logger.i("ChatInputViewModel", "getMyClubs fail")
            null
        }
    }

    private fun startRobotMsgTipTask() {
        hahaTipsJob?.cancel()
        // Plain cancellation through hahaTipsJob is not a TimeoutCancellationException, so it
        // skips the catch and leaves the final message unset. Only the 60-second timeout shows
        // that message.
        hahaTipsJob = viewModelScope.launch {
            try {
                val arrSize = hahaTips.size
                var index = 0
                withTimeout(60000) {
                    while (isActive) {
                        robotTip.value = hahaTips[index]
                        // Cycles 0, 1, 2, 0 and so on for the three frames.
                        index = (index + 1) % arrSize
                        delay(600)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                robotTip.value = "啊Ai罢工了..."
            }
        }
    }

    private fun resetHahaTips() {
        hahaTipsJob?.cancel()
        robotTip.value = ""
    }

    private fun preferNonBlank(value: String?, fallback: String): String {
        return if (value.isNullOrBlank()) fallback else value
    }

    fun belongsToAccount(item: Any, accountId: String): Boolean {
        return RecentConversationStore.removeItem(item, accountId)
    }

    /**
     * Null access maps to Ignored and an allowed access to Allow. Anything else maps to Denied,
     * carrying the server message or a default text when that message is blank.
     */
    private fun toAccessState(access: AiChatAccess?): Decision {
        return when {
            access == null -> Decision.Ignored
            access.allowed -> Decision.Allow
            else -> Decision.Denied(
                access.fallbackMessage.ifBlank { "该功能暂未开放" }
            )
        }
    }

    /**
     * Uses elapsedRealtime, which is monotonic and unaffected by wall-clock changes, for cache
     * timing. A blank account id bypasses the cache both for lookup and storage.
     */
    suspend fun checkAiChatAccess(): Decision {
        val accountId = AccountHolder.getCurrentUserId()
        val now = SystemClock.elapsedRealtime()

        if (accountId.isNotBlank()) {
            aiAccessCache.find(accountId, now)?.let { return it }
        }

        return when (val result = ApiClient.executeAndLog { it.authApi.getAiChatAccess() }) {
            is ApiResult.Success -> {
                val state = toAccessState(result.data)
                if (accountId.isNotBlank()) {
                    // A fresh timestamp is taken after the network call, so the TTL counts from
                    // when the answer arrived.
                    aiAccessCache.put(accountId, state, SystemClock.elapsedRealtime())
                }
                state
            }

            // 失败或错误时返回 Ignored
            is ApiResult.Failure, is ApiResult.Error -> {
                // Failures are not cached, so the next call asks the server again.
                Decision.Ignored
            }
        }
    }
    
    /**
     * 构建回复消息补充用的 UserInfos
     */
    fun buildReplyInfo(message: MessageTransformModel): ReplyInfoData {
        // Copies the message's recipients, minus the current account, and its club into
        // ReplyInfoData. When the message carries a reply model, it also builds a minimal
        // MessageTransformModel from it and stores that as replyModel.
        val replyToMessageId = message.json?.messageReplyModel
        val replyToNickname = replyToMessageId?.fromUserName

        val toUserInfos =
            message
                .toUserInfos
                ?.filterNot { it.id == AccountHolder.getCurrentUserId() }
        val replyInfo =
            ReplyInfoData(
                userInfoList = toUserInfos?.let { ArrayList(it) },
                clubInfo = message.clubInfo
            )

        if (replyToMessageId != null) {
            val replyToModel = MessageTransformModel()

            var medias: ArrayList<MessageMediaModel>
            // The media list holds zero or one item, taken from the reply model.
            if (replyToMessageId.media != null) {
                medias = arrayListOf()
                medias.add(replyToMessageId.media!!)
            } else {
                medias = arrayListOf()
            }

            replyToModel.apply {
                originId = replyToMessageId.messageId
                fromId = fromId
                fromUserInfo = UserInfo(nickname = replyToNickname)
                json = MessageExtensionJsonModel(
                    media = medias,
                    mentions = replyToMessageId.mentions
                )
            }
            replyInfo.replyModel = MessageAndFeedReplyModel<MessageTransformModel>(replyToModel)

        }
        return replyInfo
    }

    override fun onCleared() {
        super.onCleared()
        Logger.e("ChatInputViewModel", "onCleared")
        
        // 确保断开 SSE 连接
        disconnectSse()
    }

    /**
     * 用户数量变更，用户清空时触发 onEmptyAction
     */
    private fun onUserCountChanged(count: Int) {
        // Example: users set to [a] stores a as singleUser and sets the latch; users then set to
        // [] clears the latch and calls onEmptyAction unless a is the current account. A second
        // empty assignment does nothing.
        if (count == 1) {
            // 记录上一次 users 非空时的唯一用户
            singleUser = users.last()
        }
        if (count > 0 && !hasContacts) {
            hasContacts = true
        }
        if (count == 0 && hasContacts) {
            hasContacts = false
            // 唯一用户是自己时不触发回调
            if (!AccountHolder.isCurrentUser(singleUser?.id)) {
                onEmptyAction()
            }
        }
    }

    /**
     * 如果从联系人点击进入，需要在显示上被我移除
     */
    private fun MutableList<Any>.extractSelectedFromList(): MutableList<Any> {
        // Returns the list unchanged when nothing is selected; contacts of other types are also
        // left as is.
        val (_, contact) = removedItem ?: return this
        
        when (contact) {
            is ClubInfo -> {
                // The club is matched by the current club's id, not the stored contact's;
                // removedItem is cleared when there is no current club or no match.
                val clubId = club?.clubId ?: run {
                    removedItem = null
                    return this
                }
                val position = indexOfFirst { it is ClubInfo && it.clubId == clubId }
                if (position == -1) {
                    removedItem = null
                } else {
                    removedItem = position to get(position)
                    removeAt(position)
                }
            }
            is RecentConversationItem -> {
                // Matches the conversation id built from the selected users, then removes that
                // entry and records its position.
                val resolvedConversationId = buildConversationId()
                if (resolvedConversationId == null) {
                    removedItem = null
                } else {
                    val position = indexOfFirst {
                        it is RecentConversationItem && resolvedConversationId == it.conversationId
                    }

                    if (position != -1) {
                        removedItem = position to get(position)
                        removeAt(position)
                    } else if (contact.conversationId != resolvedConversationId) {
                        removedItem = null
                    }
                }
            }
        }
        
        return this
    }

    /**
     * 获取会话id
     */
    private fun buildConversationId(): String? {
        // Blank ids and the current account are dropped, then ids are deduplicated and sorted, so
        // any order of the same users gives one id. Example: [b, a, me, a] becomes [a, b], a
        // multicast conversation.
        val participantIds = users
            .asSequence()
            .map { it.id }
            .filter { !it.isBlank() && it != AccountHolder.getCurrentUserId() }
            .distinct()
            .sorted()
            .toList()
        val type = when (participantIds.size) {
            // Returns null when nothing is left, such as when only the current account is
            // selected.
            0 -> return null
            1 -> "private"
            else -> "multicast"
        }
        return RecentConversation(
            type = type,
            participantIds = participantIds
        ).conversationId(AccountHolder.getCurrentUserId())
    }

    private suspend fun toDisplayItem(conversation: RecentConversation): RecentConversationItem? {
        // Only private conversations drop the current account; other types keep every participant.
        val otherParticipantIds = if (conversation.type == "private") {
            conversation.participantIds.filter { it != AccountHolder.getCurrentUserId() }
        } else {
            conversation.participantIds
        }
        // Each id resolves to the local assistant user, the current account's info, or a
        // UserInfoManager lookup; ids that yield null are skipped.
        val resolvedUsers = otherParticipantIds.mapNotNull { participantId ->
            when {
                LocalUserProvider.isAssistantId(participantId) -> LocalUserProvider.createAssistantUser()
                AccountHolder.isCurrentUser(participantId) -> AccountHolder.getCurrentUserInfo()
                else -> UserInfoManager.getOrCreate().getUserInfo(participantId)
            }
        }
        // A conversation with no resolvable users is hidden from the list.
        if (resolvedUsers.isEmpty()) {
            return null
        }
        return RecentConversationItem(
            conversation = conversation,
            userInfos = resolvedUsers,
            conversationId = conversation.conversationId(AccountHolder.getCurrentUserId()),
        )
    }

    private class UpdatedAtComparator : Comparator<RecentConversationItem> {
        override fun compare(first: RecentConversationItem, second: RecentConversationItem): Int {
            // Comparing second to first orders items by updatedAt descending, newest first.
            return compareValues(second.conversation.updatedAt, first.conversation.updatedAt)
        }
    }

    fun disconnectSse() {
        sseJob?.cancel()
        // Clearing the reference lets a later connectSSE store a fresh collector.
        sseJob = null
        
        AhAiSSEManager.disconnect()
        
        Logger.i("ChatInputViewModel", "[SSE] 手动断开连接")
    }

    fun connectSSE() {
        // collectLatest cancels handling of an earlier state when a new one arrives. Working
        // starts the tip animation; Complete, Error and Disconnected clear it. Connected and
        // Heartbeat are only logged.
        sseJob = viewModelScope.launch {
            AhAiSSEManager.connectionState.collectLatest { state ->
                when (state) {
                    is AhAiSSEManager.AIStatus.Connected -> {
                        Logger.i("ChatInputViewModel", "[SSE] 连接成功: userId=${state.userId}")
                    }
                    is AhAiSSEManager.AIStatus.Working -> {
                        Logger.i(
                            "ChatInputViewModel",
                            "[SSE] AI开始工作: chatType=${state.chatType}, message=${state.message}"
                        )
                        startRobotMsgTipTask()
                    }
                    is AhAiSSEManager.AIStatus.Complete -> {
                        Logger.i(
                            "ChatInputViewModel",
                            "[SSE] AI完成工作: success=${state.success}, duration=${state.durationMs}ms"
                        )
                        resetHahaTips()
                    }
                    is AhAiSSEManager.AIStatus.Error -> {
                        Logger.i(
                            "ChatInputViewModel",
                            "[SSE] AI执行错误: error=${state.error}, type=${state.errorType}"
                        )
                        resetHahaTips()
                    }
                    is AhAiSSEManager.AIStatus.Heartbeat -> {
                        Logger.i("ChatInputViewModel", "[SSE] 收到心跳: serverTime=${state.serverTime}")
                    }
                    is AhAiSSEManager.AIStatus.Disconnected -> {
                        Logger.i("ChatInputViewModel", "[SSE] 连接断开: reason=${state.reason}")
                        resetHahaTips()
                    }
                }
            }
        }
    }

}
