package app.draft

import callback.Callback2
import com.weldalin.pome.kit.api.AppApiClient

class PostSearchPresenter : SearchPresenterBase() {

    /**
     * This initial load has no start or stop hooks, so no loading indicator appears, unlike
     * search.
     */
    override fun loadList() {
        bind(AppApiClient.appHttp.getPostVos()).subscribe(AppApiClient.instance.toObserver(object : Callback2<List<*>> {

            override fun onError(error: Throwable, info: String) {
                if (isAttached) {
                    (view as TagView).showListError(null, info)
                }
            }

            // An empty initial list is ignored, so the view keeps whatever it showed before
            // instead of being cleared.
            override fun onResult(vos: List<*>) {
                if (isAttached && vos.isNotEmpty()) {
                    (view as TagView).showList(vos)
                }
            }

        }))
    }

    override fun search(searchContent: String) {
        bind(AppApiClient.appHttp.searchPosts(searchContent)).subscribe(AppApiClient.instance.toObserver(object : Callback2<List<*>> {

            override fun start() = startLoading()

            override fun stop() = stopLoading()

            override fun onError(error: Throwable, info: String) {
                if (isAttached) {
                    (view as TagView).showSearchError(null, info)
                }
            }

            // Search results are shown even when empty, so a search with no matches clears the
            // previous results.
            override fun onResult(vos: List<*>) {
                if (isAttached) {
                    (view as TagView).showSearchResult(vos)
                }
            }

        }))
    }

}
