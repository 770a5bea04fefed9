package app.post

import app.feed.CommentItem
import app.lifecycle3.AdHost

/**
 * 动态的评论列表：一页评论加载完成，评论删除；err 不为 null 时为失败
 */
interface CommentView : AdHost {

    fun onCommentsLoaded(minId: String, comments: List<CommentItem>?, err: String?)

    fun addComment(vo: CommentItem, err: String?)
}
