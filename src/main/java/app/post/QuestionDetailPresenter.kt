package app.post

import app.feed.PostItem
import callback.ApiCallback
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.PostNavigator
import task.AsyncTask

class QuestionDetailPresenter : BaseQuestionDetailPresenter() {

    override fun loadQuestion(postId: String) {
        object : AsyncTask<PostItem>() {
            override fun doInBackground(): PostItem = PostNavigator.toPostItem(AppApiClient.getAppHttp().getPost(postId))
        }.execute(object : AsyncTask.AsyncCallback<PostItem>() {
            override fun onSuccess(data: PostItem) {
                if (isViewAttached()) (view as PostDetailView).showPostDetail(data, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as PostDetailView).showPostDetail(null, info)
            }
        }, view)
    }

    override fun deletePost(postVo: PostItem) {
        AppApiClient.getAppHttp().deletePost(postVo.id).subscribe(AppApiClient.getInstance().createObserver(object : ApiCallback<Any?>() {
            override fun start() = showLoading()

            override fun stop() = hideLoading()

            override fun onSuccess(data: Any?) {
                if (isViewAttached()) (view as PostDetailView).onPostRemoved(postVo, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as PostDetailView).onPostRemoved(postVo, info)
            }
        }))
    }
}
