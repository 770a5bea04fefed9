/*
 * Keeps at most one plaza notice for display, in the companion-held current holder. show replaces
 * that holder and posts a PlazaNoticeEvent only for ids not in the read_notice set; markRead
 * records the id, clears the held notice and opens the notice's route.
 */
package app.content

import android.content.Context
import app.route.DeepLinkRouter
import app.storage.AccountStore
import com.weldalin.pome.data.dto.PlazaNoticeDto
import event.EventBus
import event.PlazaNoticeEvent

/**
 * 当前待显示的广场通知
 */
class PlazaNoticeHolder private constructor(private var notice: PlazaNoticeDto?) {
    companion object {
        var current: PlazaNoticeHolder? = null
            private set

        /** 未读时展示通知 */
        fun show(notice: PlazaNoticeDto) {
            val readId = AccountStore.getStringSet("read_notice")
            if (!readId.contains(notice.id)) {
                current = PlazaNoticeHolder(notice)
                EventBus.post(PlazaNoticeEvent())
            }
        }

        /** 已读并跳转 */
        fun markRead(context: Context, notice: PlazaNoticeDto) {
            val readId = AccountStore.getStringSet("read_notice")
            // add returns false for an id already read, so the set is rewritten and the held
            // notice cleared only once; the link opens either way.
            if (readId.add(notice.id)) {
                // 已读后清除当前通知
                current?.notice = null
                AccountStore.putStringSet("read_notice", readId)
            }
            DeepLinkRouter.openLink(context, notice.route)
        }
    }

    fun noticeFor(location: String): PlazaNoticeDto? {
        val value = notice
        if (value != null && value.noticeLocation.contains(location)) {
            return notice
        }
        return null
    }
}
