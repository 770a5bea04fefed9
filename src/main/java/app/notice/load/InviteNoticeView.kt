package app.notice.load

import app.lifecycle3.AdHost
import com.weldalin.pome.mvp.model.NoticeUnreadTracker

/**
 * 通知分页列表：只接受当前这次加载的结果。
 */
interface InviteNoticeView : AdHost {
    fun canLoad(load: NoticeUnreadTracker.PageLoad): Boolean

    fun onLoaded(load: NoticeUnreadTracker.PageLoad, items: List<*>? = null, errMsg: String? = null)
}
