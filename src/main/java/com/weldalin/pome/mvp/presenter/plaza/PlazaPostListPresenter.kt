/*
 * Loads the plaza post feed page by page and hands each page to a FollowPlazaView. A head request,
 * marked by lastId "0", zips the followed-tags list with the first post page and merges them with
 * any notice, while later pages fetch posts only. The loading flag, set in the callback's start
 * and cleared in stop, blocks overlapping requests. A head request that arrives meanwhile is
 * recorded in pendingRefresh and replayed from stop. reload refreshes only the follow tags through
 * a separate request.
 */
package com.weldalin.pome.mvp.presenter.plaza

import account.SessionManager
import callback.ProgressCallback
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import com.weldalin.pome.util.PostNavigator
import app.content.PlazaNoticeHolder
import app.feed.ItemList
import com.sellarel.fdroid.mvp.model.api.bean.Optional
import com.weldalin.pome.data.dto.post.PostDto
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

/**
 * 广场帖子流：首页同时拼接关注列表与公告。
 */
class PlazaPostListPresenter : PlazaTabPresenter() {

    /**
     * Guards against overlapping page requests and is true between the callback's start and stop.
     */
    private var loading = false
    /**
     * Set when a head request arrives during a running load; the running load's results are then
     * dropped, and the head load is replayed once it stops.
     */
    private var pendingRefresh = false

    override fun loadPage(lastId: String, load: Boolean) {
        if (loading) {
            // Only head requests are remembered; a next-page request made during a load is
            // dropped, not queued.
            if (lastId == "0") {
                pendingRefresh = true
            }
            return
        }
        val isHead = lastId == "0"
        val source: Observable<List<Any>> = if (isHead) {
            // zip emits only after both requests return and fails if either fails, so a failed
            // follow-list fetch also fails the head page.
            Observable.zip<ItemList, List<Any>, List<Any>>(
                fetchFollow(),
                fetchPosts(lastId),
                BiFunction { follow, posts -> mergeWithNotice(follow, posts) },
            )
        } else {
            fetchPosts(lastId)
        }
        bindLifecycle(
            source.map {
                // refreshList tells onSuccess to clear inserted ads before a head page is shown.
                PageResult(
                    vos = it,
                    refreshList = isHead,
                )
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().wrap(object : ProgressCallback<PageResult>() {
                override fun start() {
                    loading = true
                }

                override fun stop() {
                    loading = false
                    if (pendingRefresh) {
                        pendingRefresh = false
                        // Replays the head load with the same load flag, but only if the view is
                        // still attached.
                        if (isViewAttached()) loadPage("0", load)
                    }
                }

                override fun onSuccess(result: PageResult) {
                    // A page that finished while a head refresh was pending is discarded, so the
                    // view only gets the replayed head page.
                    if (!isViewAttached() || pendingRefresh) return
                    if (result.refreshList) clearAllAds()
                    (view as FollowPlazaView).show(
                        lastId,
                        result.vos,
                        null,
                    )
                }

                override fun onFailure(error: Throwable, info: String) {
                    if (isViewAttached() && !pendingRefresh) {
                        (view as FollowPlazaView).show(
                            lastId,
                            null,
                            info,
                        )
                    }
                }

            }))
    }

    override fun reload() {
        // Refetches only the followed-tags list and passes either the list or the error text to
        // showFollowTags; it never touches the loading flag.
        bindLifecycle(fetchFollow())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().wrap(object : ProgressCallback<ItemList>() {
                override fun start() {
                }

                override fun stop() {
                }

                override fun onSuccess(vo: ItemList) {
                    if (isViewAttached()) {
                        (view as FollowPlazaView).showFollowTags(vo, null)
                    }
                }

                override fun onFailure(error: Throwable, info: String) {
                    if (isViewAttached()) (view as FollowPlazaView).showFollowTags(null, info)
                }
            }))
    }

    /** 关注列表 */
    private fun fetchFollow(): Observable<ItemList> {
        // The payload is unwrapped with getIncludeNull; a null or non-list value becomes an empty
        // ItemList.
        return AppApiClient.getAppHttp()
            .getMyTags()
            .map { ItemList((it as Optional<*>).getIncludeNull() as? List<*> ?: emptyList<Any>()) }
    }

    /** 帖子流 */
    private fun fetchPosts(lastId: String): Observable<List<Any>> {
        val key = SessionManager.getUserKey()
        // The stored preference for the current user key is sent as the request's noFollow
        // argument.
        val noFollow = AppPreferences.isFollowLikesEnabled(key)
        val cursor = lastId
        val size = 10
        return AppApiClient.getAppHttp().getFollowingPosts(
            4,
            cursor,
            size,
            noFollow,
        ).map<List<Any>> {
            // Each post is marked with showFollowContext before it is converted to a list item.
            IterableHelper.passThrough(it as List<PostDto>).map { p -> p.showFollowContext = true; PostNavigator.toPostItem(p) }
        }
    }

    /** 首页：关注列表（非空时）、公告、帖子依次拼接。 */
    private fun mergeWithNotice(follow: ItemList, posts: List<Any>): ArrayList<Any> {
        return ArrayList<Any>().also {
            // Example: 2 followed tags, a notice and 10 posts give a head page of 12 entries; with
            // no tags the follow entry is skipped and it has 11.
            if (follow.items.isNotEmpty()) it.add(follow)
            val notice = PlazaNoticeHolder.current?.noticeFor("follow")
            if (notice != null) it.add(notice)
            it.addAll(posts)
        }
    }

    /**
     * @property refreshList 首页加载时为 true，先清理已插入的广告
     */
    private data class PageResult(
        val vos: List<Any>,
        val refreshList: Boolean,
    )
}
