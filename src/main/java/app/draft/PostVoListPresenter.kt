package app.draft

import callback.ApiResult
import callback.Callback2
import com.weldalin.pome.kit.api.AppApiClient
import app.feed.PostItem

abstract class PostVoListPresenter : ListPresenterBase() {

    /**
     * Results are delivered only while the view is attached; the loaded value is not passed on,
     * and showVos receives only the requested item.
     */
    open fun loadVos(postVo: PostItem) {
        bind(AppApiClient.appHttp.loadPostVos(postVo.id)).subscribe(AppApiClient.instance.toObserver(object : Callback2<ApiResult> {

            override fun start() = startLoading()

            override fun stop() = stopLoading()

            override fun onError(error: Throwable, info: String) {
                if (isAttached) {
                    (view as MvpView).showError(postVo, info)
                }
            }

            override fun onResult(vos: ApiResult) {
                if (isAttached) {
                    (view as MvpView).showVos(postVo)
                }
            }

        }))
    }

}
