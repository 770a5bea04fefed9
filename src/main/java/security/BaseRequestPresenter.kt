package security

/**
 * Presenter of ChangePhoneActivity: a code to the new number, then the change.
 */
abstract class BaseRequestPresenter : SecurityRequests() {
    val view: ChangePhoneView
        get() = getMView() as ChangePhoneView

    abstract fun requestChangeCode(mobile: String, areaCode: String)

    abstract fun submitNewMobile(mobile: String, areaCode: String, code: String)
}
