package app.notice

import app.lifecycle3.AdHost

interface NoticeDetailView : AdHost {
    /** 通知正文；失败时 error 为提示文字 */
    fun showResult(content: String? = null, error: String? = null)
}
