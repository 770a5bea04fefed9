package contract

import app.feed.QuestionAnswerItem
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 问答详情页提供给其中各 Fragment 的数据与操作。
 */
interface QuestionDetailAction {
    fun getQuestionCode(): String

    /** 追问导航，问答列表滚动时用它同步选中的追问 */
    fun getNavigator(): CommonNavigator

    fun getDetail(): QuestionAnswerItem

    /** 查看提问人信息的开关是否打开 */
    fun isEyeSelected(): Boolean

    fun onRefresh()
}
