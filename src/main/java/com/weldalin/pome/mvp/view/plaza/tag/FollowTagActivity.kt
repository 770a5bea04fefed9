/*
 * Shows the current user's followed tags as a paged list with pull-to-refresh and load-more. A
 * refresh asks the presenter for the page at cursor "0", and a load-more asks for the page after
 * the last tag's id. Both results come back through onTagsLoaded, which settles the refresh layout
 * and then either shows an error banner or hands the page to ListRefreshUtil. The first request is
 * made in loadPageData rather than initView. loadPageData also subscribes to EventClubJoined for
 * the activity's lifetime and reloads when the event belongs to the current user. reload touches
 * the lateinit views, so it must not run before initView.
 */
package com.weldalin.pome.mvp.view.plaza.tag

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.EventBusHelper
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.FollowTagDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.trello.rxlifecycle3.android.ActivityEvent
import app.content.InfoBanner
import event.EventClubJoined
import app.feed.SelectableTag
import io.reactivex.android.schedulers.AndroidSchedulers
import loading.LoadingHelper
import host.FollowAction as ListCallback
import controller.ListController
import app.route.DeepLinkRouter
import tag.BaseListPresenter
import tag.TagListPresenter
import tag.TagListView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 关注的标签列表
 */
class FollowTagActivity : BaseActivity<TagListView, BaseListPresenter, Any>(),
        TagListView,
        (View) -> Unit,
        OnRefreshListener, OnLoadMoreListener, ListController, ListCallback {

    override fun name(): String {
        return "关注的标签"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both are set before super.onCreate, so they are in place when the base class's onCreate
        // runs.
        statusBarColor = 0
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): BaseListPresenter = TagListPresenter()

    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mRV: RecyclerView
    private lateinit var mLoading: LoadingHelper.LoadingView
    /**
     * Created with the activity; onLoadMore casts its last item to SelectableTag, so only that
     * type should end up in it.
     */
    private val adapter = FAdapter<Any>()

    /**
     * The double-click check comes first, so a repeated tap on back is ignored; every other view
     * id is ignored too.
     */
    override fun invoke(v: View) {
        if (ViewUtil.isDoubleClick(v)) return
        if (v.id == R.id.back) {
            onBackPressed()
        }
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { invoke(it) }
        mRefreshView = findViewById(R.id.refreshView)
        // This activity is registered as both the refresh and load-more callback, so onRefresh and
        // onLoadMore below are driven by the refresh layout.
        mRefreshView.setOnRefreshListener(this)
        mRefreshView.setOnLoadMoreListener(this)
        // The loading view wraps the refresh layout inside the layout's own parent. Its retry
        // action goes through reload, which shows the loading state again before refreshing.
        mLoading = LoadingHelper.getDefault()
                .wrap(mRefreshView.parent as ViewGroup, mRefreshView.layoutParams)
                .withRetry { reload() }
                .showLoading()
        adapter.register(SelectableTag::class.java, FollowTagDelegate(this))
        mRV = findViewById(R.id.recyclerView)
        mRV.itemAnimator = null // 禁用条目动画
        mRV.setHasFixedSize(true)
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.adapter = adapter
    }

    override fun hostFragmentManager(): FragmentManager = supportFragmentManager

    override fun initLayout(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_follow_tag, ThemeManager.instance.resolveColor(this))
    }

    private fun loadTags(lastId: String) {
        presenter.loadMore(lastId)
    }

    private fun reload() {
        mLoading.showLoading()
        // Shares the refresh path, so a retry and a join event both restart from the first page.
        onRefresh(mRefreshView)
    }

    override fun onRefresh(v: RefreshLayout) {
        // "0" is the first-page cursor and goes through the same presenter call that load-more
        // uses.
        loadTags("0")
    }

    /**
     * Load-more uses the id of the last loaded tag as its cursor. With an empty list there is no
     * cursor, so v.finishLoadMore() is called and no request is made.
     */
    override fun onLoadMore(v: RefreshLayout) {
        if (adapter.isEmpty()) {
            v.finishLoadMore()
        } else {
            // A non-SelectableTag last item would throw ClassCastException here.
            val lastId = (adapter.items.last() as SelectableTag).dto.id
            loadTags(lastId)
        }
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.plaza_tag_empty, "你还没有标签呢~去广场转转吧", "前往广场", { openPlaza() })
    }

    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        // This is where the first page is requested.
        reload()
        // The subscriber is bound until ActivityEvent.DESTROY and delivers on the main thread.
        object : EventBusHelper.EventSubscriber<EventClubJoined>(EventClubJoined::class.java,
                bindUntilEvent(ActivityEvent.DESTROY), AndroidSchedulers.mainThread()) {
            override fun accept(event: EventClubJoined) {
                // Events for other users are ignored, so only the current user's joins trigger a
                // reload.
                if (event.userCode == SessionManager.currentUserId) {
                    reload()
                }
            }
        }.subscribe()
    }

    override fun onTagsLoaded(lastId: String, tags: List<*>?, error: String?) {
        // The refresh indicator is stopped on both outcomes. On error, load-more is also stopped,
        // because the else branch never reaches the helper.
        mRefreshView.finishRefresh()
        if (showToastIfNotNull(error)) {
            mRefreshView.finishLoadMore()
            // The error!! relies on showToastIfNotNull returning true only when error is non-null.
            mLoading.showBanner(InfoBanner.errorBanner(error!!))
        } else {
            ListRefreshUtil.loadPage(mRV, adapter, lastId, tags, 0, mRefreshView, mLoading, this)
        }
    }

    private fun openPlaza() {
        // Routes through the app's deep-link scheme to the home page, with its plaza tab and
        // recommend sub-tab selected.
        DeepLinkRouter.openLink(this, "pome://page?name=home&param={\"tab\":\"plaza\",\"subTab\":\"recommend\"}")
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * The intent carries no extras, so the screen always opens with the same empty starting
         * state.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FollowTagActivity::class.java)
        }
    }
}
