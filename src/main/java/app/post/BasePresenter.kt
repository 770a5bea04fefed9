package app.post

import app.feed.CommentItem
import app.feed.CommentReplyItem
import app.lifecycle3.RxPresenter

/**
 * 评论详情：评论与回复的加载，删除评论或回复
 */
abstract class BasePresenter : RxPresenter() {

    abstract fun loadCommentThread(postCommentId: String)

    abstract fun loadMoreReplies(postCommentId: String, lastId: String)

    abstract fun fetchComment(item: CommentItem)

    abstract fun fetchReply(reply: CommentReplyItem)
}
