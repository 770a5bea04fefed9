/*
 * Loads a question's answer data on a background task and hands it to a QuestionView. handleText
 * starts a QuestionFetchTask, which wraps the API response in a QuestionAnswerItem. The callback
 * calls showQuestion with the data or with an error message, and only while the view is attached.
 */
package app.question

import task.AsyncTask
import callback.ApiCallback
import com.weldalin.pome.kit.api.AppApiClient
import app.feed.QuestionAnswerItem

/**
 * 问题详情的数据
 */
internal class QuestionDetailModel :
    TextHandler() {

    override fun handleText(questionCode: String) {
        val subscriber: ApiCallback<QuestionAnswerItem> =
            object : ApiCallback<QuestionAnswerItem>() {
                override fun onNext(data: QuestionAnswerItem) {
                    if (isViewAttached) (view as QuestionView).showQuestion(data, null)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached) (view as QuestionView).showQuestion(null, info)
                }
            }
        QuestionFetchTask(questionCode).execute(AppApiClient.getInstance().wrapCallback(subscriber), view)
    }

    // 后台方法，处于异步线程
    class QuestionFetchTask(val questionCode: String) :
        AsyncTask<QuestionAnswerItem>() {
        override fun doInBackground(): QuestionAnswerItem {
            // Runs on the task's background thread, so this network call blocks only that thread.
            return QuestionAnswerItem(AppApiClient.getAppHttp().getAnswerByQuestion(questionCode))
        }
    }
}
