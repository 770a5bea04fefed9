package com.weldalin.pome.chat.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.databinding.FragmentSessionListBinding
import com.weldalin.pome.chat.main.host.eventViewModelLazy
import com.weldalin.pome.chat.main.read.ChatUnreadWindow
import com.weldalin.pome.chat.main.ui.adapter.SidebarAdapter
import com.weldalin.pome.chat.main.utils.SidebarManager
import com.weldalin.pome.chat.main.utils.SidebarMerger
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.viewmodel.SidebarViewModel
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.dto.message.SidebarModel
import hybrid.AppContextHolder

/**
 * 聊天页左侧的会话侧边栏：私聊未读、新朋友和宿主提供的入口。
 * 收起时只显示头像；长按展开显示标题，点击打开对应会话或入口。
 */
class MixChatSidebarFragment : BasePageFragment() {

    private var binding: FragmentSessionListBinding? = null
    private val viewModel: SidebarViewModel by lazy { ViewModelProvider(this)[SidebarViewModel::class.java] }
    private val eventViewModel: MixChatEventViewModel by eventViewModelLazy
    private val items = mutableListOf<SidebarModel>()
    private val adapter = SidebarAdapter(items, false)
    private var expanded = false
    private var sidebarMode = false
    private var onStateChanged: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSessionListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding?.recyclerView ?: return
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.listener = object : SidebarAdapter.OnSidebarItemListener {
            override fun onItemClick(position: Int) {
                items.getOrNull(position)?.let { openItem(it) }
            }

            override fun onItemLongClick(position: Int) {
                if (expanded) collapse(true, true) else expand()
            }
        }
        viewModel.sidebarList.observe(viewLifecycleOwner) { showItems(it.orEmpty()) }
        ChatUnreadWindow.latest.observe(viewLifecycleOwner) { viewModel.loadSidebarList() }
        AppContextHolder.chatNavigator?.observeState(viewLifecycleOwner) { viewModel.loadSidebarList() }
        viewModel.loadSidebarList()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** 为 true 时侧边栏常驻（宿主的侧边栏模式），否则随会话列表显示。 */
    fun setSidebarMode(sidebarMode: Boolean) {
        this.sidebarMode = sidebarMode
    }

    fun setOnStateChanged(listener: (() -> Unit)?) {
        onStateChanged = listener
    }

    fun isExpanded(): Boolean = expanded

    fun collapse(animate: Boolean, notify: Boolean) {
        if (!expanded) return
        expanded = false
        if (adapter.setExpanded(false)) {
            if (animate) adapter.notifyExpandedStateChanged() else adapter.notifyDataSetChanged()
        }
        if (notify) onStateChanged?.invoke()
    }

    private fun expand() {
        expanded = true
        if (adapter.setExpanded(true)) adapter.notifyExpandedStateChanged()
        onStateChanged?.invoke()
    }

    private fun showItems(conversations: List<SidebarModel>) {
        val entries = AppContextHolder.chatNavigator?.getSidebarEntries().orEmpty()
        items.clear()
        items.addAll(SidebarMerger.mergeConversations(conversations, entries))
        adapter.notifyDataSetChanged()
    }

    private fun openItem(item: SidebarModel) {
        val context = context ?: return
        val navigator = AppContextHolder.chatNavigator
        when (item.type) {
            "message" -> item.userInfo?.let {
                SidebarManager.clearNormalSidebar(item)
                eventViewModel.privateChatRequest().value = it
            }
            "stranger" -> eventViewModel.switchPage(PageType.SEARCH_USER, true)
            "pome_local_entry" -> navigator?.canEditMember(context, item.id.orEmpty(), item.localEntryOwner.orEmpty())
            "web", "feature_guide" -> item.id?.let { navigator?.checkPermission(context, it) }
        }
        collapse(true, true)
    }
}
