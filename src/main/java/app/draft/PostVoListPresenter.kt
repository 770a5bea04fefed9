/*
 * Adds post actions to a list presenter: deleting a post behind a loading indicator and reporting
 * the outcome to the view, and toggling a like at once on the item.
 */
package app.draft

import callback.ApiResult
import net.Callback
import com.weldalin.pome.kit.api.AppApiClient
import app.feed.PostItem

abstract class PostVoListPresenter : ListPresenterBase() {

    open fun loadVos(postVo: PostItem) {
        // Sends deletePost for the item and calls deletePostResult with null on success or with
        // the error text.
        bind(AppApiClient.appHttp.deletePost(postVo.id)).subscribe(AppApiClient.instance.toObserver(object : Callback<ApiResult>() {

            override fun start() = showLoading()

            override fun stop() = hideLoading()

            override fun onError(error: Throwable, info: String) {
                if (isAttached) {
                    (view as MvpView).deletePostResult(postVo, info)
                }
            }

            override fun onSuccess(vos: ApiResult) {
                if (isAttached) {
                    (view as MvpView).deletePostResult(postVo, null)
                }
            }

        }))
    }

    /** 点赞或取消点赞；请求失败时恢复原状态 */
    fun like(postVo: PostItem) {
        val action = postVo.toggleLike()
        // An action of 0 means there is nothing to send, so no request is made.
        if (action == 0) return
        // Unlike the other requests this one is not passed through bind; rollbackLike receives
        // true on success and false on error.
        AppApiClient.appHttp.likePost(postVo.id, action).subscribe(AppApiClient.instance.toObserver(object : Callback<ApiResult>() {
            override fun onSuccess(vos: ApiResult) = postVo.rollbackLike(true)

            override fun onError(error: Throwable, info: String) = postVo.rollbackLike(false)
        }))
    }
}
