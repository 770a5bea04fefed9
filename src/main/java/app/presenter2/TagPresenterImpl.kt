/*
 * Serves the tag preference screen. It removes one tag from the user's preferences and loads pages
 * of tags. Each callback passes the request's own argument back to the view with either the data
 * or an error message, and only while the view is attached.
 */
package app.presenter2

import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.kit.api.AppApiClient
import callback.Callback

class TagPresenterImpl : TagPresenter() {

    /**
     * Sends the tag's name with false. The same vo is returned with a null message on success or
     * the error text on failure, so the view can act on that exact row.
     */
    override fun removeTag(vo: TagDto) {
        val tagName = vo.tagName
        bind(AppApiClient.getAppHttp().updateTagPreference(tagName, false))
                .subscribe(AppApiClient.getInstance().wrap(object : Callback<TagPreferenceStateDto?>() {
                    override fun start() {
                        showLoading()
                    }

                    override fun stop() {
                        hideLoading()
                    }

                    override fun onNext(vos: TagPreferenceStateDto?) {
                        if (isAttached) {
                            view?.remove(vo, null)
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isAttached) {
                            view?.remove(vo, message)
                        }
                    }
                }))
    }

    /**
     * Pages are fixed at 10 items. lastId is echoed back so the view can tell a first page from a
     * later one.
     */
    override fun setKeyword(lastId: String) {
        bind(AppApiClient.getAppHttp().getLikes(lastId, 10))
                .subscribe(AppApiClient.getInstance().wrap(object : Callback<List<TagDto>>() {
                    override fun onNext(vos: List<TagDto>?) {
                        if (isAttached) {
                            view?.getList(lastId, vos, null)
                        }
                    }

                    override fun onError(e: Throwable, message: String) {
                        if (isAttached) {
                            view?.getList(lastId, null, message)
                        }
                    }
                }))
    }
}
