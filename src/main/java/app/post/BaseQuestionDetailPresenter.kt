package app.post

import app.feed.PostItem
import app.lifecycle3.BadgeWearManagePresenter

/**
 * 动态详情：加载动态、删除动态
 */
abstract class BaseQuestionDetailPresenter : BadgeWearManagePresenter() {

    abstract fun loadQuestion(postId: String)

    abstract fun deletePost(postVo: PostItem)
}
