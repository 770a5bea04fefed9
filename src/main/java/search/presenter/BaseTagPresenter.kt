package search.presenter

import app.lifecycle3.BadgeWearManagePresenter

/**
 * 搜索结果中的标签，分页
 */
abstract class BaseTagPresenter : BadgeWearManagePresenter() {

    abstract fun searchTags(content: String, lastId: String)
}
