/*
 * Shows a time row: f inflates item_chat_style_time, and bindItem writes item.time into it.
 */
package com.weldalin.pome.data.adapt.delegate.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syxj.R
import app.core.main.data.entity.chat.ChatTimeItem

/**
 * 时间
 */
class ChatStyleTimeDelegate : ChatStyleDelegate<ChatTimeItem, ChatStyleTimeDelegate.ViewHolder>() {

    override fun f(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_style_time, parent, false))
    }

    override fun bindItem(context: Context, holder: ViewHolder, item: ChatTimeItem) {
        holder.timeText.text = item.time
    }

    open class ViewHolder(itemView: View) : ChatStyleDelegate.ViewHolder(itemView) {
        /**
         * The layout's root view must itself be a TextView, because this cast throws
         * ClassCastException when the holder is created otherwise.
         */
        val timeText: TextView = itemView as TextView
    }
}
