/*
 * Sends a changed mailbox code and description to the server. When the request succeeds, it writes
 * the same values into the cached user info and posts a MailboxChangedEvent. It then reports
 * success or failure to the view on the main thread, with a loading indicator shown for the
 * duration of the request.
 */
package com.weldalin.pome.mvp.presenter.mailbox

import com.sellarel.fdroid.mvp.model.api.bean.ApiFinish2
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.kit.api.Api

import lib.app.main.data.bean.cache.UserCache
import lib.app.main.data.event.Events
import lib.app.main.data.event.MailboxChangedEvent
import lib.app.main.mvp.contract.mailbox.MailboxCardBasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers

class MailboxCardPresenter : MailboxCardBasePresenter() {

    override fun modify(code: String, description: String) {
        track(wrap(Api.app().modifyMailbox(code, description)))
            .doOnNext { //修改信箱成功后更新本地的缓存
                // doOnNext sits before observeOn, so this cache write and the event post run on
                // whatever thread the request emits on, not necessarily the main thread. The cache
                // is updated without notifying listeners; the explicit MailboxChangedEvent below
                // carries the change instead.
                UserCache.update({ info ->
                    info.mailboxCode = code
                    info.mailboxDescription = description
                }, notify = false)
                Events.post(MailboxChangedEvent())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Api.get().subscriber(object : ApiFinish2<Optional<Void>>() {
                override fun success(optional: Optional<Void>) {
                    // The view may be gone by the time the response arrives, so it is only touched
                    // while the presenter is still active.
                    if (isActive()) {
                        mView.modifySuccess()
                    }
                }

                override fun fail(error: Throwable, info: String) {
                    if (isActive()) {
                        mView.modifyFail(info)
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
