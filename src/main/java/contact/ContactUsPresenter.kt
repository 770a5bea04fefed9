package contact

import app.lifecycle3.RxPresenter

/**
 * Presenter of ContactUsActivity: loads the contact entries.
 */
abstract class ContactUsPresenter : RxPresenter() {
    abstract fun loadData()
}
