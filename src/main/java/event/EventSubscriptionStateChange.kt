package event

/**
 * 用途：订阅状态变更通知
 */
data class EventSubscriptionStateChange(
	val targetUserId: String,
	val isSubscribed: Boolean
)
