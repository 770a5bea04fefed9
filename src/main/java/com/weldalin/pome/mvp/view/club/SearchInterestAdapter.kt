/*
 * Binds each club search result row, setting colors, name, description, state icon and share-icon
 * visibility. Each item falls into one of three cases: id "0" is shown as a create entry with the
 * name wrapped in a create prompt; items that are verified or whose interestType equals "3" get
 * the official text and icon; all others are ordinary. Member counts go through formatNum.
 */
package com.weldalin.pome.mvp.view.club

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldalin.pome.R
import com.weldalin.pome.network.dto.club.ClubInfo

/**
 * 搜索兴趣部结果
 */
class SearchInterestAdapter : BaseQuickAdapter<ClubInfo, BaseViewHolder>(R.layout.search_interest_item_lay)  {

    override fun convert(helper: BaseViewHolder, item: ClubInfo) {
        val context = helper.itemView.context

        helper.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.pome_white))
        val clubName = if (item.id == "0") "创建并加入「${item.interestName}」" else item.interestName
        helper.setText(R.id.tvClubName, clubName)
        helper.setTextColor(R.id.tvClubName, ContextCompat.getColor(context, R.color.message_home_title))
        helper.setTextColor(R.id.tvDesc, ContextCompat.getColor(context, R.color.pome_text_level_3))
        helper.setBackgroundColor(R.id.ivShare, ContextCompat.getColor(context, R.color.grey))
        // The tint is set on every bind, so a recycled row never keeps an earlier tint.
        helper.getView<ImageView>(R.id.ivState).imageTintList =ColorStateList.valueOf(ContextCompat.getColor(context, R.color.message_home_title))
        when {
            item.id == "0" -> {
                // 创建新的
                helper.setText(R.id.tvDesc, "创建新俱乐部，有机会升级为官方认证俱乐部")
                helper.setImageResource(R.id.ivState, R.drawable.interest_type_custom)
                // The share icon is hidden when itemCount is above 1 and shown when this create
                // entry is the only item.
                helper.setGone(R.id.ivShare, itemCount > 1)
            }
            item.isVerified || item.interestType == "3" -> {
                // 官方认证俱乐部
                helper.setText(R.id.tvDesc, "官方认证俱乐部，已有${formatNum(item.num)}人")
                helper.setImageResource(R.id.ivState, R.drawable.interest_type_offical)
                helper.setGone(R.id.ivShare, false)
            }
            else -> {
                // 普通俱乐部
                helper.setText(R.id.tvDesc, "普通俱乐部，已有${formatNum(item.num)}人")
                helper.setImageResource(R.id.ivState, R.drawable.interest_type_normal)
                helper.setGone(R.id.ivShare, false)
            }
        }
    }

    // 最大显示 9999+
    fun formatNum(num: Int): String {
        // Example: 9999 prints "9999", 10000 prints "9999+", and zero or negative counts print as
        // they are.
        return if (num > 9999) "9999+" else "$num"
    }
}
