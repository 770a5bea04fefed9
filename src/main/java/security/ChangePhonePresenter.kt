/*
 * Drives a phone-number change in two steps. requestChangeCode asks the server to send a
 * verification code to the new number. submitNewMobile then sends the number with that code. Both
 * calls subscribe through AppApiClient's observer, whose start and stop callbacks turn the loading
 * indicator on and off. Outcomes reach the view only while it is attached. After a successful
 * change, the new number is stored in the session account before the result is moved to the main
 * thread.
 */
package security

import account.SessionManager
import com.weldalin.pome.data.dto.MobileDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.kit.api.AppApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import j3.ApiResult
import j3.Callback

class ChangePhonePresenter : BaseRequestPresenter() {

    /**
     * Requests the code with AuthCodeType.CHANGE_PHONE_NEW. On failure the view gets the number as
     * typed plus the error text. On success it shows the mobile returned by the server.
     */
    override fun requestChangeCode(mobile: String, areaCode: String) {
        AppApiClient.appHttp.sendAuthCode(
            AuthCodeType.CHANGE_PHONE_NEW,
            mobile,
            areaCode
        )
            .wrapRequest()
            .subscribe(AppApiClient.instance.createObserver(object : Callback<MobileDto> {
                override fun onFailure(error: Throwable, info: String) {
                    if (isViewAttached()) {
                        view.showCodeError(mobile, info)
                    }
                }

                override fun onSuccess(o: MobileDto) {
                    if (isViewAttached()) {
                        view.showMobile(o.mobile)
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
     * The code must come from an earlier requestChangeCode for the same number and area code.
     */
    override fun submitNewMobile(mobile: String, areaCode: String, code: String) {
        AppApiClient.appHttp.changeMobile(
            mobile,
            areaCode,
            code
        )
            .wrapRequest()
            .doOnNext { saveMobile(mobile, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.instance.createObserver(object : Callback<Any> {
                override fun onFailure(error: Throwable, info: String) {
                    if (isViewAttached()) {
                        view.showSubmitError(info)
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
     * Called from doOnNext, so the account is updated before observeOn hands the result to the
     * view. notify = false changes only the mobile field without notifying listeners.
     */
    private fun saveMobile(mobile: String, result: ApiResult) {
        SessionManager.updateAccount({ it.mobile = mobile }, notify = false)
    }
}
