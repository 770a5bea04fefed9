package app.chat.pageswitch

import android.content.Context

object TextHelper {
    /**
     * For example, null gives "" and "abc" gives "abc". The context is not used.
     */
    fun nullToEmpty(context: Context, text: String?): String = text.orEmpty()

    // Always yields an empty string, whatever the text is.
    @Suppress("UNUSED_PARAMETER")
    fun formatEmpty(context: Context, text: String?): String {
        return ""
    }

}
