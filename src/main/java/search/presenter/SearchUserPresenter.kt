/*
 * Runs a paged user search. Each call asks for ten users after lastId, tagged with the app
 * installation id, and wraps the page in a Truck before switching to the main thread. It then
 * reports the list, or the error message, to the attached UserView.
 */
package search.presenter

import callback.ProgressCallback
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.util.IterableHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import task.AsyncTask

/**
 * 搜索 网络请求 支持 分页。
 */
class SearchUserPresenter : BaseUserPresenter() {

    /**
     * Guards against overlapping requests. It is true from start until stop, and searchUsers
     * returns immediately while it is set.
     */
    private var _loading = false

    override fun searchUsers(content: String, lastId: String) {
        if (_loading) return // 加载中
        bindLifecycle(AppApiClient.getAppHttp().searchUsers(content, lastId, 10, AppAnalytics.installationId()))
            .map { dto: Page<UserTargetDto> ->
                val list = IterableHelper.passThrough(dto.list!!) as ArrayList<UserTargetDto?>
                AsyncTask.Truck.create(dto.total, list)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().createObserver(
                object : ProgressCallback<AsyncTask.Truck<ArrayList<UserTargetDto?>>>() {
                    override fun start() {
                        _loading = true
                    }

                    override fun onSuccess(truck: AsyncTask.Truck<ArrayList<UserTargetDto?>>) {
                        if (isViewAttached()) {
                            (view as UserView).onDataLoaded(lastId, truck.data, null)
                        }
                    }

                    override fun onError(t: Throwable, errorMsg: String) {
                        if (isViewAttached()) {
                            (view as UserView).onDataLoaded(lastId, null, errorMsg)
                        }
                    }

                    override fun stop() {
                        _loading = false
                    }
                }
            ))
    }

}
