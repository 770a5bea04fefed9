/*
 * Keeps every message of the feed in MixMessageAdapter and adds rows through appendMessages, which
 * drops rows the adapter already holds and sorts the rest by timestamp. The cached snapshot, the
 * newest server page, XMPP callbacks and the user's own input all take that path. Older pages are
 * fetched with the oldest shown timestamp as cursor and prepended. A shared flag blocks a second
 * load until the refresh layout settles. On view teardown the XMPP listener is removed and the
 * rows are saved under the user id read at creation. RowActions turns row callbacks into
 * navigation, input and view-model events.
 */
package com.weldalin.pome.chat.main.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AccountHolder
import app.xmpp.tracker.MessageListener
import app.xmpp.tracker.MessageStateWrapper
import app.xmpp.tracker.XmppMessageDispatcher
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.databinding.FragmentMixChatBinding
import com.weldalin.pome.chat.main.adapter.MixMessageAdapter
import com.weldalin.pome.chat.main.host.chatHost
import com.weldalin.pome.chat.main.read.ChatReadCoordinator
import com.weldalin.pome.chat.main.utils.MessageCacheStore
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.club.ClubInfo
import kotlinx.coroutines.launch
import com.weldalin.pome.chat.baselib.data.SwipeDirection
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.BansResponse
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.chat.widget.SwipeDetectionView
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.chat.model.message.TodoCardAcceptedChange
import com.weldalin.pome.chat.todo.TodoTaskViewModel
import app.chat.support.MainPageJumpManager
import app.util.MessageSender
import chat.callback.MessageTransformCallback
import hybrid.AppContextHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import kotlin.jvm.internal.Ref

/**
 * 聊天主页的消息流：所有会话（私聊、俱乐部、系统）按时间排在一起。启动时先显示本地快照，
 * 再从接口加载最新消息；XMPP 收到的消息和自己发出的消息实时追加，上拉加载更早的消息。
 */
class MixChatFragment : BasePageFragment() {
    /**
     * Null after onDestroyView; methods that touch views return early or use safe calls when it is
     * null.
     */
    private var binding: FragmentMixChatBinding? = null
    private val adapter = MixMessageAdapter()
    /**
     * Shared with RefreshStateListener: loadOlder sets it, and the listener clears it once the
     * refresh layout is back to None, so only one older-page load runs at a time.
     */
    private val refreshing = Ref.BooleanRef()
    /**
     * Holds the user id the snapshot was loaded for, so onDestroyView saves the rows under that
     * same key even if the current user has changed.
     */
    private var snapshotOwner: String = ""

