/*
 * Renders a single footer row of bold tip text in which one phrase is clickable and drawn in the
 * accent color. bindViewHolder casts the row's item to ClubInfo. Tapping the phrase passes that
 * ClubInfo to the onInviteClick callback given to the constructor.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickSpan
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.databinding.SearchUserFooterLayoutBinding
import com.weldalin.pome.network.dto.club.ClubInfo
import adapter.ItemViewDelegate

class ClubInviteViewItem(
    private val onInviteClick: (clubInfo:ClubInfo)->Unit
) : ItemViewDelegate {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: Any, position: Int) {
        (holder as ClubInviteViewHolder).bindClub(bean as ClubInfo)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchUserFooterLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ClubInviteViewHolder(binding)
    }

    override fun getType(): Int {
        return 6
    }

    inner class ClubInviteViewHolder(val binding: SearchUserFooterLayoutBinding) :
        BaseViewHolder(binding.root) {

        fun bindClub(clubInfo: ClubInfo) {

            val context = binding.root.context
            val textColor = ContextCompat.getColor(context, R.color.chat_accent)

            val tips = "到底了，邀请熟人进俱乐部让AI更了解我"
            // The clickable range covers exactly the four characters of the searched phrase, so
            // end is start plus 4.
            val start = tips.indexOf( "邀请熟人")
            val end = start + 4

            val styleSpan = SpannableString(tips)

            // Bold covers the whole text, while the click span below covers only the phrase.
            styleSpan.setSpan(StyleSpan(Typeface.BOLD), 0, tips.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val clickableSpan = ClickSpan(context, { onInviteClick(clubInfo) }, textColor, false)
            styleSpan.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.footerTv.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                setTypeface(null, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.chat_text_secondary))
                text = styleSpan
                // LinkMovementMethod delivers taps to the click span. Without it the phrase would
                // not respond to touches.
                movementMethod = LinkMovementMethod.getInstance()
            }

        }


    }
}
