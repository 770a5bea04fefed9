package com.weldalin.pome.chat.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AccountHolder
import app.util.MessageSender
import app.xmpp.tracker.MessageListener
import app.xmpp.tracker.MessageStateWrapper
import app.xmpp.tracker.XmppMessageDispatcher
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.databinding.FragmentPrivateChatBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.host.chatHost
import com.weldalin.pome.chat.main.host.eventViewModelLazy
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.main.xmpp.core.message.XmppMsgState
import com.weldalin.pome.chat.model.message.MessageAndFeedReplyModel
import com.weldalin.pome.chat.model.message.TodoCardAcceptedChange
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.SwitchPageData
import com.weldalin.pome.chat.todo.TodoTaskViewModel
import com.weldalin.pome.chat.ui.adapter.PrivateMessageAdapter
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.message.MessageResponse
import com.weldalin.pome.network.dto.user.UserInfo
import hybrid.AppContextHolder
import kotlinx.coroutines.launch

/**
 * 与单个用户的私聊页：显示双方之间的私聊消息，新消息和发送状态随 XMPP 实时更新。
 * 打开时页面参数 "userInfo" 给出对方用户。
 */
class PrivateChatFragmentKt : BasePageFragment() {

    private var binding: FragmentPrivateChatBinding? = null
    private val eventViewModel: MixChatEventViewModel by eventViewModelLazy
    private val messages = mutableListOf<MessageTransformModel>()
    private val adapter = PrivateMessageAdapter(messages)
    private var peer: UserInfo? = null
    private var onMessageTransform: ((MessageTransformModel) -> Unit)? = null
    private val todoViewModel by lazy { ViewModelProvider(this)[TodoTaskViewModel::class.java] }

    /** 消息行的操作，交给输入框、发送助手、待办接口和宿主。 */
    private val actionListener = object : PrivateMessageAdapter.ActionListener {
        override fun onResend(message: MessageTransformModel) = chatHost.chatInputFragment.messageSender.sendMessageChecked(message)

        override fun onReupload(message: MessageTransformModel) = chatHost.chatInputFragment.messageSender.resendPendingMessage(message)

        // 撤回：接口和消息协议里都没有撤回，无从发出。
        override fun onRecall(message: MessageTransformModel) {}

        // 待办卡片的“加入我的待办”。
        override fun onEdit(message: MessageTransformModel) = acceptTodo(message)

        // 引用：输入框带上这条消息作回复，仍发给对方。
        override fun onQuote(message: MessageTransformModel) {
            eventViewModel.postReplyInfo(MessageAndFeedReplyModel(message), arrayListOf(peer ?: return), null)
        }

        // 头像：打开该用户的主页。
        override fun onAvatarClick(message: MessageTransformModel) {
            onMessageTransform?.invoke(message)
        }

        // 点按气泡或卡片即引用这条消息。
        override fun onBubbleTap(message: MessageTransformModel) = onQuote(message)

        // 长按菜单由适配器自己弹出。
        override fun onBubbleTouch(message: MessageTransformModel) {}

        override fun onReport(message: MessageTransformModel) {
            AppContextHolder.chatNavigator()?.confirmLeave(requireActivity(), message.originId.orEmpty()) {}
        }

        // 发送状态提示：发送失败的重发，上传失败的重新上传。
        override fun onMediaResend(message: MessageTransformModel) = when (message.sendState) {
            XmppMsgState.FAILED.code -> onResend(message)
            XmppMsgState.UPLOAD_FAIL.code -> onReupload(message)
            else -> Unit
        }

        // 长按对方头像：在输入框里 @ 对方。
        override fun onMessageShown(message: MessageTransformModel, isSender: Boolean) {
            if (!isSender) chatHost.chatInputFragment.mentionUser(message.fromUserInfo ?: peer ?: return, true)
        }
    }

