/*
 * Shows one post comment with its replies, driven by a presenter that reports back through the
 * view callbacks. setupContent reads the comment id, initView attaches a loading overlay and
 * requests the thread, and the first successful onCommentsFetched builds the list, the refresh
 * layout and the reply bar. Pull-to-refresh and load-more go to the presenter and return through
 * onPageLoaded. commentItem is set by the first fetch, and the reply, menu and refetch actions
 * dereference it with !!, so they rely on a fetch having succeeded.
 */
package com.weldalin.pome.mvp.view.plaza.post.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.content.InfoBanner

import app.feed.CommentItem
import app.feed.CommentReplyItem
import app.feed.FeedItem

import app.post.BasePresenter
import app.post.CommentReplyPresenter
import app.post.PostCommentView

import account.SessionManager

import controller.ListController

import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.post.PostCommentDetailTopDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostCommentReplyDelegate
import com.weldalin.pome.data.dto.UserDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.ReportHelper as ReportDialogs
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.SharedHolder
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.FRefreshLayout

import drawable.DrawableFactory

import action.PostCommentAction

import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshControl

import loading.LoadingHelper

import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback

/**
 * 动态评论详情界面
 */
class PostCommentDetailActivity : BaseActivity<PostCommentView, BasePresenter, Any>(), PostCommentView, PostCommentAction, (View) -> Unit, RefreshCallback, ErrorListener, ListController {
    /**
     * The extra key "commentId" written here must match the key setupContent reads.
     */
    companion object Launcher {
        fun start(context: Context, commentId: String) {
            context.startActivity(newIntent(context, commentId))
        }

        fun newIntent(context: Context, commentId: String): Intent {
            return Intent(context, PostCommentDetailActivity::class.java)
                    .putExtra("commentId", commentId)
        }
    }

    /**
     * postCommentId is set only in setupContent after the empty check, and loadingView is set in
     * initView.
     */
    lateinit var postCommentId: String
    /**
     * refreshLayout, recyclerView, adapter and replyView are assigned only inside the first-load
     * inflate callback. Touching them earlier, for example from onPageLoaded, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingView: LoadingHelper.LoadingView
    lateinit var refreshLayout: FRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: FAdapter<Any>
    lateinit var replyView: TextView
    /**
     * Stays null until the first successful fetch; onCommentsFetched uses this null check to tell
     * a first load from a reload.
     */
    private var commentItem: CommentItem? = null
    override fun createPresenter(): BasePresenter {
        return CommentReplyPresenter()
    }

    /* life */

