/*
 * Binds a question by code through the app HTTP API and reports the outcome to a QuestionView. On
 * success, the question count updater is told a reply was added, and then the view receives
 * onBindResult(null). Failures give the view an error message.
 */
package app.presenter

import callback.ApiCallback
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.QuestionCountUpdater

class QuestionDetailPresenter : BasePresenter() {

    private fun clearQuestionCache(result: Any?) {
        QuestionCountUpdater.INSTANCE.onReplyAdded()
    }

    override fun loadQuestion(questionCode: String) {
        // doOnNext runs before the subscriber's onNext, so the count update happens even when no
        // view is attached.
        bindLifecycle(wrap(AppApiClient.getAppHttp().bindQuestion(questionCode)))
            .doOnNext(::clearQuestionCache)
            .subscribe(AppApiClient.getInstance().withCallback(object : ApiCallback<Any?>() {
                override fun onNext(result: Any?) {
                    handleResult(result)
                }

                override fun onError(e: Throwable, message: String) {
                    if (isViewAttached) (view as QuestionView).onBindResult(message)
                }

                // Codes 404 and 1501 each get their own view reaction and return false. Any other
                // code goes to onError with the text from AppApiClient.Callbacks.messageOf and
                // returns true.
                fun onApiError(exception: ApiException): Boolean {
                    when (exception.code) {
                        404 -> {
                            if (isViewAttached) (view as QuestionView).onBindResult("问题不存在或被删除")
                            return false
                        }
                        1501 -> {
                            if (isViewAttached) (view as QuestionView).showTordaTor()
                            return false
                        }
                    }
                    onError(exception, AppApiClient.Callbacks.messageOf(exception))
                    return true
                }

                private fun handleResult(optional: Any?) {
                    if (isViewAttached) (view as QuestionView).onBindResult(null)
                }
            }))
    }
}
