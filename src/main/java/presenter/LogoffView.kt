package presenter

import app.lifecycle3.AdHost

/**
 * Screen of the log-off presenter.
 */
interface LogoffView : AdHost {
    /** error null: the account was logged off. */
    fun onLogoffSuccess(error: String?)

    fun showSuccess() = onLogoffSuccess(null)

    fun showError(message: String) = onLogoffSuccess(message)
}
