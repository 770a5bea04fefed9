package common

import contact.ContactUsAction

/**
 * A screen that hosts contact-us rows.
 */
interface Navigable : ContactUsAction
