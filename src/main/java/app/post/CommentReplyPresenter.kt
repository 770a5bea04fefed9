package app.post

import app.feed.CommentItem
import app.feed.CommentReplyItem
import callback.ApiCallback
import com.weldalin.pome.data.dto.post.PostCommentReplyDto
import com.weldalin.pome.kit.api.AppApiClient
import task.AsyncTask

class CommentReplyPresenter : BasePresenter() {

    /** 评论本身在前，随后是第一页回复 */
    override fun loadCommentThread(postCommentId: String) {
        object : AsyncTask<List<Any>>() {
            override fun doInBackground(): List<Any> {
                val comment = CommentItem(AppApiClient.getAppHttp().getPostComment(postCommentId))
                return listOf<Any>(comment) + replies(postCommentId, "0")
            }
        }.execute(object : AsyncTask.AsyncCallback<List<Any>>() {
            override fun onSuccess(data: List<Any>) {
                if (isViewAttached()) (view as PostCommentView).onCommentsFetched(data, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as PostCommentView).onCommentsFetched(null, info)
            }
        }, view)
    }

    override fun loadMoreReplies(postCommentId: String, lastId: String) {
        object : AsyncTask<List<Any>>() {
            override fun doInBackground(): List<Any> = replies(postCommentId, lastId)
        }.execute(object : AsyncTask.AsyncCallback<List<Any>>() {
            override fun onSuccess(data: List<Any>) {
                if (isViewAttached()) (view as PostCommentView).onPageLoaded(lastId, data, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as PostCommentView).onPageLoaded(lastId, null, info)
            }
        }, view)
    }

    /** 删除评论 */
    override fun fetchComment(item: CommentItem) {
        AppApiClient.getAppHttp().deleteComment(item.comment.id).subscribe(AppApiClient.getInstance().createObserver(object : ApiCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                if (isViewAttached()) (view as PostCommentView).onError(null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as PostCommentView).onError(info)
            }
        }))
    }

    /** 删除回复 */
    override fun fetchReply(reply: CommentReplyItem) {
        AppApiClient.getAppHttp().deleteComment(reply.reply.id).subscribe(AppApiClient.getInstance().createObserver(object : ApiCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                if (isViewAttached()) (view as PostCommentView).onReplyRemoved(reply, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as PostCommentView).onReplyRemoved(reply, info)
            }
        }))
    }

    private fun replies(postCommentId: String, lastId: String): List<Any> =
        AppApiClient.getAppHttp().getCommentReplies(postCommentId, lastId, 10)
            .filterIsInstance<PostCommentReplyDto>()
            .map { CommentReplyItem(it) }
}
