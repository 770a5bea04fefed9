package privacy

import app.lifecycle3.AdHost

/**
 * Screen of the privacy settings presenter.
 */
interface PrivacySettingView : AdHost {
    /** errorMsg null: target was saved and the account holds the new value. */
    fun onSettingUpdated(target: String, errorMsg: String?)
}
