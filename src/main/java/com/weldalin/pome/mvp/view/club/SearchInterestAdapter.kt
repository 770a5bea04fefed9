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
class SearchInterestAdapter : BaseQuickAdapter<ClubInfo, BaseViewHolder>(2131559204)  {

    override fun convert(helper: BaseViewHolder, item: ClubInfo) {
        val context = helper.itemView.context

        helper.itemView.setBackgroundColor(ContextCompat.getColor(context, 2131100476))
        // An id of "0" marks the entry offered for creating a new club, not an existing one.
        val clubName = if (item.id == "0") "创建并加入「${item.interestName}」" else item.interestName
        helper.setText(R.id.tvClubName, clubName)
        helper.setTextColor(R.id.tvClubName, ContextCompat.getColor(context, 2131100323))
        helper.setTextColor(R.id.tvDesc, ContextCompat.getColor(context, 2131100318))
        helper.setBackgroundColor(R.id.ivShare, ContextCompat.getColor(context, 2131099758))
        helper.getView<ImageView>(R.id.ivState).imageTintList =ColorStateList.valueOf(ContextCompat.getColor(context, 2131100323))
        when {
            item.id == "0" -> {
                // 创建新的
                helper.setText(R.id.tvDesc, "创建新俱乐部，有机会升级为官方认证俱乐部")
                helper.setImageResource(R.id.ivState, 2131231530)
                // The share icon shows on the create entry only when other results are also
                // listed.
                helper.setGone(R.id.ivShare, itemCount > 1)
            }
            // Create is checked first, so an id of "0" never shows as verified even if flagged.
            item.isVerified || item.interestType == "3" -> {
                // 官方认证俱乐部
                helper.setText(R.id.tvDesc, "官方认证俱乐部，已有${formatNum(item.num)}人")
                helper.setImageResource(R.id.ivState, 2131231532)
                helper.setGone(R.id.ivShare, false)
            }
            else -> {
                // 普通俱乐部
                helper.setText(R.id.tvDesc, "普通俱乐部，已有${formatNum(item.num)}人")
                helper.setImageResource(R.id.ivState, 2131231531)
                helper.setGone(R.id.ivShare, false)
            }
        }
    }

    // 最大显示 9999+
    fun formatNum(num: Int): String {
        return if (num > 9999) "9999+" else "$num"
    }
}
