package search.presenter

import app.lifecycle3.RxPresenter

/**
 * 搜索结果中的标签，分页
 */
abstract class BaseTagPresenter : RxPresenter() {

    abstract fun searchTags(content: String, lastId: String)
}
