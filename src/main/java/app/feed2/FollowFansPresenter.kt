package app.feed2

import app.lifecycle3.RxPresenter

/**
 * 关注/粉丝列表：按 lastId 分页加载。
 */
abstract class FollowFansPresenter : RxPresenter() {

    abstract fun loadPage(page: Int, lastId: String)
}
