/*
 * Fetches one page of posts matching a search text, ten per request. Each post is converted to a
 * list item before the result is switched to the main thread, and the list or the error message is
 * delivered to the attached view. The _loading flag is set when the request starts and cleared
 * when it stops. A call made while a request is running is ignored rather than queued.
 */
package search.presenter

import callback.ProgressCallback
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import com.weldalin.pome.util.PostNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import task.AsyncTask
import listener.PostVisibilityListener

/**
 * 搜索 网络请求 支持 分页。
 */
class SearchPostPresenter : BasePostPresenter() {

    private var _loading = false

    override fun searchPosts(content: String, lastId: String, classId: Int) {
        if (_loading) return // 加载中
        bindLifecycle(AppApiClient.getAppHttp().searchContent(content, lastId, classId, 10))
            .map { dto: Page<PostDto> ->
                val list: List<Any?> = IterableHelper.passThrough(dto.list!!).map { PostNavigator.toPostItem(it!!) }
                AsyncTask.Truck.create(dto.total, list)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().createObserver(
                object : ProgressCallback<AsyncTask.Truck<List<Any?>>>() {
                    override fun start() {
                        _loading = true
                    }

                    override fun onSuccess(truck: AsyncTask.Truck<List<Any?>>) {
                        // The lastId of this call is handed back with the data, so the view
                        // receives the same page key it asked for.
                        if (isViewAttached()) {
                            (view as PostVisibilityListener).onDataLoaded(lastId, truck.data, null)
                        }
                    }

                    override fun onError(t: Throwable, errorMsg: String) {
                        if (isViewAttached()) {
                            (view as PostVisibilityListener).onDataLoaded(lastId, null, errorMsg)
                        }
                    }

                    override fun stop() {
                        _loading = false
                    }
                }
            ))
    }

}
