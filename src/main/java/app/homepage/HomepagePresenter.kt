package app.homepage

import app.feed.PostItem
import app.lifecycle3.RxPresenter
import com.weldalin.pome.mvp.model.ReportHelper

/**
 * 主页“喜欢”列表 Presenter 基类。
 */
abstract class HomepagePresenter : RxPresenter() {

    abstract fun loadPosts(userId: String, type: String, lastId: String)

    open fun reportPost(postVo: PostItem) {
        ReportHelper.reportPost(context, postVo.id)
    }
}
