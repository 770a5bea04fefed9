package contract

import androidx.fragment.app.FragmentManager

/**
 * 评论通知条目交给页面的操作。
 */
interface PostNoticeCommentAction {
    fun showTip(tip: String)

    fun showSuccess(message: String)

    fun obtainFragmentManager(): FragmentManager
}
