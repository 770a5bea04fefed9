/*
 * Runs a suspending request once and turns its ApiResult into a callback: Success data goes to
 * onSuccess, and Failure and Error both go to onFailure as a message.
 */
package com.weldalin.pome.badge.viewmodel

import java.io.IOException

import ui.util.Logger
import network.error.ApiResult

internal suspend fun executeRequest(
    request: suspend () -> ApiResult<Any?>,
    onSuccess: (Any?) -> Unit,
    onFailure: (String) -> Unit,
) {
    when (val result = request()) {
        is ApiResult.Success -> onSuccess(result.data)
        is ApiResult.Failure -> onFailure(result.message)
        is ApiResult.Error -> {
            Logger.d("PomeBadgeViewModel", "Badge request failed", result.throwable)
            // An Error carries a throwable instead of a message, so one fixed text is chosen for
            // an IOException and another for any other throwable.
            onFailure(
                if (result.throwable is IOException) {
                    "网络连接失败，请重试"
                } else {
                    "请求失败，请重试"
                }
            )
        }
    }
}
