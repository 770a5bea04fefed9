package app.post

import app.feed.PostItem
import app.lifecycle3.RxPresenter

/**
 * 动态详情：加载动态、删除动态
 */
abstract class BaseQuestionDetailPresenter : RxPresenter() {

    abstract fun loadQuestion(postId: String)

    abstract fun deletePost(postVo: PostItem)
}
