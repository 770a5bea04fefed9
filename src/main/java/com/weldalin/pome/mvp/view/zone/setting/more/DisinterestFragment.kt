/*
 * Shows a paged list of users the signed-in account has marked as not interesting, and lets the
 * user cancel each mark after a confirmation dialog. Pull-to-refresh, retry and load-more all go
 * through load, which fetches pages from the user API into users; the inner adapter reads that
 * list directly. Two counters, version and lifecycleGeneration, plus a session pair of user id and
 * token, let coroutine results be dropped once a newer request, a recreated view or another
 * account has replaced them. onViewCreated must run before onResume, because refreshView and
 * loadingStatus are lateinit.
 */
package com.weldalin.pome.mvp.view.zone.setting.more

import account.SessionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.user.DisinterestedUser
import com.weldalin.pome.util.GenderFormatter as BadgeViewUtil
import com.weldalin.pome.widget.FRefreshLayout
import image.ImageLoader2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.error.ApiResult
import loading.LoadingHelper

class DisinterestFragment : Fragment(R.layout.fragment_setting_more) {

    private lateinit var refreshView: FRefreshLayout
    private lateinit var loadingStatus: LoadingHelper.LoadingView
    private val adapter = UserAdapter()
    /**
     * Ids whose delete request is still running; the adapter disables their button while they are
     * here, and they are cleared on view creation, view destruction and session change.
     */
    private val removingIds = mutableSetOf<String>()

