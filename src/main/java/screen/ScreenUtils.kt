package screen

import android.content.Context

/**
 * Size of the screen the app draws on.
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
