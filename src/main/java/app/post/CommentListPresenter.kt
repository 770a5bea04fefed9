package app.post

import app.feed.CommentItem
import callback.ApiCallback
import com.weldalin.pome.data.dto.post.PostCommentDto
import com.weldalin.pome.kit.api.AppApiClient
import task.AsyncTask

class CommentListPresenter : BaseCommentListPresenter() {

    override fun loadComments(postId: String, minId: String, hotOnly: Boolean) {
        object : AsyncTask<List<CommentItem>>() {
            override fun doInBackground(): List<CommentItem> =
                AppApiClient.getAppHttp().getPostComments(postId, minId, 10, if (hotOnly) "hot" else "newest")
                    .filterIsInstance<PostCommentDto>()
                    .map { CommentItem(it) }
        }.execute(object : AsyncTask.AsyncCallback<List<CommentItem>>() {
            override fun onSuccess(data: List<CommentItem>) {
                if (isViewAttached()) (view as CommentView).onCommentsLoaded(minId, data, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as CommentView).onCommentsLoaded(minId, null, info)
            }
        }, view)
    }

    /** 删除评论 */
    override fun fetchCommentDetail(vo: CommentItem) {
        AppApiClient.getAppHttp().deleteComment(vo.comment.id).subscribe(AppApiClient.getInstance().createObserver(object : ApiCallback<Any?>() {
            override fun start() = showLoading()

            override fun stop() = hideLoading()

            override fun onSuccess(data: Any?) {
                if (isViewAttached()) (view as CommentView).addComment(vo, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as CommentView).addComment(vo, info)
            }
        }))
    }
}
