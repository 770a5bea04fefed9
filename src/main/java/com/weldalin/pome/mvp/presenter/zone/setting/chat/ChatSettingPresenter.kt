/*
 * Saves who may send private messages by writing the chatVisibility profile field on the server.
 * It then mirrors the same integer into ProfileCache before results move to the main thread. Both
 * view callbacks hand back the requested value, so the screen knows which choice succeeded or
 * failed, and both are skipped while the view is detached.
 */
package com.weldalin.pome.mvp.presenter.zone.setting.chat

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api
import core.app.base.data.cache.profile.ProfileCache
import core.app.base.mvp.contract.zone.setting.chat.ChatSettingBasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**************************************************
 * 私信是谁
 */
class ChatSettingPresenter : ChatSettingBasePresenter() {
    override fun change(chatVisibility: Int) {
        compose(Api.app().editProfile("chatVisibility", chatVisibility))
            .doOnNext { updateChatVisibility(chatVisibility, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Api.get().subscriber(object : ApiFinish<Optional<Void>>() {
                override fun success(optional: Optional<Void>) {
                    if (isAttached) {
                        mView.onChatVisibilityChanged(chatVisibility)
                    }
                }

                override fun fail(error: Throwable, info: String) {
                    if (isAttached) {
                        mView.showError(chatVisibility, info)
                    }
                }

                override fun start() = onStart()
                override fun stop() = onStop()
            }))

    }

    companion object {
        private fun updateChatVisibility(chatVisibility: Int, optional: Optional<*>) {
            // Runs only after the request stream emits, so a failed edit leaves the cached
            // chatVisibility at its old value.
            ProfileCache.update({ it.chatVisibility = chatVisibility }, async = false)
        }
    }
}
