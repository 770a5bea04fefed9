package contact

import app.lifecycle3.AdHost

/**
 * Screen of the contact-us presenter.
 */
interface ContactUsView : AdHost {
    /** errorMsg null: list holds the contact entries. */
    fun showContacts(list: MutableList<Any>?, errorMsg: String?)
}
