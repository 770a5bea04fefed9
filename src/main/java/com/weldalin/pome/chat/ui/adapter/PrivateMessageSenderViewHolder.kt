/*
 * Gives PrivateMessageViewHolder the sent-message layout as senderBinding, taking the context from
 * the binding root. isSelfMessage always returns true because sentByMe is a fixed val.
 */
package com.weldalin.pome.chat.ui.adapter

import android.content.Context
import com.weldalin.pome.chat.databinding.MessagePrivateItemSenderBgBinding
import com.weldalin.pome.chat.ui.viewholder.privatemessage.PrivateMessageViewHolder

class PrivateMessageSenderViewHolder(senderBinding: MessagePrivateItemSenderBgBinding) : PrivateMessageViewHolder(senderBinding) {
    private val itemBinding = senderBinding
    
    override var senderBinding: MessagePrivateItemSenderBgBinding? = itemBinding
    
    override fun getContext(): Context = itemBinding.root.context
    
    val sentByMe = true
    
    override fun isSelfMessage(): Boolean {
        return sentByMe
    }
}
