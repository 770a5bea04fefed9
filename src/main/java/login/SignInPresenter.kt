package login

import app.lifecycle3.RxPresenter

/**
 * Base of the log-in, bind-phone and auth-code presenters: what LoginModel needs from them.
 */
abstract class SignInPresenter : RxPresenter() {

    /** The attached screen, null once it is gone. */
    val view: LoginResultView?
        get() = getMView() as? LoginResultView


}
