/*
 * Pages through the followed tags ten at a time, wrapping each TagDto as a SelectableTag for the
 * attached TagListView. loading allows one request at a time; a "0" call during a request sets
 * noMore, and any other call made then is dropped.
 */
package tag

import callback.ProgressCallback
import com.weldalin.pome.kit.api.AppApiClient
import app.feed.SelectableTag
import com.weldalin.pome.data.dto.TagDto
import com.sellarel.fdroid.mvp.model.api.bean.Optional

class TagListPresenter : BaseListPresenter() {
    private var noMore: Boolean = false
    private var loading: Boolean = false

    override fun loadMore(lastId: String) {
        if (loading) {
            // a reload requested while loading runs once the current request stops
            if (lastId == "0") noMore = true
            return
        }
        // Set at call time rather than in start(), which is empty, so a second call is blocked at
        // once.
        loading = true
        bind(AppApiClient.getAppHttp().getFollowers(lastId, 10))
            .map { d -> val dtos = (d as Optional<*>).getIncludeNull() as? List<TagDto> ?: emptyList(); dtos.map { dto -> SelectableTag(dto) }.toCollection(ArrayList(dtos.size)) }
            .subscribe(AppApiClient.getInstance().withCallback(object : ProgressCallback<Any?>() {
                override fun start() {}

                override fun stop() {
                    loading = false
                    if (noMore) {
                        noMore = false
                        if (isAttached) loadMore("0")
                    }
                }

                override fun onSuccess(data: Any?) = deliver(data as List<*>)

                private fun deliver(data: List<*>) {
                    // While noMore is set the current page is dropped: with loadMore("x") in
                    // flight and loadMore("0") arriving, x's result is discarded and stop() starts
                    // the "0" load.
                    if (isAttached && !noMore) {
                        (view as TagListView).onTagsLoaded(lastId, data, null)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached && !noMore) {
                        (view as TagListView).onTagsLoaded(lastId, null, info)
                    }
                }
            }))
    }
}
