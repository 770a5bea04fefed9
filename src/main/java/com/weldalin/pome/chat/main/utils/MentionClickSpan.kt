/*
 * Makes mention text tappable. A tap opens a private chat with the stored user id, unless that id
 * is blank, and the span keeps the text free of an underline.
 */
package com.weldalin.pome.chat.main.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.chat.support.MainPageJumpManager

/**
 * 移动端@ 高亮，点击
 */
class MentionClickSpan(private val userId: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (!userId.isNullOrBlank()) {
            MainPageJumpManager.openPrivateChat(widget.context, userId)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
