/*
 * Binds the section header row of view type 3 above a contact group. bindViewHolder casts the item
 * to ContactTitleData, and bindTitle writes the group's title and member count.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.databinding.ViewFocusAndClubTitleBinding
import com.weldalin.pome.chat.model.contact.ContactTitleData
import adapter.ItemViewDelegate
import app.prefs.ChatSettings

class FocusAndClubTitleViewItem : ItemViewDelegate {
    override fun getType(): Int = 3

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewFocusAndClubTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FocusAndClubTitleViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: Any, position: Int) {
        val vh = holder as FocusAndClubTitleViewHolder
        vh.bindTitle(bean as ContactTitleData)
    }

    inner class FocusAndClubTitleViewHolder(viewBinding: ViewFocusAndClubTitleBinding) : BaseViewHolder(viewBinding.root) {
        val binding = viewBinding

        fun bindTitle(titleData: ContactTitleData) {
            val title = titleData.title
            // A null title falls back to the header text configured in ChatSettings.
            binding.titleTxt.text = title ?: ChatSettings.recentContactsHeaderTitle
            // The count is wrapped in parentheses with the 人 suffix, so a count of 12 gives
            // "(12人)".
            binding.memberCountTv.text = "(${titleData.count}人)"
        }
    }
}
