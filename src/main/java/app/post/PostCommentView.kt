package app.post

import app.feed.CommentReplyItem
import app.lifecycle3.AdHost

/**
 * 评论相关页面：发表评论的结果；评论详情（评论及其回复的加载、回复删除、评论删除）。
 * 每个页面只实现自己用到的回调；error 不为 null 时为失败。
 */
interface PostCommentView : AdHost {

    fun onCommentSuccess(error: String?) {}

    fun onCommentsFetched(comment: List<Any>?, error: String?) {}

    fun onPageLoaded(lastId: String, list: List<Any>?, error: String?) {}

    fun onReplyRemoved(comment: CommentReplyItem, error: String?) {}

    /** 评论已删除（error 为 null）或删除失败 */
    fun onError(error: String?) {}
}
