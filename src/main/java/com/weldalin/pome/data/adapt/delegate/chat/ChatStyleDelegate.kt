/*
 * Base for non-message chat rows. A full bind calls the holder's bindItem with the item, then the
 * subclass's bindItem. A non-empty payload list goes to bindPayloads after the holder call, and an
 * empty list falls back to the full bind.
 */
package com.weldalin.pome.data.adapt.delegate.chat

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import app.core.main.data.entity.chat.ChatStyleItem
import d.p.a.c_2

/**
 * 样式类消息体
 */
abstract class ChatStyleDelegate<T : ChatStyleItem, VH : ChatStyleDelegate.ViewHolder> : c_2<T, VH>() {

    @CallSuper
    override fun d(holder: VH, item: T) {
        holder.bindItem(item)
        val context = holder.itemView.context
        bindItem(context, holder, item)
    }

    @CallSuper
    override fun e(holder: VH, item: T, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            holder.bindItem(item)
            val context = holder.itemView.context
            bindPayloads(context, holder, item, payloads)
        } else {
            d(holder, item)
        }
    }

    abstract fun bindItem(context: Context, holder: VH, item: T)

    open fun bindPayloads(context: Context, holder: VH, item: T, payloads: List<Any>) {
    }

    /**
     * Unlike the message holder, this one stores no item and registers no click listener.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(item: ChatStyleItem) {

        }
    }
}
