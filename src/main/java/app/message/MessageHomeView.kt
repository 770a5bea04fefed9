package app.message

import app.lifecycle3.AdHost
import com.weldalin.pome.util.Diffs
import message.DiffListView

/**
 * 消息首页：应用列表差异与加载结果。
 */
interface MessageHomeView : AdHost, DiffListView {
    fun onDataLoaded(diffs: Diffs? = null, isLast: Boolean? = null, error: String? = null)
}
