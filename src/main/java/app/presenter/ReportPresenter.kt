/*
 * Both requests follow one pattern. The local account is updated in doOnNext, only after the
 * server emits a result, so a failed request leaves the account unchanged. observeOn then moves
 * the callback to the Android main thread. There the ReportView receives null on success or an
 * error message on failure.
 */
package app.presenter

import account.SessionManager
import callback.ApiCallback
import com.weldalin.pome.kit.api.AppApiClient
import event.EventBus
import event.SyncEvent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 提交举报信息与切换举报开关，成功后同步更新本地账户
 */
class ReportPresenter : CommonPresenter<ReportView>() {

    private fun saveCodeAndDescription(code: String, description: String, result: Any?) {
        // notify is passed as false here. For a report, the broadcast sent from this method is the
        // SyncEvent posted after the update.
        SessionManager.updateAccount({ account ->
            account.mailboxCode = code
            account.mailboxDescription = description
        }, notify = false)
        EventBus.post(SyncEvent())
    }

    override fun submitReport(code: String, description: String) {
        bindLifecycle(wrap(AppApiClient.getAppHttp().submitBoxReport(code, description)))
            .doOnNext { saveCodeAndDescription(code, description, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().withCallback(object : ApiCallback<Any?>() {
                override fun onNext(result: Any?) {
                    handleResult(result)
                }

                private fun handleResult(optional: Any?) {
                    // A null argument tells onSaveResult that the save succeeded; a non-null
                    // string is the error text.
                    if (isViewAttached) (view as ReportView).onSaveResult(null)
                }

                override fun onError(e: Throwable, message: String) {
                    if (isViewAttached) (view as ReportView).onSaveResult(message)
                }

                // start and stop wrap only the report request in the presenter's loading
                // indicator; setEnabled shows none.
                override fun start() {
                    showLoading()
                }

                override fun stop() {
                    hideLoading()
                }
            }))
    }

    private fun saveEnabled(enabled: Boolean, result: Any?) {
        // webQuestionBlocked takes the same value that was sent to setWebQuestionBlocked. Unlike
        // saveCodeAndDescription, no SyncEvent follows.
        SessionManager.updateAccount({ account -> account.webQuestionBlocked = enabled }, notify = false)
    }

    override fun setEnabled(enabled: Boolean) {
        bindLifecycle(wrap(AppApiClient.getAppHttp().setWebQuestionBlocked(enabled)))
            .doOnNext { saveEnabled(enabled, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().withCallback(object : ApiCallback<Any?>() {
                override fun onNext(result: Any?) {
                    handleResult(result)
                }

                private fun handleResult(optional: Any?) {
                    // onUpdateResult follows the same convention: null means success, and a string
                    // carries the error text.
                    if (isViewAttached) (view as ReportView).onUpdateResult(null)
                }

                override fun onError(e: Throwable, message: String) {
                    if (isViewAttached) (view as ReportView).onUpdateResult(message)
                }
            }))
    }
}
