/*
 * Forwards a confirm dialog request, with its texts, button mode and both callbacks, to the host
 * bridge held by AppContextHolder and returns whatever Boolean the bridge reports.
 */
package app.dialog

import android.content.Context
import hybrid.AppContextHolder

object DialogHelper {
    @JvmStatic
    fun showDialog(
        context: Context,
        tag: String,
        title: String?,
        message: String?,
        negativeButton: String?,
        positiveButton: String,
        singleButton: Boolean,
        negativeAction: Runnable?,
        positiveAction: Runnable?
    ): Boolean {
        // When no host bridge is set, no dialog is requested and false is returned.
        return AppContextHolder.hostBridge?.showConfirmDialog(
            context,
            tag,
            title,
            message,
            negativeButton,
            positiveButton,
            singleButton,
            negativeAction,
            positiveAction
        ) ?: false
    }
}
