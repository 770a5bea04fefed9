package app.homepage

import app.content.ContentTimeFilterDateRange
import app.feed.PostItem
import app.lifecycle3.RxPresenter
import com.weldalin.pome.mvp.model.ReportHelper

/**
 * 主页帖子列表 Presenter 基类：按游标分页加载，举报帖子。
 */
abstract class PagedPostFeedBase : RxPresenter() {

    abstract fun loadPage(userId: String, type: String, cursor: String?, dateRange: ContentTimeFilterDateRange?)

    open fun onReport(postVo: PostItem) {
        ReportHelper.reportPost(context, postVo.id)
    }
}
