/*
 * Maps a numeric background type and a page number to a procedure name, sends buyWithIntegral for
 * it, and reports the outcome to the attached BackgroundView on the main thread. The response
 * handler's wrapped callback drives the loading state through start and stop, and both view calls
 * are guarded by isAttached, so a detached view is not touched.
 */
package backgroundpicker

import account.SessionManager
import com.weldalin.pome.kit.api.AppApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import request.Callback
import request.ResponseDto

open class BackgroundPickerPresenter : BasePresenter<BackgroundView>() {


    override fun loadBackgrounds(
        type: Int,
        page: Int
    ) {
        // These type codes must match the ones TordaTorHandler maps from the same target names;
        // an unknown type sends no request.
        val procedure = when (type) {
            3 -> "share_style2"
            2 -> "dynamic_top"
            1 -> "custom_backimg"
            5 -> "user_recommend"
            4 -> "comment_img"
            else -> return
        }

        applyRequest(AppApiClient.getAppHttp().buyWithIntegral(procedure, page))
            .doOnNext {
                // doOnNext sits before observeOn, so the profile refresh runs on the thread
                // applyRequest delivers on, ahead of onSuccess for the same response.
                SessionManager.refreshProfile()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getResponseHandler().wrap(object :
                Callback<ResponseDto>() {
                override fun onSuccess(dto: ResponseDto) {
                    if (isAttached()) {
                        view.showBackgrounds()
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached()) {
                        view.onPurchaseResult(info)
                    }
                }

                override fun start() {
                    setLoading(false)
                }

                override fun stop() {
                    hideLoading()
                }
            }))
    }
}
