/*
 * Gives PrivateMessageViewHolder the received-message layout as receiverBinding, taking the
 * context from the binding root. isSelfMessage reports the mutable highlighted flag, which starts
 * false.
 */
package com.weldalin.pome.chat.ui.adapter

import android.content.Context
import com.weldalin.pome.chat.databinding.MessagePrivateItemReceiverBgBinding
import com.weldalin.pome.chat.ui.viewholder.privatemessage.PrivateMessageViewHolder

class PrivateMessageReceiverViewHolder(receiverBinding: MessagePrivateItemReceiverBgBinding) : PrivateMessageViewHolder(receiverBinding) {
    private val itemBinding = receiverBinding
    
    override var receiverBinding: MessagePrivateItemReceiverBgBinding? = itemBinding
    
    override fun getContext(): Context = itemBinding.root.context
    
    var highlighted = false
    
    override fun isSelfMessage(): Boolean {
        return highlighted
    }
}
