package app.comment

import app.lifecycle3.AdHost
import com.weldalin.pome.data.dto.MyCommentDto

/**
 * 我的评论：lastId 对应请求的那一页；msg 非空表示失败。
 */
interface CommentView : AdHost {

    fun showComments(lastId: String, comments: List<MyCommentDto>?, msg: String?)

    fun onDeleteSucceeded(dto: MyCommentDto, msg: String?)
}
