package security

import app.lifecycle3.AdHost

/**
 * Screen of the change-phone presenter.
 */
interface ChangePhoneView : AdHost {
    /** errmsg null: the code was sent to mobile. */
    fun sendCode(mobile: String, errmsg: String?)

    /** error null: the phone was changed. */
    fun onPhoneChanged(error: String?)

    fun showMobile(mobile: String) = sendCode(mobile, null)

    fun showCodeError(mobile: String, info: String) = sendCode(mobile, info)

    fun showSuccess() = onPhoneChanged(null)

    fun showSubmitError(info: String) = onPhoneChanged(info)
}
