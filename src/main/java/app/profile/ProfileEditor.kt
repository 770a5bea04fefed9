/*
 * Sends profile edits to the server and mirrors accepted values into the locally held account.
 * Text and number fields go through an Rx request, and avatar or background images are compressed
 * and uploaded in an AsyncTask that also caches the returned URL. Both paths update the account
 * through SessionManager.updateAccount. Both report to the view through onFieldUpdated while a
 * view is attached: a null message means success, and the error text means failure.
 */
package app.profile

import account.SessionManager
import android.net.Uri
import com.weldalin.pome.kit.api.AppApiClient
import task.AsyncTask
import image.ImageCompressor
import io.reactivex.android.schedulers.AndroidSchedulers
import network.ApiResult
import network.ProgressCallback
import profile.ProfileView
import java.io.IOException
import app.file.FileSaver
import app.events.DownloadResult

class ProfileEditor : ProfilePresenterBase() {

    override fun updateField(target: String, value: Any) {
        // doOnNext is placed before observeOn, so the account is changed on the thread that emits
        // the response, not on the main thread.
        bind(AppApiClient.appHttp.putField(target, value))
            .doOnNext { result -> // 请注意 doOnNext 会在给到 Presenter/View 前被调用
                onFieldUpdated(target, value, result)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.callbackAdapter.toObserver(object : ProgressCallback<ApiResult>() {
                override fun onResult(optional: ApiResult) {
                    // The view can detach while the request runs, so each callback checks before
                    // casting to ProfileView.
                    if (isViewAttached()) {
                        (view as ProfileView).onFieldUpdated(target, null)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached()) {
                        (view as ProfileView).onFieldUpdated(target, info)
                    }
                }

                override fun start() {
                    showProgress()
                }

                override fun stop() {
                    hideProgress()
                }
            }))
    }

    /**
     * Only nickname, signature and gender are copied into the account, and any other name leaves
     * it untouched. The value is cast per field, so a wrong type throws ClassCastException inside
     * the update. result is not read.
     */
    private fun onFieldUpdated(name: String, value: Any, result: ApiResult) {
        SessionManager.updateAccount({
            when (name) {
                "nickname" -> it.nickname = value as String
                "signature" -> it.signature = value as String
                "gender" -> it.gender = value as Int
            }
        })
    }

    override fun uploadAvatar(target: String, value: Uri) {
        object : AsyncTask<DownloadResult>() {
            @Throws(IOException::class)
            override fun doInBackground(): DownloadResult {
                val context = this@ProfileEditor.getContext()
                val inputStream = FileSaver.openImageStream(context, value)
                val file = ImageCompressor.compressStream(inputStream)
                // A target of "avatar" maps to upload type 1. Any other target maps to 2 and later
                // writes the background field.
                val type = if (target == "avatar") 1 else 2
                val url = AppApiClient.appHttp.uploadImage(1, type, file)
                // These steps run in sequence, so an exception from opening, compressing or
                // uploading skips both caching and the account update.
                AppApiClient.appHttp.cacheUrl(target, url)
                SessionManager.updateAccount({
                    if (target == "avatar") {
                        it.avatar = url
                    } else {
                        it.background = url
                    }
                })
                // The returned value only marks completion, and onSuccess ignores it.
                return DownloadResult.instance
            }
        }.execute(object : AsyncTask.AsyncCallback<DownloadResult>() {
            override fun onStart() {
                setLoading(false)
            }

            override fun onSuccess(ignore: DownloadResult) {
                if (isViewAttached()) {
                    (view as ProfileView).onFieldUpdated(target, null)
                }
            }

            override fun onStop() {
                hideProgress()
            }

            override fun onError(error: Throwable, info: String) {
                if (isViewAttached()) {
                    (view as ProfileView).onFieldUpdated(target, info)
                }
            }
        }, view)
    }
}
