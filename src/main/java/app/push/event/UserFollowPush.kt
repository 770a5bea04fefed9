package app.push.event

import account.SessionManager
import com.weldalin.pome.kit.push.PushDispatcher
import com.weldalin.pome.util.JsonUtil
import logging.Logger2

/**
 * 收到新的关注
 */
class UserFollowPush : PushDispatcher.PushHandler {
    override fun event(): String {
        return "ReceiveUserFollow"
    }

    /**
     * The push payload is parsed only for logging; the count goes up by one per push, so
     * duplicates count twice.
     */
    override fun receive(data: String) {
        val map = JsonUtil.getMap(data)
        Logger2.log("有人关注了我 userId:${map["userId"]} thread:${Thread.currentThread()}")
        SessionManager.updateAccount({
            it.followerCount++
        }, false)
    }
}
