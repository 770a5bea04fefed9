/*
 * Feed row that holds one comment reply DTO unchanged.
 */
package app.feed

import com.weldalin.pome.data.dto.post.PostCommentReplyDto

class CommentReplyItem(dto: PostCommentReplyDto) : FeedItem {
    val reply: PostCommentReplyDto = dto
}
