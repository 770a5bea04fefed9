/*
 * Handles the "ReceiveUserFollow" push by logging the follower's userId with the current thread,
 * then raising the account's followersNumber by one for each push.
 */
package com.weldalin.pome.kit.push.event

import com.client.core.data.store.account.Account
import com.client.core.kit.push.PushEventReceiver
import com.client.core.util.MapUtils
import com.elvishew.xlog.XLog

/**
 * 有人关注了自己
 */
class UserFollowEvent : PushEventReceiver.Handler {
    override fun event() = "ReceiveUserFollow"

    override fun handle(data: String) {
        val map = MapUtils.getMap(data)
        XLog.b("有人关注了我 userId:${map["userId"]} thread:${Thread.currentThread()}")
        Account.with({
            it.followersNumber++
        }, false)
    }
}
