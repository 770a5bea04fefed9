/*
 * Loads one page of a user's posts for the chosen tab and hands them to the attached view as feed
 * items. loadPosts fetches ten posts after lastId and turns the page into items through
 * buildPostItems while still on the stream. It then delivers success or error on the main thread,
 * echoing lastId so the view can tell which page answered. A single loading flag is set in start
 * and cleared in stop, and any new call made while a request is in flight is dropped.
 */
package app.homepage

import app.feed.FeedItem
import app.feed.TextItem
import com.weldalin.pome.data.dto.Page
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import com.weldalin.pome.util.PostNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import callback.ProgressCallback

/**
 * 主页动态列表 Presenter（全部/图文/说说）。
 * 功能描述：加载动态列表并转换为 FeedItem，适配三种 Tab 筛选。
 */
class PostFeedPresenter : HomepagePresenter() {
    private var loading = false

    override fun loadPosts(userId: String, type: String, lastId: String) {
        // A call made during a running request is ignored, not queued, so the caller has to ask
        // again after the view receives the result.
        if (loading) return
        track(AppApiClient.appHttp.fetchPosts(userId, type, lastId, 10))
            .map { it.dataOrThrow()!!.buildPostItems(lastId, type) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.instance.wrap(object : ProgressCallback<List<FeedItem>>() {
                override fun start() { loading = true }
                override fun stop() { loading = false }
                override fun onError(error: Throwable, message: String) {
                    if (isViewAttached) (view as HomepageLikeView).onPostsLoaded(lastId, null, message)
                }
                override fun onSuccess(vos: List<FeedItem>) {
                    if (isViewAttached) (view as HomepageLikeView).onPostsLoaded(lastId, vos, null)
                }
            }))
    }

    /** 根据 Tab 类型构建条目列表，首页首条自动插入分隔标签。 */
    private fun Page<PostDto>.buildPostItems(lastId: String, type: String): ArrayList<FeedItem> {
        // The capacity is one more than the page size, leaving room for the optional heading item.
        val items = ArrayList<FeedItem>(list.size + 1)
        // "0" marks the first page, and only that page gets a heading: for example, type "daily"
        // yields a "说说" item followed by the posts, and any type other than "imageText" or "daily"
        // yields "图文&说说".
        if (lastId == "0") {
            val title = when (type) {
                "imageText" -> "图文"
                "daily" -> "说说"
                else -> "图文&说说"
            }
            items.add(TextItem(title))
        }
        for (dto in IterableHelper.passThrough(list)) {
            items.add(PostNavigator.toFeedItem(dto!!))
        }
        return items
    }

}
