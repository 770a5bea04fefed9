/*
 * Confirming calls onConfirm directly and synchronously, showing nothing.
 */
package com.weldalin.pome.chat.todo

import android.content.Context

object ConfirmDialogHelper {
    fun confirm(context: Context?, actionText: String, onConfirm: () -> Unit) = onConfirm()
}
