package search.presenter

import app.feed.PostItem
import app.lifecycle3.RxPresenter
import com.weldalin.pome.kit.stat.AppAnalytics

/**
 * 搜索结果中的动态：分页搜索，点击统计
 */
abstract class BasePostPresenter : RxPresenter() {

    abstract fun searchPosts(content: String, lastId: String, classId: Int)

    fun onPostClicked(postVo: PostItem) {
        AppAnalytics.trackPostClick(postVo.id, postVo.userId, postVo.isImagePost)
    }
}
