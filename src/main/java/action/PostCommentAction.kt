package action

import androidx.fragment.app.FragmentManager
import app.feed.CommentReplyItem
import com.weldalin.pome.data.dto.UserDto

/**
 * 评论详情页交给列表项的操作：回复评论或某个用户、删除评论、回复的菜单
 */
interface PostCommentAction {

    fun fragmentManager(): FragmentManager

    fun replyToComment()

    fun replyToUser(user: UserDto)

    fun fetchCurrentComment()

    fun showReplyMenu(reply: CommentReplyItem)
}
