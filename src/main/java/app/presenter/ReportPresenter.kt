package app.presenter

import account.SessionManager
import api.ApiResult
import api.Callback2
import com.weldalin.pome.kit.api.AppApiClient
import event.EventBus
import event.SyncEvent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 提交举报信息与切换举报开关，成功后同步更新本地账户
 */
class ReportPresenter : CommonPresenter<ReportView>() {

    private fun saveCodeAndDescription(code: String, description: String, result: ApiResult) {
        // notify = false skips the account-change notification. A single SyncEvent is posted
        // afterwards instead.
        SessionManager.updateAccount({ account ->
            account.reportCode = code
            account.reportDescription = description
        }, notify = false)
        EventBus.post(SyncEvent())
    }

    override fun submitReport(code: String, description: String) {
        // Local account changes run in doOnNext, before observeOn switches threads. So they happen
        // on the emitting thread, and only after a successful response.
        bindLifecycle(wrap(AppApiClient.getAppHttp().submitReport(code, description)))
            .doOnNext { saveCodeAndDescription(code, description, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().withCallback2(object : Callback2<ApiResult> {
                override fun onNext(result: ApiResult) {
                    handleResult(result)
                }

                private fun handleResult(optional: ApiResult) {
                    if (isAttached) view.onReportSubmitted()
                }

                override fun onError(e: Throwable, message: String) {
                    if (isAttached) view.showError(message)
                }

                // start and stop wrap the request in the loading indicator. setEnabled has no
                // loading state and reports failures through showToggleError.
                override fun start() {
                    startLoading()
                }

                override fun stop() {
                    stopLoading()
                }
            }))
    }

    private fun saveEnabled(enabled: Boolean, result: ApiResult) {
        // Only the local flag is written, with no SyncEvent. Unlike submitReport, this is set only
        // after the server accepts the change.
        SessionManager.updateAccount({ account -> account.isReportEnabled = enabled }, notify = false)
    }

    override fun setEnabled(enabled: Boolean) {
        bindLifecycle(wrap(AppApiClient.getAppHttp().setReportEnabled(enabled)))
            .doOnNext { saveEnabled(enabled, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().withCallback2(object : Callback2<ApiResult> {
                override fun onNext(result: ApiResult) {
                    handleResult(result)
                }

                private fun handleResult(optional: ApiResult) {
                    if (isAttached) view.onEnabledChanged()
                }

                override fun onError(e: Throwable, message: String) {
                    if (isAttached) view.showToggleError(message)
                }
            }))
    }
}
