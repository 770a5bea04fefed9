package app.comment

import callback.ApiCallback
import callback.ApiResult
import com.weldalin.pome.data.dto.MyCommentDto
import com.weldalin.pome.kit.api.AppApiClient

/**
 * 通过 AppHttp 加载“我的评论”并删除评论；结果只在界面仍在时交给界面。
 */
class CommentLoader : CommentPresenter() {

    override fun loadCommentsPage(sortOrder: Int, lastId: String) {
        bind(AppApiClient.getAppHttp().getMyComments(sortOrder, lastId, 20))
            .subscribe(AppApiClient.getInstance().toObserver(object : ApiCallback<List<MyCommentDto>>() {
                override fun onSuccess(data: List<MyCommentDto>) {
                    if (isAttached) (view as CommentView).showComments(lastId, data, null)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached) (view as CommentView).showComments(lastId, null, info)
                }
            }))
    }

    override fun loadComment(item: MyCommentDto) {
        bind(AppApiClient.getAppHttp().deleteComment(item.id))
            .subscribe(AppApiClient.getInstance().toObserver(object : ApiCallback<ApiResult?>() {
                override fun start() = showLoading()

                override fun stop() = hideLoading()

                override fun onSuccess(data: ApiResult?) {
                    if (isAttached) (view as CommentView).onDeleteSucceeded(item, null)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached) (view as CommentView).onDeleteSucceeded(item, info)
                }
            }))
    }
}
