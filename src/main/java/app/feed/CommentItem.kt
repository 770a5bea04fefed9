/*
 * Feed row that holds one post comment DTO unchanged.
 */
package app.feed

import com.weldalin.pome.data.dto.post.PostCommentDto

class CommentItem(dto: PostCommentDto) : FeedItem {
    val comment: PostCommentDto = dto
}
