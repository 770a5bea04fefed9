/*
 * Shows each emoji string of the list as the text of one grid cell.
 */
package com.weldalin.pome.chat.main.ui.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldalin.pome.chat.R

class MixChatEmojiAdapter(
    layoutResId: Int,
    data: List<String>
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.emoji_tv, item)
    }

}
