package event

/**
 * 用途：加入圈子通知
 */
data class EventClubJoined(
	val userCode: String,
	val clubId: String,
)
