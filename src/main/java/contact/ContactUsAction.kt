package contact

/**
 * What a contact-us row asks of its host after copying an account.
 */
interface ContactUsAction {
    fun showToast(info: String)
}
