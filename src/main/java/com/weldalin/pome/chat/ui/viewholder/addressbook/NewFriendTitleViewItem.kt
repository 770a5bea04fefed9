/*
 * Binds the new-friends section header of view type 1: member count, unread badge, an
 * expand/collapse arrow and a switch for new-friend notifications. Tapping the header flips
 * titleData.expand, persists it in ChatSettings and reports it through onExpandChanged so the
 * owner can show or hide the section's rows. The switch flips titleData.notifyOpen and sends it to
 * FollowingManager. Because titleData is changed in place, later rebinds show the new state.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.base.ext.setOnDebouncedClickListener
import com.weldalin.pome.base.ext.expandTouchArea
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.databinding.ViewNewFriendTitleBinding
import com.weldalin.pome.chat.main.utils.SidebarManager
import com.weldalin.pome.chat.model.contact.ContactTitleData
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import density.DensityUtils
import adapter.ItemViewDelegate
import app.lifecycle.VibratorHelper
import app.prefs.ChatSettings

class NewFriendTitleViewItem : ItemViewDelegate {
    override fun getType(): Int = 1

    /**
     * Receives the new expand state after each header tap.
     */
    var onExpandChanged: ((Boolean) -> Unit)? = null

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewNewFriendTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewFriendTitleViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: Any, position: Int) {
        val vh = holder as NewFriendTitleViewHolder
        vh.bindTitle(bean as ContactTitleData, position)
    }

    inner class NewFriendTitleViewHolder(viewBinding: ViewNewFriendTitleBinding) : BaseViewHolder(viewBinding.root) {
        val binding = viewBinding

        fun bindTitle(titleData: ContactTitleData, position: Int) {
            val context: Context = binding.root.context

            binding.memberCountTv.text = "(${titleData.count}人)"
            binding.countTxt.text = titleData.unreadCount.toString()
            // The unread badge is hidden when the count is 0.
            binding.countTxt.isVisible = titleData.unreadCount != 0
            // The arrow's rotation encodes the state: 0 degrees when expanded, 270 when collapsed.
            binding.collapseIv.rotation = if (titleData.expand) 0f else 270f

            binding.notiSwitchStranger.isChecked = titleData.notifyOpen

            binding.notiSwitchStranger.expandTouchArea(
                left = DensityUtils.dp(13),
                top = DensityUtils.dp(13),
                right = DensityUtils.dp(60),
                bottom = DensityUtils.dp(20),
            )

            // The header is clickable only when the section has members.
            if (titleData.count > 0) {
                binding.root.setOnDebouncedClickListener {
                    titleData.expand = !titleData.expand
                    binding.collapseIv.rotation = if (titleData.expand) 0f else 270f
                    ChatSettings.setNewFriendExpanded(titleData.expand)

                    onExpandChanged?.invoke(titleData.expand)
                }
            }

            binding.notiSwitchStranger.setOnClickListener {
                VibratorHelper.vibrate(context, 10)
                // The local state flips before the FollowingManager update, so the switch reflects
                // the tap at once. Turning notifications off also clears stranger entries through
                // SidebarManager.
                titleData.notifyOpen = !titleData.notifyOpen
                binding.notiSwitchStranger.isChecked = titleData.notifyOpen

                FollowingManager.getInstance().updateNewFriendNotify(titleData.notifyOpen)

                if (titleData.notifyOpen.not()) {
                    SidebarManager.clearStranger()
                }
            }
        }
    }
}
