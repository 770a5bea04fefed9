/*
 * Gives PrivateMessageViewHolder the system-message layout as systemBinding, taking the context
 * from the binding root. isSelfMessage reports the mutable highlighted flag, which starts false.
 */
package com.weldalin.pome.chat.ui.adapter

import android.content.Context
import com.weldalin.pome.chat.databinding.MessagePrivateItemSystemBinding
import com.weldalin.pome.chat.ui.viewholder.privatemessage.PrivateMessageViewHolder

class PrivateMessageSystemViewHolder(systemBinding: MessagePrivateItemSystemBinding) : PrivateMessageViewHolder(systemBinding) {
    private val itemBinding = systemBinding
    
    override var systemBinding: MessagePrivateItemSystemBinding? = itemBinding
    
    override fun getContext(): Context = itemBinding.root.context
    
    var highlighted = false
    
    override fun isSelfMessage(): Boolean {
        return highlighted
    }
}
