/*
 * Shows one blocked word as an item with a delete icon, and tapping the icon asks the
 * MailboxActionListener to delete that word. bind stores the word on the holder and displays it.
 * The click path reads that stored word, so a recycled holder deletes the word it currently shows.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import drawable.DrawableFactory
import mailbox.MailboxActionListener

/**
 * 邮箱屏蔽词 item，对应 item_sensitive_word.xml。
 */
class MailboxSensitiveWordDelegate(
    val action: MailboxActionListener
) : ItemViewDelegate<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Items routed to this delegate must be Strings.
        bind(holder as ViewHolder, item as String)
    }

    fun bind(holder: ViewHolder, item: String) {
        holder.item = item
        holder.textView.text = item
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sensitive_word, parent, false))
    }

    /**
     * The holder is itself a (View) -> Unit. The delete icon's listener calls invoke, which leads
     * to onItemClick.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        /**
         * bind sets this before the row is shown, so onItemClick can read it.
         */
        lateinit var item: String
        val textView: TextView = itemView.findViewById(R.id.textView)
        val deleteView: ImageView = itemView.findViewById(R.id.deleteView)

        init {
            // The background drawable is built once per holder, not on every bind.
            val drawable = DrawableFactory.instance.createStrokedWithRadius(
                Dimens.RADIUS,
                itemView.context.getColor(R.color.theme_3),
                Color.WHITE
            )
            itemView.background = drawable
            deleteView.setOnClickListener { invoke(it) }
        }

        fun onItemClick(v: View) {
            // A tap flagged by ClickGuard.isDoubleClick returns before any delete request is made.
            if (ClickGuard.isDoubleClick(v)) return
            action.deleteSensitiveWord(item)
        }

        override fun invoke(v: View) {
            onItemClick(v)
        }
    }
}
