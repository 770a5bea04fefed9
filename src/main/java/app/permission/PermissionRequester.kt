package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 一组运行时权限的申请器。须在 Fragment/Activity 创建时构造（注册结果回调）；
 * requestPermission(s) 设定要申请的权限，launch 发起系统申请。
 */
class PermissionRequester private constructor(
    caller: ActivityResultCaller,
    private val contextOf: () -> Context?,
    private val activityOf: () -> Activity?
) {
    constructor(fragment: Fragment) : this(fragment, { fragment.context }, { fragment.activity })
    constructor(activity: FragmentActivity) : this(activity, { activity }, { activity })

    private var permissions: Array<out String> = emptyArray()
    private var onResult: ((Boolean) -> Unit)? = null
    private val launcher = caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val callback = onResult
        onResult = null
        callback?.invoke(result.isNotEmpty() && result.values.all { it })
    }

    val context: Context? get() = contextOf()

    fun requestPermission(permission: String) {
        permissions = arrayOf(permission)
    }

    fun requestPermissions(vararg permissions: String) {
        this.permissions = permissions
    }

    /** 已设定的权限是否全部已授予。 */
    fun hasPermission(): Boolean {
        val context = contextOf() ?: return false
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    fun isGranted(): Boolean = hasPermission()

    /** 是否应向用户解释为何需要这些权限（用户拒绝过但未选择不再询问）。 */
    fun shouldShowRationale(): Boolean {
        val activity = activityOf() ?: return false
        return permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    fun launch(onResult: (Boolean) -> Unit) {
        this.onResult = onResult
        launcher.launch(permissions.map { it }.toTypedArray())
    }
}
