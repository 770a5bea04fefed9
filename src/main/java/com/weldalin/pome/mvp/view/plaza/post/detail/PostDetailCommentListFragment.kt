/*
 * Shows the comments of one post as a paged list inside the post detail screen. Becoming visible,
 * switching sort, or finishing a successful reply calls loadData, which shows the loading state
 * and asks the presenter for the first page with cursor "0". Results come back through
 * onCommentsLoaded, and load-more asks for the next page using the last item's id as the cursor.
 * postId, postUserId and hotOnly are shared state that every request and the comment menu read.
 * initViews must run before any load, because loading, refreshView and recyclerView are lateinit.
 */
package com.weldalin.pome.mvp.view.plaza.post.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import app.feed.CommentItem
import app.post.BaseCommentListPresenter
import app.post.CommentListPresenter
import app.post.CommentView
import controller.ListController
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.post.PostCommentDelegate
import com.weldalin.pome.data.dto.UserDto
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.ReportHelper as ReportDialogs
import com.weldalin.pome.mvp.view.dialog.ItemListDialog
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ListRefreshUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import account.SessionManager
import comment.CommentFragmentCallback
import comment.CommentHost
import com.scwang.smart.refresh.layout.api.RefreshLayout as LoadMoreLayout
import ui.state.StateViewFactory
import loading.LoadingHelper
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener as ErrorListener

/**
 * 帖子详情中的评论列表
 */
