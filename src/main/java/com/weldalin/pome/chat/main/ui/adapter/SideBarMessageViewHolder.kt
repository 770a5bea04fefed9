/*
 * A concrete sidebar row holder that hands its session-list binding to SideBarViewHolder, which
 * reaches every child view and its context through it.
 */
package com.weldalin.pome.chat.main.ui.adapter

import android.content.Context
import com.weldalin.pome.chat.databinding.SessionListItemBinding

class SideBarMessageViewHolder(private val messageBinding: SessionListItemBinding) : SideBarViewHolder(messageBinding) {
    override fun getContext(): Context {
        return getBinding().root.context
    }

    override fun getBinding(): SessionListItemBinding {
        return messageBinding
    }

}
