package tag

import app.lifecycle3.RxPresenter

/**
 * 标签主页：标签信息、关注/取消关注
 */
abstract class BaseTagInfoPresenter : RxPresenter() {

    abstract fun loadTagInfo(tag: String)

    abstract fun cancelPending()

    abstract fun followTag(tagName: String, isFollow: Boolean)
}