    override fun setupContent(savedInstanceState: Bundle?) {
        val commentId = intent.getStringExtra("commentId")
        // When finishIfEmpty returns true, setup stops before postCommentId or the content view is
        // set.
        if (finishIfEmpty(commentId)) {
            return
        }
        postCommentId = commentId!!
        setContentViewWithBackground(R.layout.activity_post_comment_detail, ThemeManager.instance.currentTheme(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
        // Any fragment already registered under this tag is removed synchronously.
        // commitNowAllowingStateLoss means it is gone before onCreate returns, and the removal
        // does not throw after state is saved.
        val key = "post_comment_detail_banner_ad"
        val bannerAd = supportFragmentManager.findFragmentByTag(key)
        if (bannerAd != null) {
            supportFragmentManager.beginTransaction().remove(bannerAd).commitNowAllowingStateLoss()
        }
    }

    override fun name(): String = "动态评论详情"

    override fun initView() {
        // 返回
        findViewById<View>(R.id.back).setOnClickListener(this)

        // The overlay fills the content view but starts below a 44dp bar plus the status bar. For
        // example, with a 24dp status bar it begins 68dp down, converted to pixels by Dimens.dp.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.topMargin = Dimens.dp(44f) + Dimens.statusBarHeight()
        loadingView = LoadingHelper.create()
                .attach(window.findViewById(android.R.id.content), params)
                .setRetryAction { loadCommentThread() }
                .build()
        loadCommentThread()
    }

    /* data */

    override fun onCommentsFetched(comment: List<Any>?, error: String?) {
        // On error only a banner is shown; commentItem and any existing list stay as they were.
        if (error != null) {
            loadingView.showBanner(InfoBanner.errorBanner(error))
            return
        }
        val isFirstLoad = commentItem == null
        // The first element is cast to the top comment and the rest are treated as replies. A null
        // or empty list throws here.
        commentItem = comment!!.first() as CommentItem
        if (isFirstLoad) {
            // The list views are created only inside this callback, so every lateinit list field
            // depends on it having run.
            SharedHolder.instance.inflate(this,
                    R.layout.shared_comment_list,
                    window.findViewById(android.R.id.content),
                    false) { view, _, parent ->
                ViewUtil.addTopMarginToAll(view)
                // 插入到最后一个子 View 之前
                parent.addView(view, parent.childCount - 1)
                replyView = findViewById(R.id.replyView)
                replyView.background = DrawableFactory.createSolidWithColor(Dimens.cornerRadius, getColor(R.color.help_bg_1))
                replyView.setOnClickListener(this)
                refreshLayout = findViewById(R.id.refreshLayout)
                refreshLayout.setOnRefreshListener(this)
                refreshLayout.setOnLoadMoreListener(this)

                // The adapter is built from the fetched list. CommentItem rows use the top
                // delegate and CommentReplyItem rows use the reply delegate.
                adapter = FAdapter(comment)
                adapter.register(CommentItem::class.java, PostCommentDetailTopDelegate(this))
                adapter.register(CommentReplyItem::class.java, PostCommentReplyDelegate(this))

                recyclerView = findViewById(R.id.recyclerView)
                recyclerView.let {
                    it.itemAnimator = null
                    it.setHasFixedSize(true)
                    it.layoutManager = LinearLayoutManager(this)
                    it.adapter = adapter
                }

                updateReplyView()
                loadingView.showLoading(50)
            }
        } else {
            // On a reload, such as after a reply is posted, the header text is refreshed and the
            // whole list is replaced.
            updateReplyView()
            adapter.replaceItems(comment)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onPageLoaded(lastId: String, list: List<Any>?, error: String?) {
        // finishRefresh runs before the error check, so the refresh spinner also stops on failure.
        refreshLayout.finishRefresh()
        if (showToastIfNotNull(error)) {
            loadingView.showBanner(InfoBanner.errorBanner(error!!))
            return
        }
        // The page and its lastId cursor are handed to ListRefreshUtil together with the refresh
        // layout, the overlay and this controller.
        ListRefreshUtil.loadPage(recyclerView, adapter, lastId, list, 1, refreshLayout, loadingView, this)
    }

    private fun updateReplyView() {
        // A user with no display name yields the label "回复 " with a trailing space.
        replyView.text = "回复 ${commentItem!!.comment.user?.displayName ?: ""}"
    }

    override fun onReplyRemoved(comment: CommentReplyItem, error: String?) {
        if (showToastIfNotNull(error)) {
            return
        }
        // The reply is dropped from the adapter only after the presenter reports success.
        adapter.removeItem(comment)
    }

    override fun onError(error: String?) {
        if (showToastIfNotNull(error)) {
            return
        }
        // A null error closes the screen; a non-null error shows a toast and keeps the screen
        // open.
        onBackPressed()
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.ic_data_empty, "还没有人评论哦，快抢沙发~")
    }

    override fun fragmentManager(): FragmentManager = supportFragmentManager

    /* action */

    override fun replyToComment() {
        // Replies to the top comment. On success the whole thread is reloaded, which updates the
        // header and the list through the else branch of onCommentsFetched.
        PostCommentDialog.newReplyInstance(commentItem!!.comment.postId, commentItem!!.comment.id, commentItem!!.comment.user?.displayName ?: "", object : PostCommentDialog.Callback2 {
            override fun onFinished(succeeded: Boolean) {
                if (succeeded) {
                    loadCommentThread()
                }
            }
        }).show(supportFragmentManager)
    }

    override fun replyToUser(user: UserDto) {
        val item = commentItem!!
        // Same as replyToComment, but addressed to a specific user, with an empty name when
        // displayName is null.
        PostCommentDialog.newUserReplyInstance(item.comment.postId, item.comment.id, user.userId, user.displayName ?: "", object : PostCommentDialog.Callback2 {
            override fun onFinished(succeeded: Boolean) {
                if (succeeded) {
                    loadCommentThread()
                }
            }
        }).show(supportFragmentManager)
    }

    override fun fetchCurrentComment() {
        presenter.fetchComment(commentItem!!)
    }

    override fun showReplyMenu(reply: CommentReplyItem) {
        // The author of a reply only gets a delete entry, so the listener ignores which item was
        // picked.
        if (SessionManager.instance.isCurrentUser(reply.reply.user.userId)) {
            ItemListDialog.newInstance("删除评论")
                    .setListener { _, _ ->
                        presenter.fetchReply(reply)
                    }
                    .show(supportFragmentManager)
        } else {
            // Other users get a reply entry, plus a report entry only when the report feature flag
            // is on.
            val menus = if (AppConfig.instance.config.feature.report) {
                arrayOf("回复", "举报")
            } else {
                arrayOf("回复")
            }
            ItemListDialog.newInstance(*menus)
                    .setListener { _, item ->
                        when (item) {
                            "回复" -> {
                                replyToUser(reply.reply.user)
                            }
                            "举报" -> {
                                ReportDialogs.reportComment(this, reply.reply.id)
                            }
                        }
                    }
                    .show(supportFragmentManager)
        }
    }

    private fun loadCommentThread() {
        presenter.loadCommentThread(postCommentId)
    }

    override fun onRefresh(refreshLayout: RefreshControl) {
        // Refresh restarts paging with the cursor "0".
        loadMoreReplies(0.toString())
    }

    override fun onLoadMore(refreshLayout: RefreshControl) {
        // The id of the last adapter row serves as the paging cursor. The cast to FeedItem throws
        // if that row is not one.
        if (adapter.isNotEmpty()) {
            val item = adapter.items.last() as FeedItem
            if (item is CommentReplyItem) {
                loadMoreReplies(item.reply.id)
                return
            }
        }
        // Loading stops at once when the list is empty or its last row is the top comment rather
        // than a reply.
        refreshLayout.finishLoadMore()
    }

    private fun loadMoreReplies(lastId: String) {
        presenter.loadMoreReplies(postCommentId, lastId)
    }

    /**
     * Handles clicks for the back button and the reply bar, the two views registered with this
     * listener.
     */
    override fun invoke(v: View) {
        when (v.id) {
            R.id.back -> onBackPressed()
            R.id.replyView -> {
                // The reply dialog opens only after requireLogin returns true.
                if (checkLogin()) {
                    replyToComment()
                }
            }
        }
    }

    private fun checkLogin(): Boolean {
        return SessionManager.instance.requireLogin(this)
    }
}
