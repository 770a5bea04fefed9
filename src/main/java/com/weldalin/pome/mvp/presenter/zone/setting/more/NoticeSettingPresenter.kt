/*
 * Toggles one notification switch at a time. The target name and boolean go to the server, and
 * once the request emits, the matching ProfileCache field is updated before results move to the
 * main thread. There the attached view is told which target changed or failed.
 */
package com.weldalin.pome.mvp.presenter.zone.setting.more

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api
import core.app.base.data.cache.profile.ProfileCache
import core.app.base.mvp.contract.zone.setting.more.NoticeSettingBasePresenter
import core.app.base.util.TextUtils2
import io.reactivex.android.schedulers.AndroidSchedulers

/**************************************************
 * 通知设置
 */
class NoticeSettingPresenter : NoticeSettingBasePresenter() {
    override fun change(target: String, value: Boolean) {
        compose(Api.app().editNoticeSW(target, value))
            .doOnNext { updateNoticeSetting(target, value, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Api.get().subscriber(object : ApiFinish<Optional<Void>>() {
                override fun success(optional: Optional<Void>) {
                    if (isAttached) {
                        mView.onNoticeSettingChanged(target)
                    }
                }

                override fun fail(error: Throwable, info: String) {
                    if (isAttached) {
                        mView.showError(target, info)
                    }
                }

                override fun start() = onStart()
                override fun stop() = onStop()
            }))

    }

    companion object {
        private fun updateNoticeSetting(target: String, value: Boolean, optional: Optional<*>) {
            ProfileCache.update({
                // Target names not listed here still send the request but change nothing in the
                // cache.
                when (target) {
                    "follow" -> it.followNotice = value
                    "question" -> it.questionNotice = value
                    "answer" -> it.answerNotice = value
                    "like" -> it.likeNotice = value
                    "comment" -> it.commentNotice = value
                    "wxPush" -> {
                        // The wxPush switch is also passed to TextUtils2 and stored in the profile
                        // as an integer, so change("wxPush", true) stores 1 and false stores 0.
                        TextUtils2.setWxPushEnabled(value)
                        it.wxPush = if (value) 1 else 0
                    }
                }
            }, async = false)
        }
    }
}
