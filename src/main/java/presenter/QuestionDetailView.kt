package presenter

import androidx.fragment.app.FragmentManager
import app.feed.QuestionAnswerItem
import app.lifecycle3.AdHost
import listcontract.Refreshable

/**
 * 问答详情列表。
 */
interface QuestionDetailView : AdHost, Refreshable {
    fun isAnswerMode(): Boolean

    fun getChildManager(): FragmentManager

    fun onLoadComplete(success: Boolean)

    fun onDeleteResult(questionVo: QuestionAnswerItem, error: String?)
}
