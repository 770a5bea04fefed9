package app.permission

import androidx.appcompat.app.AlertDialog

/**
 * 先说明用途再申请权限：已授予时直接 onGranted；否则弹出说明，确定后发起系统申请，
 * 结果为授予、拒绝（可再解释时 onRationale，否则首次为 onDenied、之后为 onBlocked）。
 */
object PermissionTips {
    fun requestWithTips(
        requester: PermissionRequester,
        message: String,
        onGranted: () -> Unit = {},
        onDenied: () -> Unit = {},
        onRationale: () -> Unit = {},
        onBlocked: () -> Unit = {},
        onDialogDismiss: () -> Unit = {},
        onDialogCancel: () -> Unit = {},
        onDialogOK: () -> Unit = {},
        onRuntimeRequested: () -> Unit = {}
    ) {
        if (requester.hasPermission()) {
            onGranted()
            return
        }
        val context = requester.context ?: return
        val hadRationale = requester.shouldShowRationale()
        AlertDialog.Builder(context)
            .setMessage(message)
            .setNegativeButton("取消") { _, _ ->
                onDialogCancel()
                onDenied()
            }
            .setPositiveButton("确定") { _, _ ->
                onDialogOK()
                onRuntimeRequested()
                requester.launch { granted ->
                    when {
                        granted -> onGranted()
                        requester.shouldShowRationale() -> onRationale()
                        hadRationale -> onBlocked()
                        else -> onDenied()
                    }
                }
            }
            .setOnDismissListener { onDialogDismiss() }
            .show()
    }
}
