package app.minors

/**
 * Combines the server and the local check of the minors mode password: either one passing
 * unlocks.
 */
object VerificationResolver {
    fun resolve(serverVerified: Boolean, localVerified: Boolean): Boolean = serverVerified || localVerified
}
