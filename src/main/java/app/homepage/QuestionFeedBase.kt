package app.homepage

import app.content.ContentTimeFilterDateRange
import app.lifecycle3.RxPresenter

/**
 * 主页问答列表 Presenter 基类。
 */
abstract class QuestionFeedBase : RxPresenter() {

    abstract fun loadQuestions(userId: String, lastId: String, dateRange: ContentTimeFilterDateRange?, anchor: Int?)

    abstract fun resetPaging()

    open fun observeState(flag: Boolean): Any? = null
}
