/*
 * Loads the plaza's recommended-post feed page by page. Each page adds an optional notice and the
 * posts, and places a user or tag recommendation card after every 20th post, counting from the
 * 10th. A semicolon-joined history of shown post ids is sent with each request, and a running post
 * count positions the cards across pages. Callbacks check `requestSeq` and the session identity so
 * results from outdated requests or another account are dropped. Two background tasks refresh an
 * existing recommendation card on demand.
 */
package com.weldalin.pome.mvp.presenter.plaza

import account.SessionManager
import net.Callback
import callback.ProgressCallback
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.exception.AppException
import com.weldalin.pome.util.PostNavigator
import app.content.PlazaNoticeHolder
import app.feed.RecommendedContent
import com.weldalin.pome.data.dto.UserDto
import com.weldalin.pome.data.dto.post.PostDto
import io.reactivex.android.schedulers.AndroidSchedulers
import task.AsyncTask

class PlazaRecommendPresenter : RecommendUserPresenter() {

    /**
     * `apiTarget` is passed as the third argument of `getRecommendations` by the refresh tasks to
     * choose what is fetched.
     */
    enum class RecommendationKind(
        val apiTarget: String,
    ) {
        USER("users"),
        TAG("tags"),
    }

    /**
     * Built inside the `map` step of `loadPage` and applied in `PageLoadCallback.onSuccess`.
     * `dataSize` is the cumulative post count, not this page's size.
     */
    data class PageResult(
        val vos: List<Any>,
        val refreshList: Boolean,
        val ids: List<String>,
        val dataSize: Int,
    )

    /**
     * Bumped by `invalidate`. Each callback captures the value at request time and ignores its
     * result once they differ.
     */
    @Volatile private var requestSeq = 0
    /**
     * Session identity seen at the last `invalidate`. It starts null, so the first `loadPage`
     * always invalidates with a reset.
     */
    private var lastKey: Any? = null
    private var loading = false
    /**
     * Total posts shown since the last reset. It lets card positions continue across pages.
     */
    private var dataSize = 0
    /**
     * Ids of shown posts joined with ";", sent so the server can exclude them.
     */
    private var idBuilder = StringBuilder()

    /**
     * Fetches tags, passing the card's current users and tags. It drops blank, followed or
     * shielded tags, dedupes by trimmed name and keeps the old users. If nothing is left, it
     * throws so `onError` shows the message.
     */
    private class TagRecommendTask(private val oldVo: RecommendedContent) : AsyncTask<RecommendedContent>() {
        @Throws(AppException::class)
        override fun doInBackground(): RecommendedContent {
            val response = AppApiClient.appHttp.getRecommendations(
                oldVo.users.map { it.userId },
                oldVo.tags.map { it.tagName },
                RecommendationKind.TAG.apiTarget
            )
            val tags = response.tags
                .filter { it.tagName.isNotBlank() && !it.follow && !it.isShielding }
                .distinctBy { it.tagName.trim() }
            if (tags.isEmpty()) {
                throw AppException("暂时没有新的推荐标签")
            }
            return RecommendedContent(oldVo.users, tags)
        }
    }

    private class UserRecommendTask(private val oldVo: RecommendedContent) : AsyncTask<RecommendedContent>() {
        @Throws(AppException::class)
        override fun doInBackground(): RecommendedContent {
            // Any failure of the recommendation call falls back to the following list. An empty
            // result throws, and the old tags are kept.
            val users = try {
                val response = AppApiClient.appHttp.getRecommendations(
                    oldVo.users.map { it.userId },
                    oldVo.tags.map { it.tagName },
                    RecommendationKind.USER.apiTarget
                )
                response.users.filter { it.userId.isNotEmpty() }.distinctBy { it.userId }
            } catch (e: Throwable) {
                AppApiClient.appHttp.getFollowingList().filterIsInstance<UserDto>()
            }
            if (users.isEmpty()) {
                throw AppException("没有更多推荐")
            }
            return RecommendedContent(users, oldVo.tags)
        }
    }

