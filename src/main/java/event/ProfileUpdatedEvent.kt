package event

/**
 * 用途：某个用户的资料已更新
 */
data class ProfileUpdatedEvent(val userId: String)
