/*
 * Base for chat message row delegates. A full bind stores the item and the shared action in the
 * holder, runs the holder's bindExtra hook, then the subclass's bindItem. With a non-empty payload
 * list only the item is refreshed and bindPayloads runs; an empty list falls back to the full
 * bind. The holder listens for clicks on its row and sends clicks from any other view it is
 * registered on to onChildClick.
 */
package com.weldalin.pome.data.adapt.delegate.chat

import android.content.Context
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import app.core.main.data.entity.chat.ChatMessage
import app.core.main.ui.widget.keyboard.KeyboardListener
import app.core.main.util.ViewUtils
import d.p.a.c_2

abstract class ChatMessageDelegate<T : ChatMessage, VH : ChatMessageDelegate.ViewHolder<T>>(
    val action: ChatMessageAction
) : c_2<T, VH>() {

    @CallSuper
    override fun d(holder: VH, item: T) {
        val context = holder.itemView.context
        // These lateinit fields are read by bindExtra and by holder click code, so they must be
        // set first; reading them before the first bind throws.
        holder.item = item
        holder.action = action
        holder.bindExtra()
        bindItem(context, holder, item)
    }

    @CallSuper
    override fun e(holder: VH, item: T, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            holder.item = item
            val context = holder.itemView.context
            bindPayloads(context, holder, item, payloads)
        } else {
            d(holder, item)
        }
    }

    abstract fun bindItem(context: Context, holder: VH, item: T)

    open fun bindPayloads(context: Context, holder: VH, item: T, payloads: List<Any>) {
    }

    open class ViewHolder<T : ChatMessage>(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        lateinit var item: T
        lateinit var action: ChatMessageAction

        init {
            itemView.setOnClickListener(this)
        }

        @CallSuper
        override fun onClick(v: View) {
            if (ViewUtils.isFastClick(v)) return
            if (v == itemView) {
                // 消息布局点击
            } else {
                onChildClick(v)
            }
        }

        @CallSuper
        open fun onChildClick(v: View) {
        }

        open fun bindExtra() {
        }
    }

    interface ChatMessageAction : KeyboardListener {

        fun onMessageAction(message: ChatMessage)
    }
}
