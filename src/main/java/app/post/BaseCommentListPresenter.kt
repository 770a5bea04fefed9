package app.post

import app.feed.CommentItem
import app.lifecycle3.RxPresenter

/**
 * 动态的评论列表：分页加载（热门或最新）、删除评论
 */
abstract class BaseCommentListPresenter : RxPresenter() {

    abstract fun loadComments(postId: String, minId: String, hotOnly: Boolean)

    abstract fun fetchCommentDetail(vo: CommentItem)
}
