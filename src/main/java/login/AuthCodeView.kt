package login

import app.lifecycle3.AdHost

/**
 * Screen of AuthCodePresenter.
 */
interface AuthCodeView : AdHost {
    fun showSentMobile(mobile: String?)

    fun showSendError(mobile: String, info: String)

    fun showVerifySuccess(mobile: String?, code: String)

    fun showVerifyError(mobile: String, code: String, info: String)
}
