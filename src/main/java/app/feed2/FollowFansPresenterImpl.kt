/*
 * Loads one page of follow/fan user entries from the API, ten per request, and passes either the
 * list or the error text to the view on the main thread, tagged with the lastId that was
 * requested.
 */
package app.feed2

import net.Callback
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class FollowFansPresenterImpl : FollowFansPresenter() {

    override fun loadPage(page: Int, lastId: String) {
        bind(AppApiClient.api().getFollowFans(page, lastId, 10))
            .map { l: Any -> IterableHelper.passThrough(l as List<UserTargetDto>) as List<UserTargetDto> }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.handler().wrap(object : Callback<List<UserTargetDto>>() {
                override fun onSuccess(dtos: List<UserTargetDto>) {
                    // Both branches check attachment first, so a result that arrives after the
                    // view detaches is dropped.
                    if (isViewAttached()) (view as FollowFansView).showPage(lastId, dtos)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached()) (view as FollowFansView).showPage(lastId, error = info)
                }
            }))
    }
}
