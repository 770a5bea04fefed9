package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import hybrid.AppContextHolder

/** 复制文本到系统剪贴板。 */
object ClipboardUtils {
    @JvmStatic
    fun copy(text: CharSequence?) {
        val manager = AppContextHolder.instance.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
