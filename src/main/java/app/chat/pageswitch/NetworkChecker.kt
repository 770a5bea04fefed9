/*
 * Guards network-dependent actions, using the foreground activity as context when one exists and
 * the application context otherwise. When offline, both entry points show the same error toast;
 * checkNetworkThen then skips the callback and checkNetwork returns false.
 */
package app.chat.pageswitch

import android.content.Context
import app.lifecycle.AppManager
import app.util.NetworkUtils
import com.weldalin.pome.network.core.CommonError
import network.error.ToastUtils
import hybrid.AppContextHolder

object NetworkChecker {
    fun checkNetworkThen(onResult: () -> Unit) {
        val context= AppManager.get().currentActivity?:AppContextHolder.instance.context
        if (NetworkUtils.isNetworkConnected(context)) {
            onResult()
        } else {
            showNoNetworkError(context)
        }
    }

    fun checkNetwork(): Boolean {
        val context= AppManager.get().currentActivity?:AppContextHolder.instance.context
        if (NetworkUtils.isNetworkConnected(context)) {
            return true
        }
        showNoNetworkError(context)
        return false
    }

    private fun showNoNetworkError(context: Context) {
        ToastUtils.showError(
            context,
            CommonError(10044L, "toast", null, "网络不可用")
        )
    }
}
