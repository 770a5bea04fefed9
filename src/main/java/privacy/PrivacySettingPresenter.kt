package privacy

import app.lifecycle3.BadgeWearManagePresenter

/**
 * Presenter of PrivacySettingActivity.
 */
abstract class PrivacySettingPresenter : BadgeWearManagePresenter() {
    abstract fun setPrivacyFlag(target: String, value: Boolean)

    abstract fun setDynamicVisibleDays(days: Int)

    abstract fun setQaVisibleDays(days: Int)
}
