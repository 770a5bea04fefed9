package app.notice

import app.feed.SystemNoticeItem
import app.lifecycle3.AdHost
import com.weldalin.pome.mvp.model.NoticeUnreadTracker

interface NoticeListView : AdHost {
    fun isCurrentLoad(load: NoticeUnreadTracker.Load): Boolean

    fun showList(load: NoticeUnreadTracker.Load, list: List<SystemNoticeItem>? = null, error: String? = null)
}
