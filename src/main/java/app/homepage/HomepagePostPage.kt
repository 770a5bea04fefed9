package app.homepage

import app.feed.FeedItem

/** 主页动态分页结果。 */
data class HomepagePostPage(
        val requestCursor: String?,
        val nextCursor: String?,
        val hasMore: Boolean,
        val items: List<FeedItem>
)
