/*
 * Drives a list screen of user entries. It loads pages of entries, a total count, and removes
 * single entries. Paged responses are mapped into UserTargetItem wrappers before the hop to the
 * main thread. Every callback reports either the data or the error message, only while the view is
 * attached, and passes back the cursor or the item it concerns.
 */
package app.presenter2

import app.feed.UserTargetItem
import com.weldalin.pome.data.dto.UserTargetDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import callback.ApiResult
import callback.Callback

class UserTargetListPresenter : BlacklistPresenter() {

    /**
     * Fetches 10 entries after lastId. The cast is unchecked, so a wrong element type fails only
     * inside toUserTargetVos. The view gets lastId back for matching the page.
     */
    override fun setQuery(lastId: String) {
        @Suppress("UNCHECKED_CAST")
        bind(AppApiClient.getAppHttp().getMessages(lastId, 10) as io.reactivex.Observable<List<UserTargetDto>>)
                .map(this::toUserTargetVos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppApiClient.getInstance().wrap(object : Callback<List<UserTargetItem>>() {
                    override fun onNext(vos: List<UserTargetItem>?) {
                        if (isAttached) {
                            view?.getBlacklistsResult(lastId, vos, null)
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isAttached) {
                            view?.getBlacklistsResult(lastId, null, message)
                        }
                    }
                }))
    }

    /**
     * Keeps the input order, preallocates to the input size, and returns an empty list for an
     * empty page.
     */
    private fun toUserTargetVos(vos: List<UserTargetDto>): ArrayList<UserTargetItem> {
        val result = ArrayList<UserTargetItem>(vos.size)
        for (vo in IterableHelper.passThrough(vos)) {
            result.add(UserTargetItem(vo))
        }
        return result
    }

    /**
     * The fetched count goes straight to getBlockCount; a null value is passed on as null, not as
     * zero.
     */
    override fun clear() {
        bind(AppApiClient.getAppHttp().getMyTags())
                .subscribe(AppApiClient.getInstance().wrap(object : Callback<Int>() {
                    override fun onNext(vos: Int?) {
                        if (isAttached) {
                            view?.getBlockCount(vos, null)
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isAttached) {
                            view?.getBlockCount(null, message)
                        }
                    }
                }))
    }

    /**
     * Calls reportUser with the entry's userId and both flags false. Loading is shown until the
     * request ends, and the same item is handed back so the view can drop that row.
     */
    override fun removeBlacklist(vo: UserTargetItem) {
        bind(AppApiClient.getAppHttp().reportUser(vo.target.userId, false, false))
                .subscribe(AppApiClient.getInstance().wrap(object : Callback<ApiResult>() {
                    override fun onNext(vos: ApiResult?) {
                        if (isAttached) {
                            view?.removeResult(vo, null)
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isAttached) {
                            view?.removeResult(vo, message)
                        }
                    }

                    override fun start() {
                        showLoading()
                    }

                    override fun stop() {
                        hideLoading()
                    }
                }))
    }
}
