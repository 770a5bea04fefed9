/*
 * Loads the user's own tags as history and searches related tags, forwarding results as strings to
 * a TagView while the presenter is attached.
 */
package app.draft

import net.Callback
import com.weldalin.pome.kit.api.AppApiClient

class PostSearchPresenter : SearchPresenterBase() {

    override fun loadList() {
        // Requests are bound to the presenter through bind, and each returned item becomes a
        // string via toString.
        bind(AppApiClient.appHttp.getMyTags()).subscribe(AppApiClient.instance.toObserver(object : Callback<List<*>>() {

            override fun onError(error: Throwable, info: String) {
                if (isAttached) {
                    (view as TagView).onHistoryTagsLoaded(null, info)
                }
            }

            override fun onSuccess(vos: List<*>) {
                // An empty history list is dropped, so the view gets no call for it.
                if (isAttached && vos.isNotEmpty()) {
                    (view as TagView).onHistoryTagsLoaded(vos.map { it.toString() }, null)
                }
            }

        }))
    }

    override fun search(searchContent: String) {
        bind(AppApiClient.appHttp.searchTags(searchContent)).subscribe(AppApiClient.instance.toObserver(object : Callback<List<*>>() {

            // Only the search shows a loading indicator; the history loads quietly.
            override fun start() = showLoading()

            override fun stop() = hideLoading()

            override fun onError(error: Throwable, info: String) {
                if (isAttached) {
                    (view as TagView).onRelateTagsLoaded(null, info)
                }
            }

            override fun onSuccess(vos: List<*>) {
                // Unlike the history, an empty search result is passed on.
                if (isAttached) {
                    (view as TagView).onRelateTagsLoaded(vos.map { it.toString() }, null)
                }
            }

        }))
    }

}
