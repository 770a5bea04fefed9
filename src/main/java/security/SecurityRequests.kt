package security

import app.lifecycle3.RxPresenter
import io.reactivex.Observable

/**
 * Request helpers of the account-security presenters: requests run on IO and end with the screen.
 */
abstract class SecurityRequests : RxPresenter() {

    fun <T> Observable<T>.wrapRequest(): Observable<T> = bindLifecycle(this)

    fun startLoading() = showLoading()

    fun stopLoading() = hideLoading()
}
