/*
 * Shows a panel of users that can be @-mentioned and hands the tapped user to a callback
 * registered through setOnUserSelectedListener. The list comes from one of two sources: the
 * current club's friends, fetched through MixMentionViewModel, or the users picked in the shared
 * MixChatEventViewModel, looked up one by one in UserInfoManager off the main thread. Both sources
 * end in the single adapter created in onViewCreated. Closing, whether by the cancel button or by
 * sliding back, goes through the shared event view model rather than removing the fragment
 * directly.
 */
package com.weldalin.pome.chat.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.ui.fragment.BasePageFragment
import com.weldalin.pome.chat.databinding.FragmentMixMentionBinding
import com.weldalin.pome.chat.main.host.chatHostViewModels
import com.weldalin.pome.chat.main.ui.adapter.MixMentionAdapter
import com.weldalin.pome.chat.model.page.PageType
import com.weldalin.pome.chat.model.wrap.SwitchPageData
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.chat.viewmodel.MixMentionViewModel
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 混合模式-@功能
 */
class MixMentionFragment : BasePageFragment(), MixMentionAdapter.OnUserClickListener {
    private val chatEventViewModel: MixChatEventViewModel by chatHostViewModels()                  // 事件
    val mentionViewModel: MixMentionViewModel by lazy { ViewModelProvider(this).get(MixMentionViewModel::class.java) }
    /**
     * Inflated on first access, so every onCreateView returns the same view tree and the
     * slide-back callback is attached only once.
     */
    val binding by lazy {
        FragmentMixMentionBinding.inflate(layoutInflater).apply {
            // 滑动返回
            root.onSlideBackCallback = {
                setMentionPanelShown(false)
            }
        }
    }
    /**
     * Stays null until setupRecyclerView runs, so any load that finishes before onViewCreated is
     * silently dropped by the null-safe calls.
     */
    private var mentionAdapter: MixMentionAdapter? = null
    private var userSelectedListener: ((UserInfo) -> Unit)? = null                                        // 选中用户回调

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Clears any partial slide offset whenever visibility flips, so a re-shown panel starts in
        // place.
        binding.root.resetSlide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            setMentionPanelShown(false)
        }
        setupRecyclerView()
    }

    override fun onPageCreated(data: SwitchPageData) {
        // 加载@用户
        loadMentionUsers()
    }

    /**@功能已经准备好 */
    override fun onPageReady() {
        // Without a view, touching binding would inflate a detached layout just to style it.
        if (view == null) return
        binding.recyclerView.parent.apply {
            this as ViewGroup
            background = ContextCompat.getDrawable(requireContext(), R.drawable.background_white_corner_24)
            // Colors whatever view sits at index 1 of the list's parent; reordering that parent's
            // children changes which view gets the divider color.
            getChildAt(1).setBackgroundColor(requireContext().getColor(R.color.chat_divider))
        }
        binding.pageTitle.setTextColor(requireContext().getColor(R.color.chat_text_strong))
        binding.btnCancel.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_page_close))
    }

    // ---------------------------------------------------------------------------------------------------

    private fun setupRecyclerView() {
        // 兼容聊天列表的样式
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        // Items fill from the bottom up, matching the chat list's layout.
        linearLayoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = linearLayoutManager
        // 取消默认的条目动画
        binding.recyclerView.itemAnimator = null
        // Starts empty and is filled later by requestMyClubFriends or updateUserList.
        val adapter = MixMentionAdapter(listOf())
        adapter.listener = this
        mentionAdapter = adapter
        binding.recyclerView.adapter = adapter
    }

    fun setMentionPanelShown(shown: Boolean) {
        // Cancel and slide-back both pass false here to hide the MENTION page.
        chatEventViewModel.switchPage(PageType.MENTION, shown, true)
    }

    /**
     * 请求我的群好友
     */
    fun requestMyClubFriends(clubInfo: ClubInfo) {
        lifecycleScope.launch {
            val pair = mentionViewModel.getMyClubFriends(clubInfo.id)
            // An empty result leaves the previous items on screen instead of clearing them.
            if (pair.isNotEmpty()) {
                mentionAdapter?.items = pair
                mentionAdapter?.notifyDataSetChanged()
            }
        }
    }

    // -------------------------------------------自定义回调----------------------------------------------------
    /***
     * 选中用户回调
     */
    fun setOnUserSelectedListener(listener: (UserInfo) -> Unit) {
        this.userSelectedListener = listener
    }

    /**
     * 加载@用户
     */
    fun loadMentionUsers() {
        // A current club takes priority over picked users.
        val clubEx = chatEventViewModel.clubEvents.value
        val userList = chatEventViewModel.pickedUserEvents.value
        if (clubEx != null) {
            requestMyClubFriends(clubEx)
        } else if (userList?.size != null && userList.size > 1) {
            updateUserList(userList.map { it.id })
        } else {
            updateUserList(listOf())
        }
    }

    fun updateUserList(userIdList: List<String>) {
        // Lookups run on the Default dispatcher, and only the adapter update switches back to
        // Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val userList: MutableList<UserInfo> = ArrayList()
            // Blank IDs are skipped, and IDs with no stored user are dropped, so the result can be
            // shorter than the input.
            for (userId in userIdList.filter { !it.isBlank() }) {
                val tempUser = UserInfoManager.getOrCreate().getUserInfo(userId)
                if (tempUser != null) {
                    userList.add(tempUser)
                }
            }
            withContext(Dispatchers.Main){
                mentionAdapter?.items = userList
                mentionAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does nothing if no listener has been set.
     */
    override fun onUserClick(model: UserInfo) {
        userSelectedListener?.invoke(model)
    }
}
