package com.weldalin.pome.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.weldalin.pome.app.App

/**
 * 复制文字到剪贴板。
 */
object ClipboardHelper {

    /** 剪贴板里的文字，没有时为空 */
    @JvmStatic
    fun getText(): CharSequence {
        val clipboard = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text ?: ""
    }

    @JvmStatic
    fun copy(text: String?) {
        val clipboard = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text.orEmpty()))
    }

    /** MyCommentDelegate's name for copy. */
    @JvmStatic
    fun copyText(text: String?) = copy(text)
}
