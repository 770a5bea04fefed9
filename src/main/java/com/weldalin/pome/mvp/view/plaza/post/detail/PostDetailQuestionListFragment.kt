/*
 * Shows the question-and-answer entries of one post as a paged list in the post detail screen. It
 * follows the comment list's flow but has no sorting and no item menu. Becoming visible calls
 * loadData, which shows the loading state and asks the presenter for the page after cursor "0".
 * onQuestionsLoaded fills the adapter or shows an error, and load-more uses the last item's
 * data.id as the next cursor. initViews must run before any load, because the loading view and
 * list views are lateinit.
 */
package com.weldalin.pome.mvp.view.plaza.post.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import app.feed.QuestionAnswerItem
import app.post.BaseQuestionAnswerPresenter
import app.post.QuestionAnswerPresenter
import app.post.QuestionView
import controller.ListController
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.QuestionOutlineDelegate
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ListRefreshUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout as LoadMoreLayout
import ui.state.StateViewFactory
import loading.LoadingHelper
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener as ErrorListener

/**
 * 帖子详情中的问答列表
 */
class PostDetailQuestionListFragment : BaseNormalFragment<QuestionView, BaseQuestionAnswerPresenter, Any>(),
    QuestionView, (View) -> Unit, ErrorListener, ListController {

    private val adapter = FAdapter<Any>()

    private lateinit var loading: LoadingHelper.LoadingView
    private lateinit var refreshView: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var postId: String

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves postId as "", and requests still go out with it.
        postId = requireArguments().getString("postId", "")
    }

    override fun createPresenter(): BaseQuestionAnswerPresenter {
        return QuestionAnswerPresenter()
    }

    override fun invoke(view: View) {

    }

    override fun onQuestionsLoaded(minId: String, questions: List<QuestionAnswerItem>?, err: String?) {
        // The load-more footer is finished on both the error and the success path.
        refreshView.finishLoadMore()
        // An error shows an error banner; otherwise loadPage gets the requested cursor, the items,
        // and this fragment as ListController.
        if (err != null) {
            loading.showStatus(InfoBanner.errorBanner(err!!))
        } else {
            // 显示
            ListRefreshUtil.loadPage(recyclerView, adapter, minId, questions, 0, refreshView, loading, this)
        }
    }

    /**
     * 刷新数据。加载最新数据
     */
    private fun loadData() {
        // This method is private, so in this class only visibility and the retry action restart
        // paging from cursor "0".
        loading.showLoading()
        requestQuestions("0") // minId = 0
    }

    private fun requestQuestions(minId: String) {
        // Each request carries only postId and the cursor; the result is expected back in
        // onQuestionsLoaded.
        presenter.loadAnswers(postId, minId)
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.post_default_empty_2, "还没人提问呢，要不你问问？", dismissible = false)
    }

    override fun onLoadMore(refreshLayout: LoadMoreLayout) {
        // Nothing loaded means there is no cursor, so the footer is closed without a request.
        if (adapter.isEmpty()) {
            refreshLayout.finishLoadMore()
        } else {
            // The cursor is data.id of the last item, which is cast to QuestionAnswerItem, the
            // only type registered with the adapter in initViews.
            val lastId = (adapter.items.last() as QuestionAnswerItem).data.id
            requestQuestions(lastId)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.refresh_recycler, container, false)
    }

    override fun initViews(rootView: View) {
        // 初始化列表UI
        refreshView = rootView.findViewById(R.id.refresh_view)
        // Pull-to-refresh is disabled; only load-more fetches further pages.
        refreshView.setEnableRefresh(false)
        refreshView.setOnLoadMoreListener(this)

        // The state view is half the screen height (1920 px gives 960 px). It wraps the refresh
        // view's parent and retries with loadData.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.screenHeight / 2)
        loading = LoadingHelper.from(StateViewFactory(params))
            .wrap(refreshView.parent as ViewGroup)
            .withRetry { loadData() }
            .showLoading()
        // 设置问答适配器
        adapter.register(QuestionAnswerItem::class.java, QuestionOutlineDelegate())
        // 初始化RecyclerView
        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    companion object {
        fun newInstance(postId: String): PostDetailQuestionListFragment {
            val args = Bundle()
            args.putString("postId", postId)

            val fragment = PostDetailQuestionListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
