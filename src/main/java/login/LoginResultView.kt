package login

import app.lifecycle3.AdHost

/**
 * What LoginModel reports to the screen of its presenter.
 */
interface LoginResultView : AdHost {
    /** The account has no phone yet: bind one with this token. */
    fun setBindToken(bindToken: String)

    /** null: logged in; otherwise the error to show. */
    fun showError(error: String?)

    /** A third-party account that must first be bound to a phone, with its log-in data. */
    fun showBindDialog(data: Map<String, Any>)

    fun showMessage(message: String)
}
