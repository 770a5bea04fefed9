package search.presenter

import app.lifecycle3.RxPresenter

/**
 * 搜索结果中的用户，分页
 */
abstract class BaseUserPresenter : RxPresenter() {

    abstract fun searchUsers(content: String, lastId: String)
}
