package permission

import androidx.appcompat.app.AlertDialog
import app.permission.PermissionRequester

/** 权限被拒后的说明弹窗，提供“去设置”入口。 */
fun PermissionRequester.showPermissionTips(message: String, onOpenSettings: () -> Unit) {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setMessage(message)
        .setNegativeButton("取消", null)
        .setPositiveButton("去设置") { _, _ -> onOpenSettings() }
        .show()
}
