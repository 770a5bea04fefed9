package presenter

import app.feed.QuestionAnswerItem
import callback.ApiCallback
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.model.QuestionCountUpdater

class QuestionDetailPresenterImpl : QuestionDetailPresenter() {

    override fun handleAction(questionVo: QuestionAnswerItem) {
        track(AppApiClient.appHttp.deleteQuestion(questionVo.data.code))
            .subscribe(AppApiClient.instance.wrapCallback(object : ApiCallback<Any?>() {
                override fun onSuccess(data: Any?) {
                    QuestionCountUpdater.INSTANCE.onQuestionRemoved()
                    if (isViewAttached) (view as QuestionDetailView).onDeleteResult(questionVo, null)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached) (view as QuestionDetailView).onDeleteResult(questionVo, info)
                }
            }))
    }

    override fun startChat(questionVo: QuestionAnswerItem) {
        track(AppApiClient.appHttp.inviteChat(questionVo.data.code, questionVo.getAnswerUserId()))
            .subscribe(AppApiClient.instance.wrapCallback(object : ApiCallback<Any?>() {
                override fun onSuccess(data: Any?) {
                    // 今天已邀请，底部按钮随之变为已发送
                    questionVo.data.todayChatInvited = true
                    if (isViewAttached) (view as QuestionDetailView).onLoadComplete(true)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached) (view as QuestionDetailView).onLoadComplete(false)
                }
            }))
    }
}
