/*
 * Renders section header rows for contact search results. bindTitle always hides the member count,
 * then picks the title from the two flags on ContactTitleData. A contact-search header takes its
 * text from ChatSettings and hides the gray top band. A new-friend header uses fixed text, shows
 * the band and hides the tips. If neither flag is set, the title and band keep whatever the
 * recycled holder last displayed.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemViewDelegate
import app.prefs.ChatSettings
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.databinding.ViewFocusAndClubTitleBinding
import com.weldalin.pome.chat.model.contact.ContactTitleData

class SearchTitleViewItem : ItemViewDelegate {
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any, position: Int) {
        (viewHolder as FocusAndClubTitleViewHolder).bindTitle(data as ContactTitleData)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FocusAndClubTitleViewHolder(
            ViewFocusAndClubTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getType(): Int = 8

    inner class FocusAndClubTitleViewHolder(val binding: ViewFocusAndClubTitleBinding) :
        BaseViewHolder(binding.root) {
        fun bindTitle(titleData: ContactTitleData) {
            binding.memberCountTv.visibility = View.GONE
            // When both flags are true the contact-search branch wins, because it is checked
            // first.
            if (titleData.isSearchContact) {
                binding.titleTxt.text = ChatSettings.recentContactsHeaderTitle
                binding.topGrayLay.visibility = View.GONE
            } else if (titleData.isSearchNewFriend) {
                binding.titleTxt.text = "可能的新朋友"
                binding.topGrayLay.visibility = View.VISIBLE
                binding.tipsTxt.visibility = View.GONE
            }
        }
    }
}
