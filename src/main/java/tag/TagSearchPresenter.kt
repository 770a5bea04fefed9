/*
 * Searches tags and saves a tag preference, showing the loading indicator for the life of each
 * request and passing results or error messages to the attached TagView. setTagPreference() also
 * intercepts API error 7008, handing its message to the view as size info instead of the base
 * handling.
 */
package tag

import callback.ProgressCallback as Callback2
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.kit.api.AppApiClient

class TagSearchPresenter : BaseSearchPresenter() {

    override fun setTagPreference(tagName: String, isFav: Boolean) {
        bind(AppApiClient.getAppHttp().updateTagPreference(tagName, isFav))
            .subscribe(AppApiClient.getInstance().withCallback(object: Callback2<Any?>() {
                override fun start() {
                    showLoading()
                }

                override fun stop() {
                    hideLoading()
                }

                override fun onApiError(exception: ApiException): Boolean {
                    if (exception.code == 7008) {
                        // The exception's message must be non-null here; the !! throws otherwise.
                        if (isAttached) (view as TagView).setSizeInfo(exception.message!!)
                        // Returning false skips super.onApiError for this code; every other code
                        // falls through to it.
                        return false
                    }
                    return super.onApiError(exception)
                }

                override fun onSuccess(data: Any?) = deliver(data as TagPreferenceStateDto)

                private fun deliver(data: TagPreferenceStateDto) {
                    // The response is only cast, not read; the view gets back the requested tag
                    // name and isFav with a null error.
                    if (isAttached) {
                        (view as TagView).onBlockToggled(tagName, isFav, null)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached) {
                        (view as TagView).onBlockToggled(tagName, isFav, info)
                    }
                }
            }))
    }

    override fun searchTags(searchContent: String) {
        bind(AppApiClient.getAppHttp().searchTags(searchContent))
            .subscribe(AppApiClient.getInstance().withCallback(object: Callback2<Any?>() {
                override fun start() {
                    showLoading()
                }

                override fun stop() {
                    hideLoading()
                }

                override fun onSuccess(data: Any?) = deliver(data as List<*>)

                private fun deliver(data: List<*>) {
                    // Results arriving after the view detaches are dropped.
                    if (isAttached) {
                        (view as TagView).onRelateTagsLoaded(data, null)
                    }
                }

                override fun onError(error: Throwable, info: String) {
                    if (isAttached) {
                        (view as TagView).onRelateTagsLoaded(null, info)
                    }
                }
            }))
    }
}
