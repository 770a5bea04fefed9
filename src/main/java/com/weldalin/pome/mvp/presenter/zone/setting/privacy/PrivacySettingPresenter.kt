/*
 * Saves one privacy toggle to the server and keeps the locally cached profile in step with it.
 * saveSetting sends the flag as 1 or 0 through editProfile, and once the request emits, it updates
 * the cache before switching to the main thread. The subscriber shows loading at start and hides
 * it at stop, and reports success or failure to the view only while one is attached.
 */
package com.weldalin.pome.mvp.presenter.zone.setting.privacy

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api
import com.weldalin.pome.kit.api.AppHttp

import internal.app.main.data.cache.store.CacheManager
import internal.app.main.mvp.contract.zone.setting.privacy.BasePresenter
import internal.app.main.mvp.contract.zone.setting.privacy.PrivacySettingView
import internal.app.main.util.TextUtils2

import io.reactivex.android.schedulers.AndroidSchedulers

class PrivacySettingPresenter : BasePresenter() {

    override fun saveSetting(target: String, value: Boolean) {
        val http: AppHttp = Api.app()
        TextUtils2.toInt(value)
        // doOnNext comes before observeOn, so the cache is updated on the upstream thread and
        // before the view hears of success.
        wrap(http.editProfile(target, if (value) 1 else 0)).doOnNext {
            // 同步更新本地缓存的资料
            CacheManager.update({ cache ->
                if (target == "privacyShowLike") {
                    // Only the "privacyShowLike" target changes the cache; other targets are saved
                    // on the server and leave the cache as it was.
                    cache.showLike = value
                }
            })
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Api.get().subscriber(object : ApiFinish<Optional<Void>>() {
                    override fun success(optional: Optional<Void>) {
                        // The response can arrive after the view has detached, so the check skips
                        // the callback rather than casting and calling a missing view.
                        if (isViewAttached) {
                            (mView as PrivacySettingView).onSaveSuccess(target)
                        }
                    }

                    override fun fail(error: Throwable, info: String) {
                        if (isViewAttached) {
                            (mView as PrivacySettingView).onSaveFailed(target, info)
                        }
                    }

                    override fun start() {
                        showLoading()
                    }

                    override fun stop() {
                        hideLoading()
                    }
                }))
    }
}
