package tag

import app.lifecycle3.AdHost

/**
 * 关注的标签列表页：error 不为 null 时为失败
 */
interface TagListView : AdHost {

    fun onTagsLoaded(lastId: String, tags: List<*>?, error: String?)
}
