/*
 * Saves the watermark value to the server. After the server accepts it, the same value is written
 * into the cached account, and then a WatermarkView is told of success or given the error message.
 * A loading indicator covers the request.
 */
package app.presenter2

import account.SessionManager
import com.weldalin.pome.kit.api.AppApiClient
import entity.Account
import io.reactivex.android.schedulers.AndroidSchedulers
import callback.ApiResult
import callback.ProgressCallback

class WatermarkPresenter : BlockCountPresenter() {

    /**
     * doOnNext sits before observeOn(main), so the account is updated on the thread delivering the
     * response. The update happens only when the save emits a result.
     */
    override fun setBlockCount(blockCount: Int) {
        bind(AppApiClient.getAppHttp().saveSetting("watermark", blockCount))
                .doOnNext { updateWatermark(blockCount, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.getInstance().wrap(object : ProgressCallback<ApiResult>() {
                    override fun start() {
                        showLoading()
                    }

                    override fun stop() {
                        hideLoading()
                    }

                    // A view that is not a WatermarkView gets no feedback, because of the as?
                    // cast.
                    override fun onNext(vos: ApiResult?) {
                        if (isViewAttached) {
                            (view as? WatermarkView)?.showSuccess()
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isViewAttached) {
                            (view as? WatermarkView)?.showError(message)
                        }
                    }
                }))
    }

    /**
     * The server response is not read; the stored watermark is the value the caller asked to save.
     */
    private fun updateWatermark(watermark: Int, @Suppress("UNUSED_PARAMETER") value: ApiResult?) {
        SessionManager.getInstance().updateAccount({ account ->
            setWatermarkValue(watermark, account)
        }, notify = false)
    }

    private fun setWatermarkValue(watermark: Int, account: Account) {
        account.watermark = watermark
    }
}
