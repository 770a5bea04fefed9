package tag

import app.lifecycle3.RxPresenter

/**
 * 标签下的动态列表，分页
 */
abstract class BasePostListPresenter : RxPresenter() {

    abstract fun loadPosts(afterIndex: Int, tagName: String, lastId: String)
}
