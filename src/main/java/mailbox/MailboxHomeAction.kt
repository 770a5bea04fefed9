package mailbox

import androidx.fragment.app.FragmentManager

/**
 * 信箱首页提供给各问题列表的操作。
 */
interface MailboxHomeAction {
    /** 列表样式：1 列表，2 网格 */
    fun getListStyle(): Int

    /** 分享信箱，让别人来提问 */
    fun openSearch()

    fun onRefresh()

    fun getChildManager(): FragmentManager
}
