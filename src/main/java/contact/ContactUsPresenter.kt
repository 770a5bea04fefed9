package contact

import app.lifecycle3.BadgeWearManagePresenter

/**
 * Presenter of ContactUsActivity: loads the contact entries.
 */
abstract class ContactUsPresenter : BadgeWearManagePresenter() {
    abstract fun loadData()
}
