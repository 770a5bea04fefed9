package app.post

import app.feed.QuestionAnswerItem
import app.lifecycle3.AdHost

/**
 * 动态下的问答列表：err 不为 null 时为失败
 */
interface QuestionView : AdHost {

    fun onQuestionsLoaded(minId: String, questions: List<QuestionAnswerItem>?, err: String?)
}
