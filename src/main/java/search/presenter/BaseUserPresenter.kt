package search.presenter

import app.lifecycle3.BadgeWearManagePresenter

/**
 * 搜索结果中的用户，分页
 */
abstract class BaseUserPresenter : BadgeWearManagePresenter() {

    abstract fun searchUsers(content: String, lastId: String)
}
