/*
 * Asks the server how many results a search text has. It hands the count, or the error message, to
 * the attached SearchView together with that text. A loading indicator is shown when the request
 * starts and hidden when it stops.
 */
package search.presenter

import net.Callback
import search.SearchView
import com.weldalin.pome.data.dto.SearchResultCountDto
import com.weldalin.pome.kit.api.AppApiClient

/**
 * 搜索结果数量。
 */
class SearchCountPresenter : BaseSearchPresenter() {

    override fun countSearch(content: String) {
        bindLifecycle(AppApiClient.getAppHttp().searchCount(content))
            .subscribe(AppApiClient.getInstance().createObserver(
                object : Callback<SearchResultCountDto>() {
                    override fun start() {
                        showLoading()
                    }

                    override fun onSuccess(dto: SearchResultCountDto) {
                        // Replies that arrive after the view has detached are dropped. The cast
                        // requires the attached view to implement SearchView.
                        if (isViewAttached()) {
                            (view as SearchView).showResult(content, dto, null)
                        }
                    }

                    override fun onError(t: Throwable, errorMsg: String) {
                        if (isViewAttached()) {
                            (view as SearchView).showResult(content, null, errorMsg)
                        }
                    }

                    override fun stop() {
                        hideLoading()
                    }
                }
            ))
    }
}
