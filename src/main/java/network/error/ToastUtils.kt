package network.error

import android.content.Context
import com.weldalin.pome.app.App
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.network.NetworkBridge
import com.weldalin.pome.network.core.CommonError

/**
 * 错误提示：普通提示走 ToastUtil，服务端 CommonError 按其 process 显示 Toast、弹窗或重新登录。
 */
object ToastUtils {

    @JvmStatic
    fun show(context: Context?, message: String?) = ToastUtil.show(context, message)

    @JvmStatic
    fun tip(context: Context?, message: String?) = ToastUtil.show(context, message)

    @JvmStatic
    fun showError(context: Context?, error: CommonError) {
        val ctx = context ?: NetworkBridge.currentActivity() ?: App.context
        when (error.process) {
            CommonError.TOAST -> ToastUtil.showError(ctx, error.message)
            CommonError.ALERT -> NetworkBridge.showAlertDialog(ctx, "common_error", error.title, error.message, null, "确定", true, null, null)
            CommonError.RELOGIN -> NetworkBridge.showDialog(ctx, error.code, error.title, error.message)
            else -> Unit
        }
    }
}