    private val messageListener = object : MessageListener {
        override fun onMessageReceived(model: MessageTransformModel) = appendMessages(listOf(model))

        override fun onStateChanged(wrapper: MessageStateWrapper) {
            // A message already in the list only has its send state updated in place; an unknown
            // one is appended.
            if (adapter.containsMessage(wrapper.message)) adapter.updateSendState(wrapper.message)
            else appendMessages(listOf(wrapper.message))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMixChatBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // stackFromEnd fills the list from the bottom, so a short feed sits at the newest end
        // rather than at the top.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.recyclerView.adapter = adapter
        adapter.listener = RowActions(this)
        binding.root.setSwipeListener(SwipeListener(this))
        binding.refreshLayout.setOnMultiListener(RefreshStateListener({ loadOlder() }, refreshing))
        val eventViewModel = getEventViewModelOf(this)
        // Messages this user sends show up at once, before the server confirms them.
        eventViewModel.inputEvents.observe(viewLifecycleOwner, ChatFunctionObserver<MessageTransformModel> { appendMessages(listOf(it)) })
        // The order matters. The cached rows appear at once, and the listener is attached before
        // the network call. refresh then merges the server page, and appendMessages drops any
        // duplicates of cached rows.
        snapshotOwner = AccountHolder.getCurrentUserId()
        appendMessages(MessageCacheStore.loadMessages(snapshotOwner))
        XmppMessageDispatcher.addListener(messageListener)
        refresh()
    }

    override fun onDestroyView() {
        // Detaching first stops XMPP callbacks from reaching a view that is going away; the rows
        // are saved before the binding is cleared.
        XmppMessageDispatcher.removeListener(messageListener)
        MessageCacheStore.saveMessages(snapshotOwner, adapter.messages)
        binding = null
        super.onDestroyView()
    }

    /** 从接口重新加载最新一页消息，并入当前列表。 */
    fun refresh() {
        if (binding == null) return
        // Runs in the view's lifecycle scope, so it is cancelled with the view; a null cursor asks
        // for the newest page.
        viewLifecycleOwner.lifecycleScope.launch { appendMessages(fetch(null)) }
    }

    /** 页面重新可见：滚到最新一条并上报已读。 */
    fun onPageVisible() {
        val binding = binding ?: return
        // On an empty list, itemCount - 1 is -1, which is raised to 0. The read check is posted so
        // it runs after the scroll.
        binding.recyclerView.scrollToPosition((adapter.itemCount - 1).coerceAtLeast(0))
        binding.recyclerView.post(ScrollRunnable(binding.recyclerView, this))
    }

    /** 带 club_id 的启动意图直接打开该俱乐部的群聊输入。 */
    fun handleIntent(intent: Intent) {
        // Returns when the extra is missing or blank. The fragment's own lifecycle scope is used,
        // so this works without a view.
        val clubId = intent.getStringExtra("club_id")?.takeIf { it.isNotBlank() } ?: return
        lifecycleScope.launch { startClubChat(clubId) }
    }

    private fun loadOlder() {
        // Skips while a load is in flight or after the view is gone.
        if (refreshing.element || binding == null) return
        refreshing.element = true
        // The first row is the oldest, so its timestamp is the paging cursor. With no rows it is
        // null and the newest page is fetched instead.
        val before = adapter.messages.firstOrNull()?.timestamp
        viewLifecycleOwner.lifecycleScope.launch {
            val older = fetch(before).filterNot { adapter.containsMessage(it) }
            if (older.isNotEmpty()) adapter.prependMessages(older)
            // Called even when nothing new came back, so the refresh layout leaves its loading
            // state and RefreshStateListener clears the flag.
            binding?.refreshLayout?.finishLoadMore()
        }
    }

    private suspend fun fetch(before: Long?): List<MessageTransformModel> {
        // The query always carries a limit of PAGE_SIZE, and carries before only when paging back.
        val query = mutableMapOf<String, Any>("limit" to PAGE_SIZE)
        if (before != null) query["before"] = before
        // Any failure yields null and then an empty list, so callers see the same result as an
        // empty page.
        val response = try {
            ApiClient.messageApi.getFeedMessages(query)
        } catch (e: Exception) {
            null
        }
        return response?.data?.messageList.orEmpty()
            .map { MessageConverter.convertMessageModel(it) }
            .sortedWith(TimestampComparator())
    }

    private fun appendMessages(list: List<MessageTransformModel>) {
        // Example: input [C at 9, B at 3] with B already shown gives fresh = [C]. If every row is
        // known, nothing changes, including the empty view.
        val fresh = list.filterNot { adapter.containsMessage(it) }.sortedWith(TimestampComparator())
        if (fresh.isEmpty()) return
        adapter.appendMessages(fresh)
        binding?.emptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        binding?.recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    /** 把屏幕上可见的、别人发来的消息标记为已读。 */
    private fun refreshUnreadAndReceipts() {
        val manager = binding?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // When nothing is visible, both finders return -1. first is raised to 0 while last stays
        // -1, so the check below returns.
        val first = manager.findFirstVisibleItemPosition().coerceAtLeast(0)
        val last = manager.findLastVisibleItemPosition()
        if (last < first) return
        // The end is last + 1 because subList excludes it, clamped to the list size; visible rows
        // 3 to 7 give subList(3, 8). Only rows from others that have an origin id are kept, each
        // id once.
        val ids = adapter.messages.subList(first, (last + 1).coerceAtMost(adapter.messages.size))
            .filter { !it.isSender }
            .mapNotNull { it.originId }
            .toSet()
        if (ids.isNotEmpty()) ChatReadCoordinator.markIdsRead(ids)
    }

    /** 被封禁时，本人发出且尚未成功的消息标为被拦截。 */
    private fun handleBanResponse(response: BansResponse) {
        // An empty ban list changes nothing. Otherwise every own message not yet flagged is
        // marked, and only its row is redrawn.
        if (response.data.bans.isEmpty()) return
        adapter.messages.forEachIndexed { index, message ->
            if (message.isSender && !message.isBanned) {
                message.isBanned = true
                adapter.notifyItemChanged(index)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * Resolved from the chat host's ViewModelStoreOwner, so every caller using that owner gets
         * the same instance and sees the same events.
         */
        private fun getEventViewModelOf(fragment: MixChatFragment): MixChatEventViewModel =
            ViewModelProvider(fragment.chatHost.viewModelStoreOwner)[MixChatEventViewModel::class.java]

        private fun onPanelModeChanged(fragment: MixChatFragment, mode: Int) {
            getEventViewModelOf(fragment).pageMode().value = mode
        }

        private fun onPickedClub(fragment: MixChatFragment, club: ClubInfo) {
            getEventViewModelOf(fragment).clubEvents.value = club
        }
    }

    private class TimestampComparator : Comparator<MessageTransformModel> {
        override fun compare(o1: MessageTransformModel, o2: MessageTransformModel): Int {
            // A null timestamp counts as 0, so such rows sort before all timed ones.
            return compareValues(o1.timestamp ?: 0L, o2.timestamp ?: 0L)
        }
    }

    private class RefreshStateListener(
        private val onLoad: () -> Unit,
        private val refreshingRef: Ref.BooleanRef
    ) : SimpleMultiListener() {
        override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            // Loading starts when the user releases past the load point. The flag is cleared only
            // when the layout returns to None after finishLoadMore.
            if (newState === RefreshState.ReleaseToLoad) {
                // 加载更多
                onLoad.invoke()
            } else if (newState === RefreshState.None) {
                refreshingRef.element = false
            }
        }
    }

    private class ChatFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function.invoke(value)
        }
    }

    private class SwipeListener(private val fragment: MixChatFragment) : SwipeDetectionView.SwipeListener {
        override fun onSwipe(direction: SwipeDirection, velocity: Float, isLongPressed: Boolean) {
            // Acts only on a downward swipe faster than 120. It sets the page mode to 3 only when
            // the page switch value is not already 3.
            if (direction == SwipeDirection.TO_DOWN && velocity > 120f) {
                if (getEventViewModelOf(fragment).pageSwitchEvents.value != 3) {
                    onPanelModeChanged(fragment, 3)
                }
            }
        }
    }

    /**
     * 消息行的点击与菜单：行只按回调名转交，这里按各调用处的含义执行。
     * 撤回（onSuccess）与分享（onDeleted）没有可用的接口，保持为空。
     */
    private class RowActions(private val fragment: MixChatFragment) : MessageTransformCallback {
        /**
         * These getters run on each use, so they follow the fragment's current activity and host;
         * requireActivity throws if the fragment is detached.
         */
        private val activity get() = fragment.requireActivity()
        private val navigator get() = AppContextHolder.chatNavigator()
        private val input get() = fragment.chatHost.getChatInputFragment()

        private fun openHomepage(userId: String?) {
            MainPageJumpManager.openPrivateChat(activity, userId)
        }

        /** 引用：回复到消息所在的俱乐部，私聊则回复给除自己外的发送者与接收者。 */
        private fun quote(result: MessageTransformModel) {
            val me = AccountHolder.getCurrentUserId()
            // Takes the sender and recipients minus the current user, one entry per id: a message
            // from me to [me, B, C] gives [B, C]. The user list is sent only when the message has
            // no club; otherwise the club is sent.
            val users = (listOfNotNull(result.fromUserInfo) + result.toUserInfos.orEmpty())
                .filter { it.id != me }.distinctBy { it.id }
            getEventViewModelOf(fragment).postReplyInfo(MessageAndFeedReplyModel(result), ArrayList(users).takeIf { result.clubInfo == null }, result.clubInfo)
        }

        // 头像、折叠行的头像与名字
        override fun onRetry(result: MessageTransformModel) = openHomepage(result.fromId)

        // 接收行的发送者名字
        override fun onPinned(result: MessageTransformModel) = openHomepage(result.fromId)

        // 系统行里的用户链接
        override fun onTyping(account: String) = openHomepage(account)

        // 长按头像：在该俱乐部里 @ 发送者
        override fun onTransformed(result: MessageTransformModel, fromCache: Boolean) {
            // Needs both a club and sender info, and returns for the current user's own messages.
            val club = result.clubInfo ?: return
            val user = result.fromUserInfo ?: return
            if (result.isSender) return
            onPickedClub(fragment, club)
            input.mentionUser(user, true)
        }

        // 点按消息与「引用」
        override fun onProgress(model: MessageTransformModel) = quote(model)

        override fun onCancel(result: MessageTransformModel) = quote(result)

        // 撤回后的「重新编辑」
        override fun onDelivered(result: MessageTransformModel) {
            getEventViewModelOf(fragment).selectionEvents.value = result
        }

        // 发送失败的提示：重新发送；上传失败：重新上传后发送
        override fun onStart(result: MessageTransformModel) = input.messageSender.sendMessageChecked(result)

        override fun onRead(result: MessageTransformModel) = input.messageSender.resendPendingMessage(result)

        // 举报
        override fun onPrepared(result: MessageTransformModel) {
            navigator?.confirmLeave(activity, result.originId.orEmpty()) {}
        }

        // 不感兴趣
        override fun onUnpinned(result: MessageTransformModel) {
            val userId = result.fromId ?: return
            navigator?.showInputDialog(activity, userId, result.fromUserInfo?.displayName()) {}
        }

        // 接收行的俱乐部名与系统行的俱乐部链接：打开俱乐部
        override fun onRecalled(result: MessageTransformModel) {
            // Does nothing when the message has no club or the club has no id.
            result.clubInfo?.id?.let { onMuted(it) }
        }

        override fun onMuted(id: String) {
            navigator?.canOpenChat(activity, id)
        }

        // 系统行的「开始群聊」
        override fun onRemoved(id: String) {
            fragment.lifecycleScope.launch { fragment.startClubChat(id) }
        }

        // 待办卡片的「加入我的待办」
        override fun onFailure(result: MessageTransformModel) {
            // Needs a to-do card with a share id. The row is redrawn showing the loading flag, and
            // redrawn again on failure. On success, updateTodoAccepted gets the current user id as
            // a Long, or null if it is not numeric.
            val todo = result.json?.card?.todo ?: return
            val shareId = todo.shareId ?: return
            todo.acceptLoading = true
            fragment.adapter.notifyItemChanged(fragment.adapter.indexOfMessage(result, shareId))
            ViewModelProvider(fragment)[TodoTaskViewModel::class.java].acceptTodoTaskShare(shareId) { task, msg, _ ->
                todo.acceptLoading = false
                if (task != null) {
                    fragment.adapter.updateTodoAccepted(TodoCardAcceptedChange(shareId, AccountHolder.getCurrentUserId().toLongOrNull(), task.id, task.insertedAt))
                } else {
                    // Shows the returned message, or a fixed failure text when that is null.
                    MessageSender.sendMessage(msg ?: "添加失败")
                    fragment.adapter.notifyItemChanged(fragment.adapter.indexOfMessage(result, shareId))
                }
            }
        }

        override fun onSuccess(result: MessageTransformModel) {}

        override fun onDeleted(result: MessageTransformModel) {}
    }

    private class ScrollRunnable(
        private val view: View,
        private val fragment: MixChatFragment
    ) : Runnable {
        override fun run() {
            // Runs after the posted scroll, so the visible range is current.
            fragment.refreshUnreadAndReceipts()
        }
    }

    private class BansResponseHandler(private val receiver: MixChatFragment) : (BansResponse) -> Unit {
        override fun invoke(response: BansResponse) {
            receiver.handleBanResponse(response)
        }
    }

    private suspend fun startClubChat(id: String) {
        // Does nothing when getClubInfo returns null; otherwise the club is published the same way
        // as a picked club.
        ClubInfoManager.getInstance().getClubInfo(id)?.let { clubInfo ->
            onPickedClub(this, clubInfo)
        }
    }
}
