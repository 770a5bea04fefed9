/*
 * Loads one category of plaza posts in pages of 10 and shows them in a PlazaListView. The mapping
 * step turns the raw list into post items and puts the notice for that type in front of them. A
 * lastId of "0" marks a first page, which clears inserted ads before it is shown. A loading flag
 * drops any request made while another is running, and nothing is replayed afterwards.
 */
package com.weldalin.pome.mvp.presenter.plaza

import callback.ProgressCallback
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.util.IterableHelper
import com.weldalin.pome.util.PostNavigator
import app.content.PlazaNoticeHolder
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 分类帖子流：按 type 分页请求，每页 10 条。
 */
class PlazaTypePostPresenter : ContentPresenter() {

    /**
     * Set in start and cleared in stop; a loadContent call in between returns at once.
     */
    private var loading = false

    override fun loadContent(type: String, lastId: String, first: Boolean) {
        if (loading) return
        bindLifecycle(
            AppApiClient.getAppHttp()
                .getNewestPosts(type, lastId, 10)
        )
            .map {
                // The raw response is cast to a list of PostDto before the page is built.
                buildPageResult(lastId, type, it as List<PostDto>)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().wrap(object : ProgressCallback<PageResult>() {
                override fun start() {
                    loading = true
                }

                override fun stop() {
                    loading = false
                }

                override fun onSuccess(result: PageResult) {
                    if (isViewAttached()) {
                        // For a first page, clearAllAds runs before show, so ads inserted into the
                        // previous list are removed first.
                        if (result.refreshList) clearAllAds()
                        (view as PlazaListView).show(
                            lastId,
                            result.vos,
                            null,
                        )
                    }
                }

                override fun onFailure(error: Throwable, info: String) {
                    if (isViewAttached()) {
                        (view as PlazaListView).show(
                            lastId,
                            null,
                            info,
                        )
                    }
                }
            }))
    }

    /**
     * @property refreshList 首页加载时为 true，先清理已插入的广告
     */
    private data class PageResult(
        val vos: List<Any>,
        val refreshList: Boolean,
    )

    /**
     * Example: a notice and 10 posts give 11 items; refreshList is true for lastId "0" and false
     * for a lastId such as "42".
     */
    private fun buildPageResult(
        lastId: String,
        type: String,
        posts: List<PostDto>,
    ): PageResult {
        val items = ArrayList<Any>()
        /**
         * The notice lookup runs for every page, not only the first, and it is keyed by the
         * category type.
         */
        val notice = PlazaNoticeHolder.current?.noticeFor(type)
        if (notice != null) items.add(notice)
        items.addAll(IterableHelper.passThrough(posts).map { PostNavigator.toPostItem(it) })
        return PageResult(items, lastId == "0")
    }
}
