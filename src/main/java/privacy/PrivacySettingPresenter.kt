package privacy

import app.lifecycle3.RxPresenter

/**
 * Presenter of PrivacySettingActivity.
 */
abstract class PrivacySettingPresenter : RxPresenter() {
    abstract fun setPrivacyFlag(target: String, value: Boolean)

    abstract fun setDynamicVisibleDays(days: Int)

    abstract fun setQaVisibleDays(days: Int)
}
