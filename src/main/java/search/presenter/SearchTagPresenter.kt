/*
 * Fetches one page of tags matching a search text, ten per page, sending the app installation id
 * along. It delivers the tag list or an error to the attached TagView on the main thread, together
 * with the lastId it was asked for.
 */
package search.presenter

import callback.ProgressCallback
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.util.IterableHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import task.AsyncTask

/**
 * 搜索 网络请求 支持 分页。
 */
class SearchTagPresenter : BaseTagPresenter() {

    /**
     * Set by start and cleared by stop. Calls made while a request is in flight return at once and
     * are not retried later.
     */
    private var _loading = false

    override fun searchTags(content: String, lastId: String) {
        if (_loading) return // 加载中
        bindLifecycle(AppApiClient.getAppHttp().searchTags(content, lastId, 10, AppAnalytics.installationId()))
            .map { dto: Page<TagDto> ->
                val list = IterableHelper.passThrough(dto.list!!) as ArrayList<TagDto?>
                AsyncTask.Truck.create(dto.total, list)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().createObserver(
                object : ProgressCallback<AsyncTask.Truck<ArrayList<TagDto?>>>() {
                    override fun start() {
                        _loading = true
                    }

                    override fun onSuccess(truck: AsyncTask.Truck<ArrayList<TagDto?>>) {
                        if (isViewAttached()) {
                            (view as TagView).onDataLoaded(lastId, truck.data, null)
                        }
                    }

                    override fun onError(t: Throwable, errorMsg: String) {
                        if (isViewAttached()) {
                            (view as TagView).onDataLoaded(lastId, null, errorMsg)
                        }
                    }

                    override fun stop() {
                        _loading = false
                    }
                }
            ))
    }

}
