package security

import app.lifecycle3.AdHost

/**
 * Screen of the password presenter.
 */
interface FillPasswordView : AdHost {
    /** error null: the password was set. */
    fun onPasswordSet(error: String?)

    fun showSuccess() = onPasswordSet(null)

    fun showVerifyError(info: String) = onPasswordSet(info)
}
