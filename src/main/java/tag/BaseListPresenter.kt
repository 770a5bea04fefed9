package tag

import app.lifecycle3.BadgeWearManagePresenter

/**
 * 关注的标签列表，分页
 */
abstract class BaseListPresenter : BadgeWearManagePresenter() {

    abstract fun loadMore(lastId: String)
}
