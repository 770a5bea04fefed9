package app.post

import app.feed.QuestionAnswerItem
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.kit.api.AppApiClient
import task.AsyncTask

class QuestionAnswerPresenter : BaseQuestionAnswerPresenter() {

    override fun loadAnswers(postId: String, minId: String) {
        object : AsyncTask<List<QuestionAnswerItem>>() {
            override fun doInBackground(): List<QuestionAnswerItem> =
                AppApiClient.getAppHttp().getPostList(postId, minId, 10)
                    .filterIsInstance<QuestionAnswerDto>()
                    .map { QuestionAnswerItem(it) }
        }.execute(object : AsyncTask.AsyncCallback<List<QuestionAnswerItem>>() {
            override fun onSuccess(data: List<QuestionAnswerItem>) {
                if (isViewAttached()) (view as QuestionView).onQuestionsLoaded(minId, data, null)
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) (view as QuestionView).onQuestionsLoaded(minId, null, info)
            }
        }, view)
    }
}
