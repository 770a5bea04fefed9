package app.badge

/** The signed-in user, or a gift recipient, as the badge screens show them. */
data class CurrentUserState(
    val userId: String = "",
    val nickname: String = "",
    val avatar: String? = null
)
