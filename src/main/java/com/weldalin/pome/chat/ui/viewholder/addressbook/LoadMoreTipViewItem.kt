/*
 * Shows the list footer of view type 7 with a fixed load-more hint. The bound item is ignored, and
 * each bind sets the footer's style and text from scratch.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.databinding.SearchUserFooterLayoutBinding
import adapter.ItemViewDelegate

class LoadMoreTipViewItem : ItemViewDelegate {
    override fun getType(): Int = 7

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchUserFooterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoadMoreTipViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: Any, position: Int) {
        val vh = holder as LoadMoreTipViewHolder
        vh.bindFooter()
    }

    inner class LoadMoreTipViewHolder(viewBinding: SearchUserFooterLayoutBinding) : BaseViewHolder(viewBinding.root) {
        val binding = viewBinding

        fun bindFooter() {
            val context = binding.root.context

            // Style is reapplied on every bind (normal weight, tertiary text colour, 12 size), so
            // a reused footer view never keeps earlier styling.
            binding.footerTv.setTypeface(null, Typeface.NORMAL)
            binding.footerTv.setTextColor(ContextCompat.getColor(context, R.color.chat_text_tertiary))
            // COMPLEX_UNIT_DIP scales the size with screen density only, not with the user's font
            // scale.
            binding.footerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            binding.footerTv.text = "上拉加载更多"
        }
    }
}
