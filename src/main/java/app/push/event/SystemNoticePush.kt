/*
 * Responds to a system-notice push by logging it and passing the push id to
 * NoticeCounter.markSystemNoticeRead, without reading the payload.
 */
package app.push.event

import com.weldalin.pome.kit.push.PushEventDispatcher
import com.weldalin.pome.mvp.model.NoticeCounter
import ui.util.Logger

/**
 * 系统通知
 */
class SystemNoticePush : PushEventDispatcher.PushEventHandler {
    override fun event(): String {
        return "ReceiveSystemNotice"
    }

    override fun handleData(data: String) {
        // Forwarded with a null push id.
        handleEvent(data, null)
    }

    override fun handleEvent(data: String, pushId: String?) {
        Logger.log("收到系统通知")
        NoticeCounter.markSystemNoticeRead(pushId)
    }
}
