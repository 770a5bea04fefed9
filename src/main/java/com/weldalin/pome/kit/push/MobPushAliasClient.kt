/*
 * Maps the three PushCallback hooks onto MobPush alias calls: delete on start, query on stop, set
 * on message.
 */
package com.weldalin.pome.kit.push

import com.mob.pushsdk.MobPush

object MobPushAliasClient : PushCallback {

    // 抹掉
    override fun onStart() {
        MobPush.deleteAlias()
    }

    override fun onStop() {
        MobPush.getAlias()
    }

    override fun onMessage(alias: String) {
        MobPush.setAlias(alias)
    }
}
