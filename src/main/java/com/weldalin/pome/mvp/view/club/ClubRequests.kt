/*
 * Turns request outcomes into user-facing error text, and runs ApiClient calls through safeCall so
 * that a caller whose coroutine was cancelled during the call does not go on with the result.
 */
package com.weldalin.pome.mvp.view.club

import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.core.BaseResp
import network.error.ApiResult
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal fun ApiResult<*>.toErrorMessage(): String = when (val result = this) {
    is ApiResult.Success -> ""
    is ApiResult.Failure -> result.message.ifBlank { "请求失败，请重试" }
    is ApiResult.Error -> "网络请求失败，请重试"
}

internal suspend fun <T> clubRequest(block: suspend ApiClient.() -> BaseResp<T>): ApiResult<T> =
    ApiClient.safeCall(ApiClient) { it.block() }.also { coroutineContext.ensureActive() }
