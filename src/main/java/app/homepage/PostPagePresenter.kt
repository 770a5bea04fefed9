/*
 * Loads a user's posts page by page using a cursor, optionally narrowed to a date range, and
 * returns a HomepagePostPage holding the request cursor, the next cursor, whether more remain, and
 * the feed items. Each call takes a new request number and captures the current account object. A
 * callback acts only while its number is still the latest and the session still returns that same
 * object, so replies to superseded requests, or replies that arrive after an account switch, are
 * discarded. The loading flag blocks later-page requests but never first-page requests.
 */
package app.homepage

import account.SessionManager
import app.content.ContentTimeFilterDateRange
import app.feed.FeedItem
import app.feed.TextItem
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import com.weldalin.pome.util.PostNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import callback.ProgressCallback

/** 主页动态分页 Presenter。 */
class PostPagePresenter : PagedPostFeedBase() {

    private var loading = false
    /**
     * Incremented by every call; the value a request captures is what marks it as current or stale
     * in the callbacks.
     */
    private var requestCount = 0

    override fun loadPage(
            userId: String,
            type: String,
            cursor: String?,
            dateRange: ContentTimeFilterDateRange?
    ) {
        val requestCursor = cursor
        // A null or empty cursor means the first page, which makes append true; append then
        // decides both whether the title item is added and whether the loading guard applies.
        val append = requestCursor.isNullOrEmpty()
        // A first-page request always proceeds, even while another load is running, and supersedes
        // it; a later-page request made during a load is dropped.
        if (loading && !append) return
        // For example, page request A gets 1 and a refresh B gets 2; A's late reply fails the 1 ==
        // 2 check and is ignored.
        val requestId = ++requestCount
        val account = SessionManager.currentAccount()
        track(
                        AppApiClient.appHttp.fetchPostPage(
                                userId = userId,
                                type = type,
                                cursor = cursor,
                                size = 10,
                                dateRange = dateRange
                        )
                )
                .map { result ->
                    val page = result.dataOrThrow()!!
                    HomepagePostPage(
                            requestCursor = requestCursor,
                            nextCursor = page.nextCursor,
                            hasMore = page.hasMore == true,
                            items = buildPostPageItems(append, type, page)
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AppApiClient.instance.wrap(
                                object : ProgressCallback<HomepagePostPage>() {
                                    override fun start() {
                                        loading = true
                                    }

                                    // With A = 1 and B = 2 both in flight, A stopping first leaves
                                    // loading true until B stops.
                                    override fun stop() {
                                        // 只让当前最新请求管理加载态。
                                        if (requestId == requestCount) loading = false
                                    }

                                    override fun onError(error: Throwable, message: String) {
                                        // 只分发当前最新请求且账号未切换时的结果。
                                        if (
                                                requestId == requestCount &&
                                                        isViewAttached &&
                                                        account === SessionManager.currentAccount()
                                        ) {
                                            (view as PostPageView).onPostsLoaded(requestCursor, null, message)
                                        }
                                    }

                                    override fun onSuccess(page: HomepagePostPage) {
                                        if (
                                                requestId == requestCount &&
                                                        isViewAttached &&
                                                        account === SessionManager.currentAccount()
                                        ) {
                                            (view as PostPageView).onPostsLoaded(requestCursor, page, null)
                                        }
                                    }
                                }
                        )
                )
    }

    /** 首页请求时在列表开头插入类型标题。 */
    private fun buildPostPageItems(
            append: Boolean,
            type: String,
            page: Page<PostDto>
    ) = ArrayList<FeedItem>(page.list.size + 1).apply {
        // Same title mapping as the other tab heading; an unknown type falls back to "图文&说说".
        if (append) {
            add(
                    TextItem(
                            when (type) {
                                "imageText" -> "图文"
                                "daily" -> "说说"
                                else -> "图文&说说"
                            }
                    )
            )
        }
        // Each entry is asserted non-null, so a null element in the page list throws inside map
        // and the whole page fails on the stream.
        IterableHelper.passThrough(page.list).forEach { add(PostNavigator.toFeedItem(it!!)) }
    }
}
