/*
 * Submits a new login password with its verification code. Once the request emits, it marks the
 * cached profile as having a password, then switches to the main thread to notify the view.
 * Failures reach the view only as an error message, and nothing is shown after the view detaches.
 */
package com.weldalin.pome.mvp.presenter.zone.setting.auth

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish2
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api
import core.app.base.data.cache.profile.ProfileCache
import core.app.base.mvp.contract.zone.setting.auth.AuthPasswordPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**************************************************
 * 填写登录密码
 */
class FillPasswordPresenter : AuthPasswordPresenter() {
    override fun changePassword(password: String, code: String) {
        compose(Api.app().changePassword(password, code))
                .doOnNext { updatePasswordFlag(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.get().subscriber(object : ApiFinish2<Any>() {
                    override fun success(vo: Any) {
                        if (isAttached) {
                            mView.onPasswordChanged()
                        }
                    }

                    override fun fail(error: Throwable, info: String) {
                        if (isAttached) {
                            mView.showError(info)
                        }
                    }

                    override fun start() = onStart()
                    override fun stop() = onStop()
                }))
    }

    companion object {
        private fun updatePasswordFlag(optional: Optional<*>) {
            // Reading the current profile first skips the cache write when hasPassword is already
            // true, so only the first successful password change flips the flag.
            val profile = ProfileCache.current()
            if (!profile.hasPassword)
                ProfileCache.update({ it.hasPassword = true }, async = false)
        }
    }
}
