/*
 * Shows the user's own comments in a paged, pull-to-refresh list that can switch between two sort
 * orders. Both refresh and load-more go through requestPage, which asks the presenter for a page
 * keyed by the id of the last loaded item. The presenter answers through showComments, which hands
 * the page to ListRefreshUtil along with the adapter, the refresh layout and the loading view.
 * sortOrder is shared state: toggleSort flips it, redraws the sort button and reloads from the
 * first page. reloadPage and updateSortView use the lateinit views, so they only work after
 * initView has assigned them.
 */
package com.weldalin.pome.mvp.view.plaza.post.comment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import controller.ListController
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.MyCommentDelegate
import com.weldalin.pome.data.dto.MyCommentDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.FRefreshLayout
import app.comment.CommentLoader
import app.comment.CommentPresenter
import app.comment.CommentView
import comment.MyCommentAction
import com.scwang.smart.refresh.layout.api.RefreshLayout
import loading.LoadingHelper
import app.route.DeepLinkRouter
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback

/**
 * 我的评论
 */
class MyCommentActivity : BaseActivity<CommentView, CommentPresenter, Any>(), CommentView, (View) -> Unit, RefreshCallback, ErrorListener, ListController, MyCommentAction {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MyCommentActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    // 排序：1 最新，2 最早
    private var sortOrder = 1

    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mSortView: TextView
    private lateinit var mRV: RecyclerView
    /**
     * The adapter's items are the paging cursor: the id of its last MyCommentDto is sent as lastId
     * when more is loaded.
     */
    private val adapter: FAdapter<MyCommentDto> = FAdapter()

    override fun initView() {
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
        mSortView = findViewById<TextView>(R.id.btn_sort).apply {
            setOnClickListener(this@MyCommentActivity)
        }

        mRefreshView = findViewById(R.id.refresh)
        mRefreshView.setOnRefreshListener(this)
        mRefreshView.setOnLoadMoreListener(this)
        // The loading view is attached to the refresh layout's parent with the same layout params,
        // and its retry action restarts from the first page.
        mLoading = LoadingHelper.create().attach(mRefreshView.parent as ViewGroup, mRefreshView.layoutParams)
                .onRetry { reloadPage() }
                .build()

        adapter.register(MyCommentDto::class.java, MyCommentDelegate(this))
        mRV = findViewById(R.id.recyclerView)
        mRV.itemAnimator = null
        mRV.setHasFixedSize(true)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.adapter = adapter

        // This call needs mSortView, so it must stay after the assignment above.
        updateSortView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These are set before super.onCreate, so they are already in place when the base class's
        // onCreate runs.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    // 重新加载页面
    private fun reloadPage() {
        // Shows the full-page loading state, then reuses the pull-to-refresh path so the first
        // page is requested again.
        mLoading.showLoading()
        onRefresh(mRefreshView)
    }

    /***************
     ** Refresh
     ***************/

    override fun onRefresh(v: RefreshLayout) {
        // "0" is the lastId for the first page.
        requestPage("0")
    }

    override fun onLoadMore(v: RefreshLayout) {
        // An empty list has no last id to page from, so the load-more spinner is just stopped. For
        // example, if the last item's id is "57", the next request sends "57".
        if (adapter.isEmpty()) v.finishLoadMore()
        else requestPage(adapter.typedItems.last().id)
    }

    // 请求数据，lastId 为上一页最后一条的 id
    private fun requestPage(lastId: String) {
        presenter.loadCommentsPage(sortOrder, lastId)
    }

    /***************
     ** Loader Call back
     ***************/

    override fun createPresenter(): CommentPresenter = CommentLoader()

    override fun provideFragmentManager(): FragmentManager = supportFragmentManager

    override fun showComments(lastId: String, comments: List<MyCommentDto>?, msg: String?) {
        // The refresh spinner is stopped in both branches. When showToastIfNotNull reports a
        // message, load-more is also stopped and the page shows an error banner with that message.
        // Otherwise the page and its lastId go to ListRefreshUtil.
        mRefreshView.finishRefresh()
        if (showToastIfNotNull(msg)) {
            mRefreshView.finishLoadMore()
            mLoading.showError(InfoBanner.errorBanner(msg!!))
        } else {
            ListRefreshUtil.loadPage(mRV, adapter, lastId, comments, 0, mRefreshView, mLoading, this)
        }
    }

    override fun requestDelete(item: MyCommentDto) {
        presenter.loadComment(item)
    }

    override fun onDeleteSucceeded(dto: MyCommentDto, msg: String?) {
        // When showToastIfNotNull reports a message, the method returns early and the item stays
        // in the list.
        if (showToastIfNotNull(msg)) return
        adapter.removeItem(dto)
        showToast("删除成功")
    }

    override fun loadPageData(source: Any?, throwable: Throwable?) {
        super.loadPageData(source, throwable)
        // After the base class handles it, the list is reloaded from the first page.
        reloadPage()   // 重新加载
    }

    override fun name(): String = "我的评论"

    /***************
     ** 空视图
     ***************/

    override fun getEmptyState(): InfoBanner = InfoBanner(R.drawable.vector_empty_man, "你还没有评论呢~去广场转转吧", "前往广场", {
        // 打开广场
        DeepLinkRouter.openLink(this, "pome://page?name=home&param={\"tab\":\"plaza\",\"subTab\":\"recommend\"}")
    })

    /***************
     ** 点击事件
     ***************/

    override fun invoke(v: View) {
        // Taps that ViewUtil.isDoubleClick flags are ignored.
        if (ViewUtil.isDoubleClick(v)) return
        when (v.id) {
            R.id.btn_back -> onBackPressed()
            // toggleSort flips sortOrder between 1 and 2 (1 becomes 2, 2 becomes 1), redraws the
            // button and reloads from the first page.
            R.id.btn_sort -> toggleSort()
        }
    }

    // 切换排序
    fun toggleSort() {
        // 设置排序
        sortOrder = if (sortOrder == 1) 2 else 1
        // 修改视图
        updateSortView()
        // 重新加载数据
        reloadPage()
    }

    // 更新排序视图
    fun updateSortView() {
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        val drawable = ContextCompat.getDrawable(this, R.drawable.vector_comment_history)!!.mutate()
        // Order 1 shows "最新" with a colorPrimary tint. Order 2 shows "最早" with a grey2 tint.
        if (sortOrder == 1) {
            mSortView.text = "最新"
            drawable.setTint(getColor(R.color.colorPrimary))
            ViewUtil.setRightDrawable(mSortView, drawable)
        } else {
            mSortView.text = "最早"
            drawable.setTint(getColor(R.color.grey2))
            ViewUtil.setRightDrawable(mSortView, drawable)
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // The content view gets a background colour resolved by ThemeManager for this activity.
        setContentViewWithBackground(R.layout.activity_simple_comment, ThemeManager.resolveColor(this))
    }
}
