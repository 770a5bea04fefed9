package listener

import app.feed.RecommendedContent

/**
 * 推荐卡片（用户/标签）的操作：换一批标签、换一批用户、长按用户
 */
interface FollowAction {

    fun onMoreTags(vo: RecommendedContent)

    fun onMoreUsers(vo: RecommendedContent)

    fun onUserLongPress(userId: String)
}
