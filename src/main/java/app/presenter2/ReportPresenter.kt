/*
 * Deletes the current account using a reason and code and then logs out, both in one background
 * task. A loading indicator is shown while the task runs, and a LogoffView is told of success or
 * given the error message.
 */
package app.presenter2

import account.SessionManager
import com.weldalin.pome.kit.api.AppApiClient
import app.events.DownloadResult
import presenter.LogoffView
import callback.ProgressCallback
import task.AsyncTask

class ReportPresenter : KeywordPresenter() {

    override fun search(reason: String, code: String) {
        class ReportTask(private val reason: String, private val code: String, private val presenter: ReportPresenter) : AsyncTask<DownloadResult>() {
            /**
             * DownloadResult.INSTANCE only marks completion; the deleteAccount response is not
             * read.
             */
            override fun doInBackground(): DownloadResult {
                AppApiClient.getAppHttp().deleteAccount(reason, code)
                // Because logout comes after deleteAccount in the same call, it runs only if
                // deletion returned without throwing.
                SessionManager.getInstance().logout(presenter.context)
                return DownloadResult.INSTANCE
            }
        }
        ReportTask(reason, code, this)
                .execute(AppApiClient.getInstance().wrap(object : ProgressCallback<DownloadResult>() {
                    override fun start() {
                        showLoading()
                    }

                    override fun stop() {
                        hideLoading()
                    }

                    // A view that is not a LogoffView gets neither success nor error, because of
                    // the as? cast.
                    override fun onNext(vos: DownloadResult?) {
                        if (isViewAttached) {
                            (view as? LogoffView)?.showSuccess()
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isViewAttached) {
                            (view as? LogoffView)?.showError(message)
                        }
                    }
                }), view)
    }
}