    private class PageLoadCallback(
        private val seq: Int,
        private val presenter: PlazaRecommendPresenter,
        private val identity: Any,
        private val lastId: String,
    ) : ProgressCallback<PageResult>() {

        /**
         * Only the current request changes `loading`, so a stale request starting or stopping
         * cannot flip the flag for a newer one.
         */
        override fun start() {
            if (seq == presenter.requestSeq) {
                presenter.loading = true
            }
        }

        override fun stop() {
            if (seq == presenter.requestSeq) {
                presenter.loading = false
            }
        }

        override fun onError(error: Throwable, info: String) {
            // Reports only while attached, for the current sequence and the same user and account
            // as when the request was made.
            if (presenter.isAttached && seq == presenter.requestSeq && Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId) == identity) {
                (presenter.view as RecommendUserView).show(lastId, null, info)
            }
        }

        override fun onSuccess(result: PageResult) {
            if (presenter.isAttached && seq == presenter.requestSeq && Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId) == identity) {
                // A refresh clears ads and the id history before the new ids are added.
                if (result.refreshList) {
                    presenter.clearAllAds()
                    presenter.idBuilder = StringBuilder()
                }
                // Example: history "5;7" plus ids [9, 11] gives "5;7;9;11". The first id into an
                // empty builder gets no separator.
                result.ids.forEach { id ->
                    if (presenter.idBuilder.isNotEmpty()) {
                        presenter.idBuilder.append(";")
                    }
                    presenter.idBuilder.append(id)
                }
                presenter.dataSize = result.dataSize
                (presenter.view as RecommendUserView).show(lastId, result.vos, null)
            }
        }
    }

    /**
     * Raising the sequence makes every in-flight callback stale. Clearing `loading` lets a new
     * load start at once instead of waiting for the stale one to stop.
     */
    override fun invalidate(resetHistory: Boolean) {
        requestSeq += 1
        lastKey = Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId)
        loading = false
        // Without resetHistory the id history and count survive, so later pages still
        // exclude shown posts.
        if (resetHistory) {
            idBuilder = StringBuilder()
            dataSize = 0
        }
    }

    override fun loadPage(lastId: String, firstRequest: Boolean) {
        val identity = Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId)
        // A change of user or account resets the history, so ids from one session are never sent
        // for another.
        if (identity != lastKey) {
            invalidate(true)
        }
        // Drops the call while a current request is running.
        if (loading) return

        val seq = requestSeq
        // A `lastId` of "0" marks the first page. Counting then restarts from 0, matching the
        // history reset done on success.
        val refreshList = lastId == "0"
        val startCount = if (refreshList) 0 else dataSize
        // Requests 10 posts after `lastId`, excluding the ids in the history.
        bindToLifecycle(AppApiClient.appHttp.getRecommendedPosts(idBuilder.toString(), lastId, 10))
            .map { response ->
                val entries = mutableListOf<Any>()
                val notice = PlazaNoticeHolder.current?.noticeFor("recommend")
                if (notice != null) {
                    entries.add(notice)
                }
                var count = startCount
                val ids = mutableListOf<String>()
                (response as List<PostDto>).forEach { postDto ->
                    entries.add(PostNavigator.toPostItem(postDto))
                    ids.add(postDto.id.toString())
                    count += 1
                    // 从第 10 条帖子起，每 20 条帖子后插入一条推荐，用户与标签交替
                    if (count >= 10 && (count - 10) % 20 == 0) {
                        val kind = recommendationKindOf((count - 10) / 20)
                        // Runs inline before the `PageResult` is built, so each card adds a
                        // recommendation call to page processing. A null result adds no card.
                        fetchRecommendation(kind)?.let { entries.add(it) }
                    }
                }
                PageResult(entries, refreshList, ids, count)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppApiClient.getInstance().wrapCallback(PageLoadCallback(seq, this, identity, lastId)))
    }

    /**
     * Sequence and identity are captured at call time. A feed invalidation or account switch
     * before completion discards the result, while the loading indicator still shows and hides.
     */
    override fun loadMoreTags(oldVo: RecommendedContent) {
        val seq = requestSeq
        val identity = Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId)
        TagRecommendTask(oldVo).execute(AppApiClient.getInstance().wrapCallback(object : Callback<RecommendedContent>() {
            override fun start() {
                showLoading()
            }

            override fun stop() {
                hideLoading()
            }

            override fun onError(error: Throwable, info: String) {
                if (isAttached && seq == requestSeq && Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId) == identity) {
                    (view as RecommendUserView).refreshRecommendUser(oldVo, null, info)
                }
            }

            override fun onSuccess(newVo: RecommendedContent) {
                if (isAttached && seq == requestSeq && Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId) == identity) {
                    (view as RecommendUserView).refreshRecommendUser(oldVo, newVo, null)
                }
            }
        }), view)
    }

    /**
     * Same flow as `loadMoreTags`, but with `UserRecommendTask`.
     */
    override fun loadMoreUsers(oldVo: RecommendedContent) {
        val seq = requestSeq
        val identity = Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId)
        UserRecommendTask(oldVo).execute(AppApiClient.getInstance().wrapCallback(object : Callback<RecommendedContent>() {
            override fun start() {
                showLoading()
            }

            override fun stop() {
                hideLoading()
            }

            override fun onError(error: Throwable, info: String) {
                if (isAttached && seq == requestSeq && Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId) == identity) {
                    (view as RecommendUserView).refreshRecommendUser(oldVo, null, info)
                }
            }

            override fun onSuccess(newVo: RecommendedContent) {
                if (isAttached && seq == requestSeq && Pair(SessionManager.currentUserId, SessionManager.currentAccount.pomeId) == identity) {
                    (view as RecommendUserView).refreshRecommendUser(oldVo, newVo, null)
                }
            }
        }), view)
    }

    /**
     * Asks for recommendations without exclusions and cleans them the same way as the tasks. It
     * returns a card of the requested kind, falls back to the other kind, and returns null when
     * both lists are empty.
     */
    fun fetchRecommendation(kind: RecommendationKind): RecommendedContent? {
        return try {
            val response = AppApiClient.appHttp.getRecommendations()
            val users = response.users
                .asSequence()
                .distinctBy { user -> user.userId }
                .filter { user -> !user.userId.isEmpty() }
                .toList()
            val tags = response.tags
                .asSequence()
                .filter { tag -> !tag.tagName.isBlank() && !tag.follow && !tag.isShielding }
                .distinctBy { tag -> tag.tagName.trim() }
                .toList()
            when (kind) {
                RecommendationKind.USER -> when {
                    users.isNotEmpty() -> RecommendedContent(users)
                    tags.isNotEmpty() -> RecommendedContent(emptyList(), tags)
                    else -> null
                }
                RecommendationKind.TAG -> when {
                    tags.isNotEmpty() -> RecommendedContent(emptyList(), tags)
                    users.isNotEmpty() -> RecommendedContent(users)
                    else -> null
                }
            }
        } catch (t: Throwable) {
            // On failure, a USER card falls back to the following list and a TAG card gets none.
            // An exception from `getFollowingList` here is not caught by this function.
            if (kind == RecommendationKind.USER) {
                AppApiClient.appHttp.getFollowingList().filterIsInstance<UserDto>()
                    .takeIf { it.isNotEmpty() }
                    ?.let { users -> RecommendedContent(users) }
            } else {
                null
            }
        }
    }

    fun recommendationKindOf(index: Int): RecommendationKind {
        // Even indices give USER and odd give TAG, so cards alternate starting with users.
        return if (index % 2 == 0) RecommendationKind.USER else RecommendationKind.TAG
    }
}
