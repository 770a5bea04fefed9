/*
 * Sends a delete-subscription request for a target user through the app service.
 */
package com.weldalin.pome.kit.api

import com.weldalin.pome.kit.api.bean.Response

internal suspend fun AppHttp.debugCancelSubscription(targetUserId: String): Response<Any> {
    return serviceOf().deleteSubscription(targetUserId)
}
