/*
 * Reacts to a chat-invite push. In develop mode it first shows a toast. It then parses the JSON
 * payload, logs the inviting userId and passes the push id to NoticeCounter.markInviteRead.
 */
package app.push.event

import app.init.AppInitializer
import com.weldalin.pome.kit.push.PushEventDispatcher
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.util.JsonUtils as JsonUtil
import com.weldalin.pome.mvp.model.ToastUtil
import ui.util.Logger

/**
 * 收到私聊邀请
 */
class ChatInvitePush : PushEventDispatcher.PushEventHandler {
    override fun event(): String {
        return "ReceiveChatInvite"
    }

    override fun handleData(data: String) {
        // Data delivered without a push id goes through handleEvent with pushId set to null.
        handleEvent(data, null)
    }

    override fun handleEvent(data: String, pushId: String?) {
        if (AppLifecycle.isDevelopMode()) {
            ToastUtil.show(AppInitializer.applicationContext, "事件:收到私聊邀请")
        }
        val map = JsonUtil.getMap(data)
        Logger.log("收到私聊邀请 userId:${map["userId"]}")
        NoticeCounter.markInviteRead(pushId)
    }
}
