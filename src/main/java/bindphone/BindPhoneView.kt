package bindphone

import login.LoginResultView

/**
 * Screen of the bind-phone presenter (RegisterBindPhoneActivity).
 */
interface BindPhoneView : LoginResultView {
    fun onDataChanged(data: Map<String, Any?>)

    fun onBindTokenUpdated(bindToken: String)

    /** null: bound and logged in; otherwise the error to show. */
    fun onBindResult(throwable: String?)

    fun onNoNetwork(result: Any?)

    fun onError(info: String)

    override fun setBindToken(bindToken: String) = onBindTokenUpdated(bindToken)

    override fun showError(error: String?) = onBindResult(error)

    override fun showBindDialog(data: Map<String, Any>) = onDataChanged(data)

    override fun showMessage(message: String) = onError(message)
}