class PostDetailCommentListFragment : BaseNormalFragment<CommentView, BaseCommentListPresenter, Any>(),
    CommentView, CommentFragmentCallback, (View) -> Unit, ErrorListener, ListController {

    private val adapter = FAdapter<Any>()

    /**
     * Set in onAttach: the parent fragment wins over the activity when both implement CommentHost,
     * and it stays null when neither does.
     */
    private var listener: CommentHost? = null

    private lateinit var loading: LoadingHelper.LoadingView
    private lateinit var refreshView: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var postId: String
    /**
     * Decides whether the comment menu offers deletion to the post author; when setPostUserId runs
     * before onCreate, its value is kept and the argument is not read.
     */
    private var postUserId: String? = null

    /**
     * true asks for hot comments, false for newest; every page request passes the current value,
     * so a switch reloads from cursor "0".
     */
    private var hotOnly = true

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) loadData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is CommentHost) {
            this.listener = parent
        } else if (context is CommentHost) {
            this.listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = requireArguments().getString("postId", "")
        // Keeps any value from setPostUserId; a missing argument yields "" rather than null.
        if (postUserId == null) {
            postUserId = requireArguments().getString("postUserId", "")
        }
    }

    override fun createPresenter(): BaseCommentListPresenter {
        return CommentListPresenter()
    }

    override fun invoke(view: View) {
    }

    override fun onCommentsLoaded(minId: String, comments: List<CommentItem>?, err: String?) {
        // The load-more footer is finished on both the error and the success path.
        refreshView.finishLoadMore()
        // An error replaces the list with an error banner; otherwise loadPage gets the cursor this
        // page was requested with, the items, and this fragment as ListController.
        if (err != null) {
            loading.showStatus(InfoBanner.errorBanner(err!!))
        } else {
            // 显示评论
            ListRefreshUtil.loadPage(recyclerView, adapter, minId, comments, 0, refreshView, loading, this)
        }
    }

    /**
     * An error returns silently and leaves the list untouched; success only removes this one item
     * from the adapter, with no reload from the presenter.
     */
    override fun addComment(vo: CommentItem, err: String?) {
        if (err != null) {
            return
        }
        // 删除成功后移除该条评论
        adapter.removeItem(vo)
    }

    /**
     * 刷新数据。加载最新数据
     */
    fun loadData() {
        // Shows the full loading state, then restarts paging from cursor "0".
        loading.showLoading()
        requestComments("0") // minId = 0
    }

    private fun requestComments(minId: String) {
        // Every page request carries postId and the current hotOnly flag; the answer is expected
        // back in onCommentsLoaded.
        presenter.loadComments(postId, minId, hotOnly)
    }

    /**
     * 切换显示热门评论
     */
    fun showHot() {
        hotOnly = true
        loadData()
    }

    /**
     * 切换显示最新评论
     */
    fun showNewest() {
        hotOnly = false
        loadData()
    }

    fun setPostUserId(userId: String?) {
        postUserId = userId
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.post_default_empty, "还没有人评论哦，快抢沙发~", dismissible = false)
    }

    override fun showCommentMenu(vo: CommentItem) {
        val fragment = this
        val commentUserId = vo.comment.user?.userId ?: ""
        // On their own comment, users get a one-entry dialog whose listener ignores which item was
        // picked and sends the comment to presenter.fetchCommentDetail; reply and report are not
        // offered.
        if (SessionManager.isCurrentUser(commentUserId)) {
            ItemListDialog.newInstance("删除评论").setListener { _, _ ->
                presenter.fetchCommentDetail(vo)
            }.showDialog(childFragmentManager)
            return
        }

        // On others' comments, the post author may also delete, and report is added only when the
        // feature flag is on; e.g. a non-author with reporting off sees just 回复.
        val actions = if (SessionManager.isCurrentUser(postUserId)) { // 当前用户是帖子作者
            if (AppConfig.config.feature.report)
                arrayOf("回复", "删除", "举报")
            else
                arrayOf("回复", "删除")
        } else {
            if (AppConfig.config.feature.report)
                arrayOf("回复", "举报")
            else arrayOf("回复")
        }
        // The listener matches on title text, so these labels must stay identical to the strings
        // in the arrays above.
        ItemListDialog.newInstance(*actions).setListener { _, title ->
            when (title) {
                "回复" -> vo.comment.user?.let { user ->
                    val commentId = vo.comment.id
                    // Reached only when the comment has a user; otherwise choosing reply does
                    // nothing.
                    fragment.showReplyDialog(commentId, user)
                }

                "删除" -> presenter.fetchCommentDetail(vo)

                "举报" -> ReportDialogs.reportComment(requireContext(), vo.comment.id)
            }
        }.showDialog(childFragmentManager)
    }

    override fun showReplyDialog(commentId: String, user: UserDto) {
        // A missing display name is passed as ""; only a successful reply reloads the list, from
        // the first page.
        PostCommentDialog.newReplyInstance(postId, commentId, user.displayName ?: "", object : PostCommentDialog.Callback2 {
            override fun onFinished(success: Boolean) {
                if (success) loadData()
            }
        }).showDialog(childFragmentManager)
    }

    override fun onLoadMore(refreshLayout: LoadMoreLayout) {
        // With nothing loaded there is no cursor, so the footer is closed without a request.
        if (adapter.isEmpty()) {
            refreshLayout.finishLoadMore()
        } else {
            // The next page is keyed by the id of the last shown item, which is cast to
            // CommentItem.
            val lastId = (adapter.items.last() as CommentItem).comment.id
            requestComments(lastId)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.refresh_recycler, container, false)
    }

    override fun initViews(rootView: View) {
        // 初始化列表UI
        refreshView = rootView.findViewById(R.id.refresh_view)
        // Pull-to-refresh is off; data arrives only through loadData and load-more.
        refreshView.setEnableRefresh(false)
        refreshView.setOnLoadMoreListener(this)

        // The loading, empty and error view is half the screen tall (a 1920 px screen gives 960
        // px). It wraps the refresh view's parent, and its retry reruns loadData.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenHeight / 2)
        loading = LoadingHelper.from(StateViewFactory(params))
            .wrap(refreshView.parent as ViewGroup)
            .withRetry { loadData() }
            .showLoading()
        // 设置评论适配器
        adapter.register(CommentItem::class.java, PostCommentDelegate(this))
        // 初始化RecyclerView
        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    companion object {
        fun newInstance(postId: String, postUserId: String?): PostDetailCommentListFragment {
            val args = Bundle()
            args.putString("postId", postId)
            // A null postUserId is left out of the bundle, so onCreate falls back to "".
            if (postUserId != null) {
                args.putString("postUserId", postUserId)
            }

            val fragment = PostDetailCommentListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
