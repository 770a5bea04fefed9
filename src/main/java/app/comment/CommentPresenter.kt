package app.comment

import app.lifecycle3.RxPresenter
import com.weldalin.pome.data.dto.MyCommentDto

/**
 * 我的评论：按排序分页加载、删除一条。
 */
abstract class CommentPresenter : RxPresenter() {

    /** sortOrder：1 最新，2 最早；lastId 为 "0" 时取第一页 */
    abstract fun loadCommentsPage(sortOrder: Int, lastId: String)

    /** 删除一条评论 */
    abstract fun loadComment(item: MyCommentDto)
}
