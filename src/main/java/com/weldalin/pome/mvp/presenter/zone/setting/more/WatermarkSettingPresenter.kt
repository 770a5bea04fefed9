/*
 * Saves the chosen watermark style through the generic profile edit with the watermark key. It
 * then copies the style into ProfileCache before results move to the main thread. The attached
 * view receives onWatermarkChanged on success or the error text on failure.
 */
package com.weldalin.pome.mvp.presenter.zone.setting.more

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api
import core.app.base.data.cache.profile.ProfileCache
import core.app.base.mvp.contract.zone.setting.more.WatermarkSettingBasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**************************************************
 * 水印设置
 */
class WatermarkSettingPresenter : WatermarkSettingBasePresenter() {
    override fun changeStyle(style: Int) {
        compose(Api.app().editProfile("watermark", style))
            .doOnNext { updateWatermarkStyle(style, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Api.get().subscriber(object : ApiFinish<Optional<Void>>() {
                override fun success(optional: Optional<Void>) {
                    if (isAttached) {
                        mView.onWatermarkChanged()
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
        private fun updateWatermarkStyle(style: Int, optional: Optional<*>) {
            // Runs only after the request stream emits, so a rejected style never reaches the
            // cached watermarkStyle.
            ProfileCache.update({ it.watermarkStyle = style }, async = false)
        }
    }
}
