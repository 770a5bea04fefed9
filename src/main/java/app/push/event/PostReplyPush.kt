/*
 * On a post-reply push, parses the payload, logs postId and userId, and passes the push id to
 * NoticeCounter.markCommentRead.
 */
package app.push.event

import com.weldalin.pome.kit.push.PushEventDispatcher
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.util.JsonUtils as JsonUtil
import ui.util.Logger

/**
 * 动态回复
 */
class PostReplyPush : PushEventDispatcher.PushEventHandler {
    override fun event(): String {
        return "ReceivePostReply"
    }

    override fun handleData(data: String) {
        // Calls without a push id are forwarded with null.
        handleEvent(data, null)
    }

    override fun handleEvent(data: String, pushId: String?) {
        val map = JsonUtil.getMap(data)
        Logger.log("收到动态回复 postId:${map["postId"]} userId:${map["userId"]}")
        NoticeCounter.markCommentRead(pushId)
    }
}
