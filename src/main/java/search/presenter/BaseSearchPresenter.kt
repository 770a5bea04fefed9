package search.presenter

import app.lifecycle3.BadgeWearManagePresenter

/**
 * 搜索页：按关键词查询各类结果数量
 */
abstract class BaseSearchPresenter : BadgeWearManagePresenter() {

    abstract fun countSearch(content: String)
}
