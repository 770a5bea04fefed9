package tag

import app.lifecycle3.RxPresenter

/**
 * 标签屏蔽：搜索标签、屏蔽/取消屏蔽
 */
abstract class BaseSearchPresenter : RxPresenter() {

    abstract fun setTagPreference(tagName: String, isFav: Boolean)

    abstract fun searchTags(searchContent: String)
}
