package com.weldalin.pome.kit.auth

import android.app.Activity
import cn.fly.verify.SecVerify
import cn.fly.verify.VerifyCallback
import cn.fly.verify.datatype.VerifyResult

/**
 * 本机号码一键验证（MobTech SecVerify）
 */
object MobSecVerifyManager {

    /** Why one-tap ended without a result. */
    enum class FallbackReason {
        SMS_SELECTED,
        FAILED,
        CANCELLED
    }

    fun startVerify(activity: Activity, onResult: (VerifyResult) -> Unit, onFallback: (FallbackReason) -> Unit) {
        SecVerify.verify(object : VerifyCallback {
            override fun onComplete(result: VerifyResult) {
                if (!activity.isFinishing) onResult(result)
            }

            override fun onFailure(error: Throwable) {
                if (!activity.isFinishing) onFallback(FallbackReason.FAILED)
            }

            override fun onOtherLogin() {
                if (!activity.isFinishing) onFallback(FallbackReason.SMS_SELECTED)
            }

            override fun onUserCanceled() {
                if (!activity.isFinishing) onFallback(FallbackReason.CANCELLED)
            }
        })
    }

    fun cancelVerify(activity: Activity) {
        SecVerify.finishOAuthPage()
    }
}
