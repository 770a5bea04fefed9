package tag

import app.lifecycle3.AdHost

/**
 * 标签屏蔽页：error 不为 null 时为失败
 */
interface TagView : AdHost {

    fun onRelateTagsLoaded(tags: List<*>?, error: String?)

    fun onBlockToggled(tagName: String, blocked: Boolean, error: String?)

    fun setSizeInfo(info: String)
}
