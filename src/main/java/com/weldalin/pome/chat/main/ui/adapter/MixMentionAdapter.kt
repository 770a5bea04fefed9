/*
 * Renders a list of UserInfo entries as RecyclerView rows, each with a circular avatar, the
 * display name, a mark for followed users and an optional detail line. onBindViewHolder fills a
 * row through the holder's bind, links the row click to the listener, then sets the divider and
 * bottom margin from the row's position.
 */
package com.weldalin.pome.chat.main.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.databinding.MessageMentionUserLayBinding
import com.weldalin.pome.network.dto.user.UserInfo
import density.DensityUtils
import app.chat.pageswitch.TextHelper

class MixMentionAdapter(var items: List<UserInfo>) : RecyclerView.Adapter<MixMentionAdapter.MixMentionViewHolder>() {

    interface OnUserClickListener {
        fun onUserClick(userInfo: UserInfo)
    }

    /**
     * Read when a row is clicked, not when it is bound, so it can be set or replaced after rows
     * are on screen; while it is null, clicks do nothing.
     */
    var listener: OnUserClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MixMentionViewHolder {
        val binding = MessageMentionUserLayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MixMentionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MixMentionViewHolder, position: Int) {
        val userInfo = items[position]
        holder.bind(userInfo)
        holder.binding.root.setOnClickListener {
            listener?.onUserClick(userInfo)
        }
        bindDivider(holder, position)
    }

    override fun getItemCount(): Int = items.size

    // The last row hides its divider and gets extra bottom spacing.
    private fun bindDivider(holder: MixMentionViewHolder, position: Int) {
        // Both the divider and the margin are set on every bind, because a recycled holder may
        // still carry the hidden divider and 10dp margin from an earlier last position.
        val isLast = position == itemCount - 1
        holder.binding.dividerView.visibility = if (isLast) View.GONE else View.VISIBLE
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        params.bottomMargin = if (isLast) DensityUtils.dp(10f) else 0
        holder.itemView.layoutParams = params
    }

    inner class MixMentionViewHolder(
        val binding: MessageMentionUserLayBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userInfo: UserInfo) {
            binding.nameTxt.text = userInfo.displayName()
            Glide.with(binding.avatarIv.context)
                .load(userInfo.avatar)
                .error(R.drawable.ic_default_head_circle)
                .circleCrop()
                .into(binding.avatarIv)
            binding.contactMarkIv.visibility = if (userInfo.isFromFollowing) View.VISIBLE else View.GONE

            // The detail line has at most two parts: the formatted area, unless the area is
            // hidden, empty or formats to empty, then the MBTI text. With both present it reads
            // area · MBTI; with neither, the view is gone, not left blank.
            val parts = mutableListOf<String>()
            if (!userInfo.hideArea && !userInfo.areaCode.isNullOrEmpty()) {
                val areaRes = TextHelper.formatEmpty(binding.root.context, userInfo.areaCode)
                if (!TextUtils.isEmpty(areaRes)) parts.add(areaRes)
            }
            if (!userInfo.mbti.isNullOrEmpty()) {
                parts.add(userInfo.mbti!!)
            }
            if (parts.isEmpty()) {
                binding.contentText.visibility = View.GONE
            } else {
                binding.contentText.visibility = View.VISIBLE
                binding.contentText.text = parts.joinToString(" · ")
            }
        }
    }
}
