/*
 * A RecyclerView adapter shows share targets, each a pair of a target key and a drawable resource.
 * updateItems stores the list, derives the gap between icons from the screen width, and rebinds
 * everything. Binding sets the icon and per-item padding, and a click passes the item's key to
 * clickListener.
 */
package com.weldalin.pome.mvp.view.club

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.range.MathUtils
import com.weldalin.pome.databinding.ItemShareTargetBinding
import com.weldalin.pome.util.Dimens

class ShareTargetAdapter : RecyclerView.Adapter<ShareTargetAdapter.ShareTargetViewHolder>() {
    var clickListener: ((String) -> Unit)? = null
    private var itemSpacing = 0
    /**
     * Each pair holds a target key (first) and a drawable resource id (second).
     */
    private var items: List<Pair<String, Int>> = emptyList()

    fun updateItems(context: Context, targetItems: List<Pair<String, Int>>) {
        items = targetItems
        val paddingHorizontal = Dimens.dp(40f)
        val itemWidth = Dimens.dp(50f)
        val iconSpanning = 5.5f // 最后一个只露一半
        val startAndEnd = Dimens.dp(10f)
        // Float arithmetic because iconSpanning is fractional. If Dimens.dp(x) returns 3x on a
        // 1080px screen, this gives 1080 - 120 - 825 - 30 = 105.
        val totalSpace = context.resources.displayMetrics.widthPixels - paddingHorizontal - iconSpanning * itemWidth - startAndEnd
        // 105 / 5 = 21 is below dp(8) = 24, so the gap becomes 24. The five gaps sit between the
        // 5.5 visible icons.
        itemSpacing = MathUtils.max((totalSpace / 5).toInt(), Dimens.dp(8f))
        // A full refresh is needed because itemSpacing changes the padding of every bound item,
        // not just the new ones.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareTargetViewHolder {
        return ShareTargetViewHolder(ItemShareTargetBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ShareTargetViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position, itemCount)
        // Any key not matched below, including keys outside the companion constants, is announced
        // as copying the link.
        holder.itemView.contentDescription = when (item.first) {
            TARGET_QQ -> "分享到 QQ"
            TARGET_WECHAT -> "分享到微信"
            TARGET_WECHAT_TIMELINE -> "分享到朋友圈"
            TARGET_WEIBO -> "分享到微博"
            TARGET_LOCAL -> "保存到相册"
            else -> "复制链接"
        }
        holder.itemView.setOnClickListener {
            // The lambda captures this item, so a recycled holder reports the key it was last
            // bound to.
            clickListener?.invoke(item.first)
        }
    }

    companion object {
        const val TARGET_QQ = "share_target_qq"
        const val TARGET_WEIBO = "share_target_wb"
        const val TARGET_WECHAT = "share_target_wx"
        const val TARGET_LOCAL = "share_target_local"
        const val TARGET_WECHAT_TIMELINE = "share_target_wx_timeline"
    }

    inner class ShareTargetViewHolder(
        val binding: ItemShareTargetBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Pair<String, Int>, index: Int, count: Int) {
            val isFirstItem = index == 0
            // With a single item, index 0 is both first and last, so it gets 10dp on both sides.
            val paddingRight = if (index == count - 1) {
                Dimens.dp(10f)
            } else {
                itemSpacing
            }
            val paddingLeft = if (isFirstItem) {
                Dimens.dp(10f)
            } else {
                0
            }
            // Only the horizontal padding changes; top and bottom padding keep the values from the
            // layout.
            binding.root.setPadding(paddingLeft, binding.root.paddingTop, paddingRight, binding.root.paddingBottom)
            binding.image.setImageResource(item.second)
        }
    }
}
