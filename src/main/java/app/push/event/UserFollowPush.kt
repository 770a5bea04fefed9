/*
 * Responds to a new-follower push by logging the follower's userId and the current thread, then
 * adding one to the cached account's fan count.
 */
package app.push.event

import account.SessionManager
import com.weldalin.pome.kit.push.PushEventDispatcher
import com.weldalin.pome.util.JsonUtils as JsonUtil
import ui.util.Logger

/**
 * 收到新的关注
 */
class UserFollowPush : PushEventDispatcher.PushEventHandler {
    override fun event(): String {
        return "ReceiveUserFollow"
    }

    override fun handleData(data: String) {
        val map = JsonUtil.getMap(data)
        Logger.log("有人关注了我 userId:${map["userId"]} thread:${Thread.currentThread()}")
        SessionManager.updateAccount({
            // A null fansCnt counts as 0, so the first follow sets it to 1.
            it.fansCnt = (it.fansCnt ?: 0) + 1
        }, false)
    }
}
