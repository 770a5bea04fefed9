/*
 * Adds, lists and deletes mailbox sensitive words through the app HTTP API and passes each outcome
 * to the view, but only while it is attached. Each request is bound to the presenter lifecycle and
 * subscribed with withCallback2. The add and delete callbacks capture the word argument, so the
 * success and error handlers can name the word they concern. Only the list load drives
 * startLoading and stopLoading.
 */
package app.presenter

import api.ApiResult
import api.Callback
import com.weldalin.pome.data.dto.MailboxSensitiveWordDto
import com.weldalin.pome.kit.api.AppApiClient

class SensitiveWordPresenter : BaseWordPresenter() {

    override fun addSensitiveWord(word: String) {
        bindLifecycle(AppApiClient.getAppHttp().addSensitiveWord(word))
            .subscribe(AppApiClient.getInstance().withCallback2(object : Callback<ApiResult> {
                override fun onNext(result: ApiResult) {
                    handleAdded(result)
                }

                private fun handleAdded(vos: ApiResult) {
                    // The ApiResult is not inspected, so any emitted result counts as success for
                    // this word.
                    if (isAttached) view.onWordAdded(word)
                }

                override fun onError(e: Throwable, message: String) {
                    if (isAttached) view.showAddError(word, message)
                }
            }))
    }

    override fun loadSensitiveWords() {
        // sensitiveWords is read as a property, and its value is the request observable.
        bindLifecycle(AppApiClient.getAppHttp().sensitiveWords)
            .subscribe(AppApiClient.getInstance().withCallback2(object : Callback<MailboxSensitiveWordDto> {
                override fun onNext(dto: MailboxSensitiveWordDto) {
                    handleWords(dto)
                }

                override fun start() {
                    startLoading()
                }

                override fun stop() {
                    stopLoading()
                }

                override fun onError(e: Throwable, message: String) {
                    // Errors reuse onWordsLoaded and pass only the named error argument, so data
                    // and failures reach the view through one entry point.
                    if (isAttached) view.onWordsLoaded(error = message)
                }

                private fun handleWords(dto: MailboxSensitiveWordDto) {
                    if (isAttached) view.onWordsLoaded(dto)
                }
            }))
    }

    override fun delete(word: String) {
        bindLifecycle(AppApiClient.getAppHttp().deleteSensitiveWord(word))
            .subscribe(AppApiClient.getInstance().withCallback2(object : Callback<ApiResult> {
                override fun onNext(result: ApiResult) {
                    handleDeleted(result)
                }

                private fun handleDeleted(vos: ApiResult) {
                    // The deleted word is taken from the captured argument, not from the server
                    // result.
                    if (isAttached) view.onWordDeleted(word)
                }

                override fun onError(e: Throwable, message: String) {
                    // Failures go to view.delete with the word and the message, not to
                    // onWordDeleted.
                    if (isAttached) view.delete(word, message)
                }
            }))
    }
}
