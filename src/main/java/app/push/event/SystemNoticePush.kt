package app.push.event

import com.weldalin.pome.kit.push.PushDispatcher
import com.weldalin.pome.mvp.model.NoticeCounter
import logging.Logger2

/**
 * 系统通知
 */
class SystemNoticePush : PushDispatcher.PushHandler {
    /**
     * Event name used by the dispatcher to route system notice pushes here.
     */
    override fun event(): String {
        return "ReceiveSystemNotice"
    }

    override fun receive(data: String) {
        receiveWithId(data, null)
    }

    override fun receiveWithId(data: String, pushId: String?) {
        // The payload is not parsed; only the push id matters.
        Logger2.log("收到系统通知")
        NoticeCounter.markSystemNoticeRead(pushId)
    }
}
