/*
 * Lists blocked tags by name, each with an action button. Tapping the button, unless ClickGuard
 * reports a double click, opens a confirmation dialog in the MoreTagView's child fragment manager.
 * Only a confirm passes the bound TagDto to onTagSelected.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.zone.setting.more.MoreTagView
import com.weldalin.pome.util.ViewUtil as ClickGuard

class BlockTagDelegate(val action: MoreTagView) : ItemViewDelegate<TagDto, BlockTagDelegate.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_block_tag, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TagDto) {
        holder.bind(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Set in bind and read when the dialog is confirmed, so the callback gets the tag bound to
         * this holder at that moment.
         */
        lateinit var item: TagDto
        val titleView: TextView = itemView.findViewById(R.id.title)
        private val actionView: TextView = itemView.findViewById(R.id.action)

        init {
            // Only the action view listens for clicks; taps on the title or row do nothing.
            actionView.setOnClickListener(this)
        }

        fun bind(item: TagDto) {
            this.item = item
            titleView.text = item.tagName
        }

        override fun onClick(view: View) {
            // Returns early on a reported double click, so one tap opens one dialog.
            if (ClickGuard.isDoubleClick(view)) return

            ConfirmDialog.newInstanceWithButtons(
                "解除屏蔽",
                "解除屏蔽后，含有该标签的内容将重新展示在广场、其它标签主页等页面中",
                "取消",
                "解除",
                true
            ).setListener { _, isOk ->
                if (isOk) {
                    action.onTagSelected(item)
                }
            }.show(action.obtainChildFragmentManager())
        }
    }
}
