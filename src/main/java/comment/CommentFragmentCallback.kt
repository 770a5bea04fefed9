package comment

import app.feed.CommentItem
import com.weldalin.pome.data.dto.UserDto

/**
 * 评论列表项交给页面的操作：更多菜单、回复评论
 */
interface CommentFragmentCallback {

    fun showCommentMenu(vo: CommentItem)

    fun showReplyDialog(commentId: String, user: UserDto)
}
