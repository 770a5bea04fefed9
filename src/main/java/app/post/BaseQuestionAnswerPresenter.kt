package app.post

import app.lifecycle3.BadgeWearManagePresenter

/**
 * 动态下的问答列表，分页
 */
abstract class BaseQuestionAnswerPresenter : BadgeWearManagePresenter() {

    abstract fun loadAnswers(postId: String, minId: String)
}
