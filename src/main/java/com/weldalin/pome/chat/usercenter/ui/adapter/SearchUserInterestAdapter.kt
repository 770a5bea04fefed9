package com.weldalin.pome.chat.usercenter.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldalin.pome.chat.R
import com.weldalin.pome.network.dto.club.ClubInfo

class SearchUserInterestAdapter(var clubInfo: ClubInfo?) :
      BaseQuickAdapter<ClubInfo, BaseViewHolder>(R.layout.search_user_interest_item_lay) {


    override fun convert(helper: BaseViewHolder, item: ClubInfo) {
        val textView = helper.setText(R.id.mTagTv,item.interestName)
            .getView<TextView>(R.id.mTagTv)
        if ("3" == item.interestType) {
            val drawable = mContext.resources.getDrawable(R.drawable.interest_type_offical_grey)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
        } else if ("4" == item.interestType) {
            val drawable = mContext.resources.getDrawable(R.drawable.search_user_tag_other)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
        }else{
            textView.setCompoundDrawables(null, null, null, null)
        }


        if (clubInfo != null) {
            val select = clubInfo?.clubId!=null&&item.clubId == clubInfo?.clubId
            helper.getView<FrameLayout>(R.id.mTagLay).isSelected = select
        } else {
            helper.getView<FrameLayout>(R.id.mTagLay).isSelected = false
        }
    }
}
