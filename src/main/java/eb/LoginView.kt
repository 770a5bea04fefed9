package eb

import login.LoginResultView

/**
 * Screen of the log-in presenter (LoginActivity).
 */
interface LoginView : LoginResultView {
    fun showInfo(info: String)

    fun onNetworkError(parameter: Any?)

    /** null: logged in; otherwise the error to show. */
    fun onAuthResult(errorString: String?)

    fun onNeedBindPhone(bindToken: String)

    fun onRegisterBindRequired(data: Map<String, Any>)

    override fun setBindToken(bindToken: String) = onNeedBindPhone(bindToken)

    override fun showError(error: String?) = onAuthResult(error)

    override fun showBindDialog(data: Map<String, Any>) = onRegisterBindRequired(data)

    override fun showMessage(message: String) = showInfo(message)
}
