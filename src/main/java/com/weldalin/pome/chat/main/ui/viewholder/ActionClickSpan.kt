/*
 * A clickable span for one action of a system message: a tap reads the action's target type and id
 * and passes the id to one callback of the listener chosen by that type, and the span's text is
 * drawn bold in the primary chat colour with no underline.
 */
package com.weldalin.pome.chat.main.ui.viewholder

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import chat.callback.MessageTransformCallback
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.model.message.MessageActionModel

class ActionClickSpan(
    private val action: MessageActionModel,
    private val listener: MessageTransformCallback?,
    private val holder: MixMsgSystemViewHolder
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Returns without any callback when the target, its type or its id is null.
        val type = action.target?.type ?: return
        val id = action.target?.id ?: return

        // Target types outside the listed ones do nothing, and "club_chat" only calls back when
        // the label equals that fixed string.
        when (type) {
            "avatar", "user" -> listener?.onTyping(id)
            "club" -> listener?.onMuted(id)
            "club_chat" -> {
                if (action.label == "开始群聊") {
                    listener?.onRemoved(id)
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The colour is read through the holder's context, so each span needs its holder.
        ds.color = holder.context.resources.getColor(R.color.chat_text_primary)
        ds.typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        ds.isUnderlineText = false
    }
}
