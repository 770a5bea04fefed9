package contract

/**
 * 点赞通知条目交给页面的操作。
 */
interface NoticeInviteAction {
    fun showTip(tip: String)
}
