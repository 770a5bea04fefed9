/*
 * Fills each grid cell from a MixBarMoreItem: its title text, its icon drawable and whether the
 * icon view is enabled.
 */
package com.weldalin.pome.chat.main.ui.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldalin.pome.chat.R

class MixBarMoreAdapter(
    layoutResId: Int,
    data: MutableList<MixBarMoreItem>
) : BaseQuickAdapter<MixBarMoreItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MixBarMoreItem) {
        helper.setText(R.id.title_tv, item.title)
            .setImageDrawable(R.id.icon_iv, item.icon)
            .setEnabled(R.id.icon_iv, item.enabled)
    }
}
