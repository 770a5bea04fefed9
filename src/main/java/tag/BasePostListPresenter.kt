package tag

import app.lifecycle3.BadgeWearManagePresenter

/**
 * 标签下的动态列表，分页
 */
abstract class BasePostListPresenter : BadgeWearManagePresenter() {

    abstract fun loadPosts(afterIndex: Int, tagName: String, lastId: String)
}
