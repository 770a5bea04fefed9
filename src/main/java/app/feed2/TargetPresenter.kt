/*
 * Fetches the target entries once and hands the view either the list or the error text, with a
 * loading indicator around the request.
 */
package app.feed2

import app.callback.Callback2
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.kit.api.AppApiClient

internal class TargetPresenter : BasePresenter() {

    override fun loadData() {
        bind(AppApiClient.api().getTargets())
            .subscribe(AppApiClient.handler().wrap(object : Callback2<List<UserTargetDto>>() {
                override fun onList(vos: List<UserTargetDto>) {
                    if (isViewAttached()) view.showTargets(vos)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached()) view.showTargets(info = info)
                }

                // showLoading here and hideLoading in stop are a pair, so any path that reaches
                // start must also reach stop or the indicator stays visible.
                override fun start() {
                    showLoading(false)
                }

                override fun stop() {
                    hideLoading()
                }
            }))
    }
}
