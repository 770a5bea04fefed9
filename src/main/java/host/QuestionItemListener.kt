package host

import androidx.fragment.app.FragmentManager
import app.feed.QuestionAnswerItem

/**
 * 问答详情条目交给列表的操作。
 */
interface QuestionItemListener {
    fun isAnswerMode(): Boolean

    fun getChildManager(): FragmentManager

    /** action 非空表示要删除该问答 */
    fun onItemAction(questionVo: QuestionAnswerItem, action: String?)

    fun onQuestionSelected(questionVo: QuestionAnswerItem)

    fun onRefreshRequested()
}
