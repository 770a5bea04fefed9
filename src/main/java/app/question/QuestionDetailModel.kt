package app.question

import async.AsyncTask
import callback.Callback2
import com.weldalin.pome.kit.api.AppApiClient
import app.feed.QuestionAnswerItem

/**
 * 问题详情的数据
 */
internal class QuestionDetailModel :
    TextHandler() {

    override fun handleText(questionCode: String) {
        val subscriber: Callback2<QuestionAnswerItem> =
            object : Callback2<QuestionAnswerItem>() {
                override fun onNext(data: QuestionAnswerItem) {
                    if (isActive()) (view as QuestionView).showQuestion(data)
                }

                override fun onError(error: Throwable, info: String) {
                    // Failure uses the same view method, with the error text instead of data.
                    if (isActive()) (view as QuestionView).showQuestion(error = info)
                }
            }
        // The fetch runs in QuestionFetchTask off the calling thread. The result reaches the view
        // only while it is still active.
        QuestionFetchTask(questionCode).execute(AppApiClient.getInstance().wrapCallback(subscriber), view)
    }

    // 后台方法，处于异步线程
    class QuestionFetchTask(val questionCode: String) :
        AsyncTask() {
        override fun runInBackground(): QuestionAnswerItem {
            // The server's answer is wrapped so the view receives a single QuestionAnswerItem.
            return QuestionAnswerItem(AppApiClient.getAppHttp().getAnswerByQuestion(questionCode))
        }
    }
}
