package presenter

import app.feed.QuestionAnswerItem
import app.lifecycle3.RxPresenter

/**
 * 问答详情列表的 Presenter：删除问答、邀请回答者私信。
 */
abstract class QuestionDetailPresenter : RxPresenter() {
    abstract fun handleAction(questionVo: QuestionAnswerItem)

    abstract fun startChat(questionVo: QuestionAnswerItem)
}
