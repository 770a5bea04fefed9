/*
 * Drives the change-phone screen in two steps: sendAuthCode requests a verification code for the
 * new number, and changeMobile submits the number with that code. After a successful change, the
 * new number is written into ProfileCache before results move to the main thread, so the cached
 * profile already holds it when the view receives onUpdated. View callbacks run only while
 * isAttached is true, so a response that arrives after the view detaches is dropped.
 */
package com.weldalin.pome.mvp.presenter.zone.setting.auth

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish2
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.data.dto.MobileDto
import com.weldalin.pome.data.type.AuthCodeType
import com.weldalin.pome.kit.api.Api
import core.app.base.data.cache.profile.ProfileCache
import core.app.base.mvp.contract.zone.setting.auth.AuthPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**************************************************
 * 变更手机
 */
class ChangePhonePresenter : AuthPresenter() {
    override fun changeMobile(mobile: String, code: String) {
        // The cache write sits in doOnNext ahead of observeOn, so it runs on the emitting thread
        // and only when the request stream emits a value. A failed request leaves the cached
        // mobile untouched.
        compose(Api.app().changeMobile(mobile, code))
            .doOnNext { updateMobile(mobile, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Api.get().subscriber(object : ApiFinish2<Any>() {
                override fun success(vo: Any) {
                    if (isAttached) {
                        mView.onUpdated()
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

    override fun sendAuthCode(mobile: String, areaCode: String) {
        // The code is requested with the CHANGE_PHONE_NEW type. The view is shown the number that
        // comes back in MobileDto rather than the mobile argument, which is used only in the error
        // callback.
        compose(Api.app().sendAuthCode(AuthCodeType.CHANGE_PHONE_NEW, mobile, areaCode))
                .subscribe(Api.get().subscriber(object : ApiFinish2<MobileDto>() {
                    override fun success(mobileDto: MobileDto) {
                        if (isAttached) {
                            mView.showCodeSent(mobileDto.mobile)
                        }
                    }

                    override fun fail(error: Throwable, info: String) {
                        if (isAttached) {
                            mView.showCodeError(mobile, info)
                        }
                    }

                    override fun start() = onStart()
                    override fun stop() = onStop()
                }))
    }

    companion object {
        private fun updateMobile(mobile: String, optional: Optional<*>) {
            ProfileCache.update({ it.mobile = mobile }, async = false)
        }
    }
}
