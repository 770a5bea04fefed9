package app.feed2

import app.callback.Callback2
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class FollowFansPresenterImpl : FollowFansPresenter() {

    /**
     * Requests 10 items after lastId. lastId is passed back to showPage so the view can match a
     * result or an error to its request.
     */
    override fun loadPage(page: Int, lastId: String) {
        bind(AppApiClient.api().getFollowFans(page, lastId, 10))
            .map { l -> IterableHelper.passThrough(l) as List<UserTargetDto> }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.handler().wrap(object : Callback2<List<UserTargetDto>>() {
                override fun onList(dtos: List<UserTargetDto>) {
                    if (isViewAttached()) view.showPage(lastId, dtos)
                }

                override fun onError(error: Throwable, info: String) {
                    if (isViewAttached()) view.showPage(lastId, error = info)
                }
            }))
    }
}
