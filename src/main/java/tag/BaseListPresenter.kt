package tag

import app.lifecycle3.RxPresenter

/**
 * 关注的标签列表，分页
 */
abstract class BaseListPresenter : RxPresenter() {

    abstract fun loadMore(lastId: String)
}
