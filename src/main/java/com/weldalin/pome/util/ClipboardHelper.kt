package com.weldalin.pome.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.weldalin.pome.app.App

/**
 * 复制文字到剪贴板。
 */
object ClipboardHelper {

    @JvmStatic
    fun copy(text: String?) {
        val clipboard = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text.orEmpty()))
    }
}
