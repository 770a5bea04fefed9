/*
 * Handles the "NewAnswer" push: it parses the payload into a map, logs its questionCode and
 * userId, posts AnsweredEvent, then raises the account's weNumber by one.
 */
package com.weldalin.pome.kit.push.event

import com.client.core.data.store.account.Account
import com.client.core.kit.push.PushEventReceiver
import com.client.core.state.event.AnsweredEvent
import com.client.core.util.MapUtils
import com.elvishew.xlog.XLog

/**
 * 收到新的回答
 */
class NewAnswerEvent : PushEventReceiver.Handler {
    override fun event() = "NewAnswer"

    override fun handle(data: String) {
        val map = MapUtils.getMap(data)
        XLog.b("收到新的回答 questionCode:${map["questionCode"]} userId:${map["userId"]}")
        AnsweredEvent.post()
        Account.with({
            it.weNumber++
        }, false)
    }
}
