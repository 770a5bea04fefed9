package app.feed

import com.weldalin.pome.data.dto.RecommendedTagDto
import com.weldalin.pome.data.dto.UserDto

class RecommendedContent(
    val users: List<UserDto>,
    val tags: List<RecommendedTagDto> = listOf()
) : FeedItem {
    /**
     * Concatenates ids and tag names with no separator, so ids 1 and 23 hash the same as 12 and 3.
     */
    val contentHash: Int = (users.fold("") { h, u -> h + u.userId }
        + tags.fold("") { h, t -> h + t.tagName }).hashCode()
}
