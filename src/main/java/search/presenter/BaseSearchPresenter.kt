package search.presenter

import app.lifecycle3.RxPresenter

/**
 * 搜索页：按关键词查询各类结果数量
 */
abstract class BaseSearchPresenter : RxPresenter() {

    abstract fun countSearch(content: String)
}
