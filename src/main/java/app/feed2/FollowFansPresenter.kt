package app.feed2

import app.lifecycle3.BadgeWearManagePresenter

/**
 * 关注/粉丝列表：按 lastId 分页加载。
 */
abstract class FollowFansPresenter : BadgeWearManagePresenter() {

    abstract fun loadPage(page: Int, lastId: String)
}
