/*
 * Binds one system notice row, showing the sender's avatar, the notice content and the relative
 * time. Tapping the row opens SystemNoticeDetailActivity for that notice. onBindViewHolder stores
 * the item on the holder, and the holder's click handler reads it back to find the notice id.
 * Repeated clicks that ClickGuard reports as a double click are ignored.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.mvp.view.zone.notice.SystemNoticeDetailActivity
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.RelativeTimeUtil
import app.feed.SystemNoticeItem
import image.ImageLoader2

class SystemNoticeDelegate : ItemViewDelegate<SystemNoticeItem, SystemNoticeDelegate.ViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_system_notice, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SystemNoticeItem) {
        val context = holder.itemView.context
        // The text color is set again on every bind, so a recycled holder always gets level-1
        // text.
        holder.contentView.setTextColor(context.getColor(R.color.pome_text_level_1))
        // Stored so that handleClick can find the notice id of the row that was tapped.
        holder.item = item
        ImageLoader2.loadAvatar(context, holder.avatarView, item.notice.avatar)
        holder.contentView.text = item.notice.content
        holder.timeView.text = RelativeTimeUtil.formatRecentTime(item.notice.time)
    }

    /*==== ViewHolder ====*/
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        /**
         * This is assigned on every bind. A click that arrived before the first bind would find it
         * uninitialized.
         */
        lateinit var item: SystemNoticeItem

        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val contentView: TextView = itemView.findViewById(R.id.content)
        val timeView: TextView = itemView.findViewById(R.id.time)

        init {
            itemView.setOnClickListener { handleClick(it) }
        }

        override fun invoke(v: View) {
            handleClick(v)
        }

        fun handleClick(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            val context = itemView.context
            // The detail screen receives the fixed first argument "1" and the notice's id.
            SystemNoticeDetailActivity.start(context, "1", item.notice.id)
        }
    }
}
