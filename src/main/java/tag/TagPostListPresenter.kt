/*
 * Loads a tag's posts ten at a time as post items for the attached PostVisibilityListener, sending
 * along the ids collected in tagIds. tagIds is created on the first afterIndex 1 call and emptied
 * when a later afterIndex 1 call passes lastId "0"; each mapped page appends its ids.
 */
package tag

import callback.ProgressCallback
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import com.weldalin.pome.util.PostNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import listener.PostVisibilityListener

class TagPostListPresenter : BasePostListPresenter() {
    // ';'-separated ids of the posts loaded since the last refresh
    private var tagIds: StringBuilder? = null
    private var loading: Boolean = false

    override fun loadPosts(afterIndex: Int, tagName: String, lastId: String) {
        // loading is set only when the callback's start() runs and cleared in stop(), so calls are
        // skipped only between those two.
        if (loading) return
        if (afterIndex == 1) {
            val _tagIds = tagIds
            if (_tagIds == null) {
                tagIds = StringBuilder()
            } else if (lastId == "0") {
                _tagIds.clear()
            }
        }
        // The builder's current text is sent with every request, including pages after the first.
        bind(AppApiClient.getAppHttp().getTagPosts(tagIds.toString(), afterIndex, tagName, lastId, 10))
            .map { dtos ->
                IterableHelper.passThrough(dtos)
                    .map { dto ->
                        val vo = PostNavigator.toPostItem(dto)
                        tagIds?.let {
                            // Ids are joined in load order: posts a then b give "a", then "a;b".
                            if (it.isNotEmpty()) it.append(";")
                            it.append(dto.id)
                        }
                        vo
                    }
                    .toCollection(ArrayList<Any>(dtos.size))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().withCallback(object : ProgressCallback<Any?>() {
                override fun start() {
                    loading = true
                }

                override fun stop() {
                    loading = false
                }

                override fun onSuccess(data: Any?) = deliver(data as List<*>)

                private fun deliver(data: List<*>) {
                    if (isAttached) {
                        (view as PostVisibilityListener).onDataLoaded(lastId, data, null)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached) {
                        (view as PostVisibilityListener).onDataLoaded(lastId, null, info)
                    }
                }
            }))
    }
}
