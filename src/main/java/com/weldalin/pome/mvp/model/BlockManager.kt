package com.weldalin.pome.mvp.model

import android.content.Context
import callback.ApiCallback
import com.weldalin.pome.kit.api.AppApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 拉黑用户、屏蔽匿名提问者：请求在后台执行，失败时提示。
 */
object BlockManager {

    /** 拉黑或解除拉黑用户 */
    /** PostFallPopup's name for setUserBlocked. */
    @JvmStatic
    fun setBlacklisted(context: Context, userId: String, blocked: Boolean) = setUserBlocked(context, userId, blocked)

    @JvmStatic
    fun setUserBlocked(context: Context, userId: String, blocked: Boolean) {
        AppApiClient.appHttp.reportUser(userId, blocked, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.instance.wrapCallback(failureToast(context)))
    }

    /** 屏蔽或解除屏蔽某个提问的匿名提问者 */
    @JvmStatic
    fun setQuestionerShielded(context: Context, questionId: String, shielded: Boolean) {
        AppApiClient.appHttp.setQuestionerScreen(questionId, shielded)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.instance.wrapCallback(failureToast(context)))
    }

    private fun failureToast(context: Context) = object : ApiCallback<Any?>() {
        override fun onError(error: Throwable, info: String) {
            ToastUtil.show(context, info)
        }
    }
}
