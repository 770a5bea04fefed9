package app.badge

/** One page of gift recipients; a null nextCursor ends paging. */
data class SearchPage(val users: List<CurrentUserState>, val nextCursor: String?)
