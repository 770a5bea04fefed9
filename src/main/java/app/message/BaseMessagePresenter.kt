package app.message

import app.lifecycle3.RxPresenter

/**
 * 消息首页的 Presenter：加载列表与刷新未读数。
 */
abstract class BaseMessagePresenter : RxPresenter() {
    abstract fun loadData(type: Int)

    abstract fun refreshUnread()
}
