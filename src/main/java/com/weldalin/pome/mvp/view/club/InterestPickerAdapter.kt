/*
 * Binds one interest picker row: it sets the name, a fixed background and text color, and a lock
 * icon tinted with the text color, whose image depends on the item's state.
 */
package com.weldalin.pome.mvp.view.club

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldalin.pome.R
import com.weldalin.pome.network.dto.club.ClubInfo

class InterestPickerAdapter : BaseQuickAdapter<ClubInfo, BaseViewHolder>(R.layout.item_club_interest_picker) {

    override fun convert(helper: BaseViewHolder, item: ClubInfo) {
        val context = helper.itemView.context
        val itemColor = ContextCompat.getColor(context, R.color.pome_bg)
        val textColor = ContextCompat.getColor(context, R.color.textBlack)
        helper.itemView.setBackgroundColor(itemColor)
        helper.setText(R.id.tvInterestName, item.interestName)
        helper.setTextColor(R.id.tvInterestName, textColor)
        helper.getView<ImageView>(R.id.ivLock).imageTintList = ColorStateList.valueOf(textColor)
        // The checks run in order, so an item with id "0" always gets the plus icon even when
        // verified; otherwise verification or interest type "3" shows the selected icon, and
        // anything else shows the locked one.
        helper.setImageResource(R.id.ivLock, when {
            item.id == "0" -> R.drawable.ic_club_plus_circle
            item.isVerified || item.interestType == "3" -> R.drawable.ic_club_interest_selected
            else -> R.drawable.ic_club_interest_locked
        })
    }
}
