package app.post

import app.lifecycle3.RxPresenter

/**
 * 动态下的问答列表，分页
 */
abstract class BaseQuestionAnswerPresenter : RxPresenter() {

    abstract fun loadAnswers(postId: String, minId: String)
}
