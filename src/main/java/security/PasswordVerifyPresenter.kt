/*
 * Submits a password together with a code to the server. When the call emits a result, it marks
 * the session account as having a password before success reaches the view on the main thread.
 * Loading follows the callback's start and stop, and errors go to showVerifyError only while a
 * view is attached.
 */
package security

import account.SessionManager
import com.weldalin.pome.kit.api.AppApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import j3.ApiResult
import j3.Callback

class PasswordVerifyPresenter : BasePasswordPresenter() {

    override fun verifyPassword(password: String, code: String) {
        AppApiClient.appHttp.submitPassword(
            password,
            code
        )
            .wrapRequest()
            .doOnNext { markVerified(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.instance.createObserver(object : Callback<Any> {
                override fun onFailure(error: Throwable, info: String) {
                    if (isViewAttached()) {
                        view.showVerifyError(info)
                    }
                }

                override fun onSuccess(vo: Any) {
                    if (isViewAttached()) {
                        view.showSuccess()
                    }
                }

                override fun start() {
                    startLoading()
                }

                override fun stop() {
                    stopLoading()
                }
            }))
    }

    /**
     * Writes only when passwordSet is still false, so a repeated verification leaves the account
     * untouched.
     */
    private fun markVerified(result: ApiResult) {
        if (!SessionManager.currentAccount.passwordSet) {
            SessionManager.updateAccount({ it.passwordSet = true }, notify = false)
        }
    }
}
