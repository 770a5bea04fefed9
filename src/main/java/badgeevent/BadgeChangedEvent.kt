package badgeevent

/** Posted on the event bus when a user's badges changed (bought, gifted, worn or taken off). */
data class BadgeChangedEvent(val userId: String)
