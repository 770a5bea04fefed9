package com.weldalin.pome.chat.ui.biz

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.weldalin.pome.chat.databinding.ViewInputPickUserBinding
import com.weldalin.pome.chat.viewmodel.ChatInputViewModel
import com.weldalin.pome.network.dto.user.UserInfo

/**
 * 输入栏左侧的“发给谁”：显示当前选中的好友、群聊成员或俱乐部；点击选人打开通讯录，
 * 删除键去掉第一个对象（俱乐部或第一个好友）。
 */
class InputPickUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewInputPickUserBinding.inflate(LayoutInflater.from(context), this, false)
    private var viewModel: ChatInputViewModel? = null
    private var onPickUserChange: ((ArrayList<UserInfo>, Boolean) -> Unit)? = null
    private var onDeleteClubInfo: (() -> Unit)? = null
    private var onShowSearchUserPage: (() -> Unit)? = null
    private var onMentionUser: ((UserInfo, Boolean) -> Unit)? = null

    init {
        addView(binding.root)
        binding.contactButton.setOnClickListener { onShowSearchUserPage?.invoke() }
        binding.pickUserTv.setOnClickListener { onShowSearchUserPage?.invoke() }
        binding.deleteFirstUser.setOnClickListener { deleteFirst() }
        binding.avatarNameLay.setOnClickListener {
            viewModel?.users?.firstOrNull()?.let { onMentionUser?.invoke(it, false) }
        }
    }

    fun setViewModel(viewModel: ChatInputViewModel) {
        this.viewModel = viewModel
    }

    fun setOnPickUserChange(listener: (ArrayList<UserInfo>, Boolean) -> Unit) {
        onPickUserChange = listener
    }

    fun setOnDeleteClubInfo(listener: () -> Unit) {
        onDeleteClubInfo = listener
    }

    fun setOnShowSearchUserPage(listener: () -> Unit) {
        onShowSearchUserPage = listener
    }

    fun setOnMentionUser(listener: (UserInfo, Boolean) -> Unit) {
        onMentionUser = listener
    }

    /** 为 false 时不能切换发送对象（选人按钮不可用）。 */
    fun setSwitchEnabled(enabled: Boolean) {
        binding.contactButton.isEnabled = enabled
        binding.pickUserTv.isEnabled = enabled
    }

    fun showDefaultMode() {
        show(null, removable = false)
    }

    fun showClubMode() {
        show(viewModel?.club?.interestName, removable = true)
    }

    fun showGroupChatMode() {
        show(viewModel?.users.orEmpty().joinToString("、") { it.nickname.orEmpty() }, removable = true)
    }

    fun showPrivateChatMode() {
        show(viewModel?.users?.firstOrNull()?.nickname, removable = true)
    }

    /** 日夜模式切换后重新套用文字与背景。 */
    fun refreshTheme() {
        binding.pickUserTv.invalidate()
        binding.avatarNameCardLay.invalidate()
    }

    private fun show(name: String?, removable: Boolean) {
        val hasTarget = !name.isNullOrBlank()
        binding.pickUserTv.text = name.orEmpty()
        binding.avatarNameLay.visibility = if (hasTarget) View.VISIBLE else View.GONE
        binding.deleteFirstUser.visibility = if (hasTarget && removable) View.VISIBLE else View.GONE
        binding.pickUserImg.visibility = if (hasTarget) View.GONE else View.VISIBLE
    }

    private fun deleteFirst() {
        val vm = viewModel ?: return
        if (vm.club != null) {
            onDeleteClubInfo?.invoke()
            return
        }
        val users = ArrayList(vm.users)
        if (users.isEmpty()) return
        users.removeAt(0)
        onPickUserChange?.invoke(users, false)
    }
}
