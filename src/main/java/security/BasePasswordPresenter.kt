package security

/**
 * Presenter of FillPasswordActivity: sets the log-in password with a verified SMS code.
 */
abstract class BasePasswordPresenter : SecurityRequests() {
    val view: FillPasswordView
        get() = getMView() as FillPasswordView

    abstract fun verifyPassword(password: String, code: String)
}
