package com.weldalin.pome.chat.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.xmpp.tracker.MessageListener
import app.xmpp.tracker.MessageStateWrapper
import app.xmpp.tracker.XmppMessageDispatcher
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.databinding.FragmentPrivateChatBinding
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.host.eventViewModelLazy
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.SwitchPageData
import com.weldalin.pome.chat.ui.adapter.PrivateMessageAdapter
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.message.MessageResponse
import com.weldalin.pome.network.dto.user.UserInfo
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
        binding.refreshLayout.setOnRefreshListener { loadHistory() }
        adapter.itemClickListener = { position -> messages.getOrNull(position)?.let { onMessageTransform?.invoke(it) } }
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

    private fun loadHistory() {
        val peerId = peer?.id ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val response: MessageResponse? = try {
                ApiClient.fileApi.getFeedMessages(mapOf("user_id" to peerId, "limit" to PAGE_SIZE))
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