    private val messageListener = object : MessageListener {
        override fun onMessageReceived(model: MessageTransformModel) {
            if (belongsToPeer(model) && !adapter.containsMessage(model)) append(model)
        }

        override fun onStateChanged(wrapper: MessageStateWrapper) {
            val index = messages.indexOfFirst { it.clientMsgId == wrapper.clientMsgId && it.clientMsgId.isNotEmpty() }
            if (index >= 0) {
                messages[index].sendState = wrapper.state.code
                adapter.notifyItemChanged(index)
            } else if (belongsToPeer(wrapper.message)) {
                append(wrapper.message)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentPrivateChatBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.recyclerView.adapter = adapter
        binding.privateChatBack.setOnClickListener { eventViewModel.switchPage(PageType.PRIVATE_CHAT, false, true) }
        binding.refreshLayout.setOnRefreshListener { loadHistory(messages.firstOrNull()?.timestamp) }
        adapter.itemClickListener = { position -> messages.getOrNull(position)?.let { onMessageTransform?.invoke(it) } }
        adapter.actionListener = actionListener
        XmppMessageDispatcher.addListener(messageListener)
        showPeer()
    }

    override fun onDestroyView() {
        XmppMessageDispatcher.removeListener(messageListener)
        binding = null
        super.onDestroyView()
    }

    override fun onPageCreated(page: SwitchPageData) {
        super.onPageCreated(page)
        val user = page.params?.get("userInfo") as? UserInfo ?: return
        if (user.id != peer?.id) {
            peer = user
            messages.clear()
            adapter.notifyDataSetChanged()
        }
        showPeer()
        loadHistory()
    }

    fun setOnMessageTransform(listener: ((MessageTransformModel) -> Unit)?) {
        onMessageTransform = listener
    }

    /** 页面重新可见时滚到最新一条。 */
    fun onPageVisible() {
        binding?.recyclerView?.scrollToPosition((messages.size - 1).coerceAtLeast(0))
    }

    private fun showPeer() {
        val binding = binding ?: return
        binding.privateChatTitle.text = peer?.nickname.orEmpty()
        binding.emptyView.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun belongsToPeer(model: MessageTransformModel): Boolean {
        val peerId = peer?.id ?: return false
        return model.isPrivateChat && model.otherUserId == peerId
    }

    private fun append(model: MessageTransformModel) {
        messages.add(model)
        adapter.notifyItemInserted(messages.size - 1)
        showPeer()
        onPageVisible()
    }

    /** 接收对方分享的待办：接收中卡片显示“添加中”，成功后标为已加入。 */
    private fun acceptTodo(message: MessageTransformModel) {
        val todo = message.json?.card?.todo ?: return
        val shareId = todo.shareId ?: return
        todo.acceptLoading = true
        adapter.notifyItemChanged(messages.indexOf(message))
        todoViewModel.acceptTodoTaskShare(shareId) { task, msg, code ->
            todo.acceptLoading = false
            if (code == 0) {
                adapter.applyTodoChange(TodoCardAcceptedChange(shareId, AccountHolder.getCurrentUserId().toLongOrNull(), task?.id, task?.insertedAt))
            } else {
                adapter.notifyItemChanged(messages.indexOf(message))
                MessageSender.sendMessage(msg ?: "添加失败")
            }
        }
    }

    private fun loadHistory(before: Long? = null) {
        val peerId = peer?.id ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val response: MessageResponse? = try {
                ApiClient.messageApi.getFeedMessages(mapOf("user_id" to peerId, "limit" to PAGE_SIZE) + listOfNotNull(before?.let { "before" to it }))
            } catch (e: Exception) {
                null
            }
            val history = response?.data?.messageList.orEmpty()
                .map { MessageConverter.convertMessageModel(it) }
                .filter { belongsToPeer(it) && !adapter.containsMessage(it) }
                .sortedBy { it.timestamp ?: 0L }
            binding?.refreshLayout?.finishRefresh()
            if (history.isEmpty() || peer?.id != peerId) return@launch
            messages.addAll(0, history)
            adapter.notifyDataSetChanged()
            showPeer()
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
