package ui

import contact.ContactUsAction

/**
 * A popup that hosts contact-us rows and shows their toasts.
 */
interface ToastHost : ContactUsAction
