/*
 * Runs user-settings API calls for Java callers: each static method launches on the shared
 * main-thread scope, sends the request through ApiClient.executeAndLog, and turns the three
 * ApiResult cases into one Callback call, with Failure and Error both going to onError.
 */
package com.weldalin.pome.chat.usercenter.manager

import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.core.BaseResp
import com.weldalin.pome.network.NetworkBridge.signJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.error.ApiResult

/**
 * 关注模块的协程桥：在主线程作用域中调用接口，
 * 并通过 [Callback] 把结果回调给 Java 调用方。
 */
object FollowingApiBridge {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main runs
     * callbacks on the main thread.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** 切换接收某好友消息提醒的状态。 */
    @JvmStatic
    fun toggleNotification(userId: String, callback: Callback) {
        scope.launch {
            // A success wraps result.data in a BaseResp built from true, 0 and an empty message.
            when (val result = with(ApiClient) { executeAndLog { userApi.toggleContactNotify(userId) } }) {
                is ApiResult.Success -> callback.onSuccess(BaseResp(true, 0, "", result.data))
                is ApiResult.Failure -> callback.onError(result.message)
                is ApiResult.Error -> callback.onError(result.throwable.message)
            }
        }
    }

    /** 更新接收新朋友消息提醒的状态，成功时回调新的状态值。 */
    @JvmStatic
    fun updateNewFriendNotify(
        strangerNotification: Boolean,
        callback: Callback
    ) {
        scope.launch {
            val params = mapOf("new_friend_notify_state" to strangerNotification)
            when (val result = with(ApiClient) {
                executeAndLog {
                    // The body is signed inside the executeAndLog block.
                    val body = signJson(params)
                    userApi.updateNewFriendNotifyState(body)
                }
            }) {
                is ApiResult.Success -> callback.onSuccess(strangerNotification)
                is ApiResult.Failure -> callback.onError(result.message)
                is ApiResult.Error -> callback.onError(result.throwable.message)
            }
        }
    }

    /** 接口调用结果的回调。 */
    interface Callback {
        /**
         * The message can be null, for example when the throwable has no message.
         */
        fun onError(message: String?)

        fun onSuccess(data: Any?)
    }
}