    private var users: List<DisinterestedUser> = emptyList()
    /**
     * The after cursor of the last page loaded; null asks for the first page.
     */
    private var cursor: String? = null
    private var hasMore = true
    private var loading = false
    /**
     * Raised by each load and by onDestroyView; a coroutine keeps its own copy and ignores its
     * result once this has moved on.
     */
    private var version = 0
    /**
     * Raised on view creation and destruction, so work started for an earlier view sees a
     * mismatch.
     */
    private var lifecycleGeneration = 0
    /**
     * Whether the first load has been started for the current view.
     */
    private var loaded = false
    private var loadJob: Job? = null
    private var lastSession: Pair<String, String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleGeneration++
        loaded = false
        removingIds.clear()
        loading = false
        refreshView = view.findViewById(R.id.refresh_layout)
        // Wraps the refresh layout's parent so the helper can swap in loading, empty and error
        // states; retry reloads from the first page.
        loadingStatus = LoadingHelper
            .create()
            .wrap(refreshView.parent as ViewGroup, refreshView.layoutParams)
            .onRetry { reload() }
            .build()

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        refreshView.setRefreshCallback { reload() }
        refreshView.setOnLoadMoreListener { load(false) }
    }

    override fun onResume() {
        super.onResume()
        val session = currentSession()
        // On the first resume lastSession is null: a logged-in session counts as changed, while a
        // logged-out one compares equal, but loaded is still false, so reload runs anyway.
        val sessionUnchanged = lastSession == session
        if (!sessionUnchanged) {
            users = emptyList()
            cursor = null
            hasMore = true
            removingIds.clear()
            lastSession = session
            adapter.notifyDataSetChanged()
            loadingStatus.showLoading()
        }
        // Resuming with the same account keeps the list; a new view or a changed account reloads
        // it.
        if (!loaded || !sessionUnchanged) {
            loaded = true
            reload()
        }
    }

    override fun onDestroyView() {
        // Raising both counters makes the running load and any open dialog callback ignore their
        // results after the view is gone.
        lifecycleGeneration++
        version++
        loadJob?.cancel()
        loadJob = null
        loaded = false
        removingIds.clear()
        loading = false
        super.onDestroyView()
    }

    private fun reload() = load(true)

    /**
     * With reset, starts from the first page and replaces the list; otherwise appends the page
     * after cursor.
     */
    private fun load(reset: Boolean) {
        // A refresh always goes ahead and cancels the load in flight, while load-more is ignored
        // during a load or after the last page.
        if (!reset && (loading || !hasMore)) {
            refreshView.finishLoadMore()
            return
        }
        // Example: a refresh taken as version 5 and then a load-more as version 6; when the
        // refresh's response arrives, version is 6, so it returns without touching state.
        val requestVersion = ++version
        val requestLifecycle = lifecycleGeneration
        loadJob?.cancel()
        // When logged out, the list is emptied and no request is sent.
        val session = currentSession() ?: run {
            users = emptyList()
            loading = false
            refreshView.finishRefresh()
            updateViews()
            return
        }
        loading = true
        if (users.isEmpty()) loadingStatus.showLoading()
        val requestCursor = if (reset) null else cursor
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = ApiClient.executeAndLog {
                    it.userApi.getDisinterests(requestCursor, 20)
                }
                // A newer request or a recreated view makes this result stale
                if (requestLifecycle != lifecycleGeneration || requestVersion != version) return@launch
                // If the account changed while waiting, the list is emptied rather than showing
                // the other account's data.
                if (session != currentSession()) {
                    users = emptyList()
                    updateViews()
                    return@launch
                }
                // Failure and Error become exceptions so both reach the shared catch below.
                val result = when (response) {
                    is ApiResult.Success -> response.data
                    is ApiResult.Failure -> throw IllegalStateException(response.message.ifBlank { "加载失败，请重试" })
                    is ApiResult.Error -> throw response.throwable
                }
                val mergedUsers = if (reset) result.users else users + result.users
                val uniqueUsers = mutableListOf<DisinterestedUser>()
                val seen = HashSet<String>()
                // Duplicates are dropped by id, keeping the first occurrence, so a user repeated
                // on a later page stays in its earlier place.
                mergedUsers.forEach { user -> if (seen.add(user.id)) uniqueUsers.add(user) }
                users = uniqueUsers
                cursor = result.metadata.after
                // Only a new, non-empty cursor allows paging further
                val canLoadMore = !cursor.isNullOrEmpty() && cursor != requestCursor
                // The server's hasNext is used when present and canLoadMore otherwise; the next
                // line also requires canLoadMore, so hasNext true with no new cursor stops paging
                // and shows the toast below.
                hasMore = result.metadata.hasNext ?: canLoadMore
                hasMore = hasMore && canLoadMore
                updateViews()
                if (result.metadata.hasNext == true && !canLoadMore) {
                    ToastHelper.showToast(requireContext(), "分页异常，请刷新重试")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled load is not reported as a failure.
                throw e
            } catch (e: Exception) {
                // Errors are shown only for the current request and session; the error state
                // appears only when nothing is listed, otherwise the list stays and only a toast
                // shows.
                if (requestLifecycle == lifecycleGeneration &&
                    requestVersion == version &&
                    session == currentSession()
                ) {
                    if (users.isEmpty()) {
                        loadingStatus.showError(InfoBanner.fromMessage("加载失败，请下拉重试"))
                    }
                    ToastHelper.showToast(requireContext(), "加载失败，请重试")
                }
            } finally {
                // Only the latest request clears loading and stops the indicators; a replaced one
                // leaves them to its successor.
                if (requestLifecycle == lifecycleGeneration && requestVersion == version) {
                    loading = false
                    refreshView.finishRefresh()
                    refreshView.finishLoadMore()
                }
            }
        }
    }

    /**
     * The session is the user id plus the token, so logging in again as the same user with a new
     * token also counts as a change.
     */
    private fun currentSession(): Pair<String, String>? = if (SessionManager.isLoggedIn()) {
        SessionManager.currentUserId() to SessionManager.currentAccount().token
    } else null

    /**
     * The session and view generation are captured when the dialog opens, and a confirmation acts
     * only if both still match. removingIds.add returns false for an id already in progress, so a
     * second confirmation sends no second request.
     */
    private fun confirmRemove(user: DisinterestedUser) {
        val session = currentSession() ?: return
        val fragmentLifecycle = lifecycleGeneration
        ConfirmDialog.newInstanceWithButtons(
            "取消不感兴趣",
            "取消后可重新参与推荐和匹配，不会自动恢复原俱乐部好友关系。",
            "取消", "确定", true
        ).setListener { _, confirmed ->
            if (confirmed &&
                fragmentLifecycle == lifecycleGeneration &&
                session == currentSession() &&
                removingIds.add(user.id)
            ) {
                adapter.notifyDataSetChanged()
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        val response = ApiClient.executeAndLog {
                            it.userApi.deleteDisinterest(user.id)
                        }
                        if (fragmentLifecycle == lifecycleGeneration && session == currentSession()) {
                            if (response is ApiResult.Success) {
                                NoticeCounter.markSenderRead(session.first, user.id, false)
                                // The user is removed locally instead of reloading, so cursor and
                                // paging state stay as they were.
                                users = users.filterNot { it.id == user.id }
                                updateViews()
                            } else {
                                ToastHelper.showToast(requireContext(), "操作失败，请重试")
                            }
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        if (fragmentLifecycle == lifecycleGeneration && session == currentSession()) {
                            ToastHelper.showToast(requireContext(), "操作失败，请重试")
                        }
                    } finally {
                        // The pending mark is cleared for the same view even if the session
                        // changed, so the button does not stay disabled.
                        if (fragmentLifecycle == lifecycleGeneration) {
                            removingIds.remove(user.id)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }.showDialog(childFragmentManager)
    }

    /**
     * Syncs the rows, the load-more switch and the choice between the empty state and the content.
     */
    private fun updateViews() {
        adapter.notifyDataSetChanged()
        refreshView.setEnableLoadMore(hasMore)
        if (users.isEmpty()) {
            loadingStatus.showEmpty(InfoBanner(R.drawable.pome_space, "暂时没有不感兴趣用户"))
        } else {
            loadingStatus.showContent(0)
        }
    }

    /**
     * Inner, so it reads users and removingIds straight from the fragment; every change to either
     * needs notifyDataSetChanged.
     */
    private inner class UserAdapter : RecyclerView.Adapter<UserViewHolder>() {
        override fun getItemCount(): Int = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_profile_badge, parent, false)
            return UserViewHolder(view)
        }

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val user = users[position]
            ImageLoader2.loadCircle(holder.itemView.context, holder.avatarView, user.avatar)
            holder.nameView.text = user.getDisplayName()
            holder.detailView.text = user.describe()
            holder.avatarView.isEnabled = user.isActive()
            holder.actionView.isEnabled = user.id !in removingIds
            holder.actionView.text = if (user.id in removingIds) "处理中" else "取消"
            holder.actionView.setOnClickListener { confirmRemove(user) }
            // Avatar and row open the homepage only for active users; inactive users also get a
            // disabled avatar.
            holder.avatarView.setOnClickListener {
                if (user.isActive()) BadgeViewUtil.openHomepage(it.context, user.id)
            }
            holder.itemView.setOnClickListener {
                if (user.isActive()) BadgeViewUtil.openHomepage(it.context, user.id)
            }
        }
    }

    private class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val detailView: TextView = itemView.findViewById(R.id.detail)
        val actionView: TextView = itemView.findViewById(R.id.more)
    }
}
