package app.presenter

import api.ApiResult
import api.Callback2
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.QuestionCountUpdater

class QuestionDetailPresenter : BasePresenter() {

    /**
     * The result is ignored. This only has the signature doOnNext needs as a method reference.
     */
    private fun clearQuestionCache(result: ApiResult) {
        QuestionCountUpdater.onReplyAdded()
    }

    override fun loadQuestion(questionCode: String) {
        // doOnNext runs before the subscriber's onNext, so the reply count is updated before the
        // view is told to show the question.
        bindLifecycle(wrap(AppApiClient.getAppHttp().getQuestion(questionCode)))
            .doOnNext(::clearQuestionCache)
            .subscribe(AppApiClient.getInstance().withCallback2(object : Callback2<ApiResult> {
                override fun onNext(result: ApiResult) {
                    handleResult(result)
                }

                override fun onError(e: Throwable, message: String) {
                    if (isAttached) view.showError(message)
                }

                override fun onApiError(exception: ApiException): Boolean {
                    // Codes 404 and 1501 are handled here and return false. Every other code falls
                    // through to the default handling from super.
                    when (exception.code) {
                        404 -> {
                            if (isAttached) view.showError("问题不存在或被删除")
                            return false
                        }
                        1501 -> {
                            if (isAttached) view.showForbidden()
                            return false
                        }
                    }
                    return super.onApiError(exception)
                }

                private fun handleResult(optional: ApiResult) {
                    if (isAttached) view.showQuestion()
                }
            }))
    }
}
