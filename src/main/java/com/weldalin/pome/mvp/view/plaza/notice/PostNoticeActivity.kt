package com.weldalin.pome.mvp.view.plaza.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.VividNoticeCardItem
import app.feed.VividNoticeItem
import app.notice.load.InviteNoticePresenter
import app.notice.load.InviteNoticeView
import app.notice.load.LikeNoticeLoader
import app.notice.load.CommentNoticeLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.PostNoticeCommentDelegate
import com.weldalin.pome.data.adapt.delegate.PostNoticeLikeDelegate
import com.weldalin.pome.data.type.NoticeUnreadGroup
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import com.weldalin.pome.widget.FRefreshLayout
import contract.NoticeInviteAction
import contract.PostNoticeCommentAction

/**
 * 互动通知：评论、点赞、私信邀请三个标签。评论和点赞在本页分页加载，邀请由 NoticeInviteFragment 展示。
 */
class PostNoticeActivity : BaseActivity<InviteNoticeView, InviteNoticePresenter, Any>(), InviteNoticeView,
    PostNoticeCommentAction, NoticeInviteAction, OnRefreshListener, OnLoadMoreListener {

    companion object {
        private const val EXTRA_TAB = "tab"
        private val TABS = arrayOf("comment", "like", "invite")

        fun createIntent(context: Context, tab: String? = null): Intent =
            Intent(context, PostNoticeActivity::class.java).putExtra(EXTRA_TAB, tab)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        val launcher get() = this
    }

    private val tracker = NoticeUnreadTracker()
    private val adapter = FAdapter<Any>()
    private lateinit var refreshLayout: FRefreshLayout
    private lateinit var tabViews: ViewGroup
    private var currentTab = 0

    /** 评论用类型 2 的加载器，点赞用类型 1 的加载器，邀请由 Fragment 自己加载 */
    override fun createPresenter(): InviteNoticePresenter = CommentNoticeLoader()

    private var likeLoader: InviteNoticePresenter? = null

    override fun name() = "互动通知"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_notice)
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        adapter.register(VividNoticeItem::class.java, PostNoticeCommentDelegate(this))
        adapter.register(VividNoticeCardItem::class.java, PostNoticeLikeDelegate(this))
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PostNoticeActivity.adapter
        }
        tabViews = findViewById(R.id.container)
        for (i in TABS.indices) {
            tabViews.getChildAt(i).setOnClickListener { selectTab(i) }
        }
        selectTab(TABS.indexOf(getExtraString(EXTRA_TAB)).coerceAtLeast(0))
    }

    private fun selectTab(index: Int) {
        currentTab = index
        for (i in TABS.indices) {
            (tabViews.getChildAt(i) as TextView).isSelected = i == index
        }
        val invite = TABS[index] == "invite"
        refreshLayout.visibility = if (invite) View.GONE else View.VISIBLE
        findViewById<View>(R.id.content).visibility = if (invite) View.VISIBLE else View.GONE
        if (invite) {
            if (supportFragmentManager.findFragmentById(R.id.content) == null) {
                supportFragmentManager.beginTransaction().replace(R.id.content, NoticeInviteFragment()).commit()
            }
        } else {
            adapter.clearItems().notifyDataSetChanged()
            load("0")
        }
    }

    private fun currentLoader(): InviteNoticePresenter {
        if (TABS[currentTab] == "comment") return presenter
        return likeLoader ?: LikeNoticeLoader().also {
            it.attachView(this)
            likeLoader = it
        }
    }

    private fun load(lastId: String) {
        currentLoader().load(tracker.createLoad(lastId))
    }

    /** 当前标签有未读的互动通知 */
    fun hasUnreadForCurrentTab(group: NoticeUnreadGroup): Boolean {
        val count = NoticeCounter.count
        return when (group) {
            NoticeUnreadGroup.COMMENT -> count.comment > 0
            NoticeUnreadGroup.LIKE -> count.like > 0
            NoticeUnreadGroup.INVITE -> TABS[currentTab] == "invite" && count.invite > 0
        }
    }

    override fun canLoad(load: NoticeUnreadTracker.PageLoad): Boolean = tracker.isCurrent(load)

    override fun onLoaded(load: NoticeUnreadTracker.PageLoad, items: List<*>?, errMsg: String?) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (errMsg != null) {
            showToastIfNotNull(errMsg)
            return
        }
        val list: List<*> = items ?: emptyList<Any>()
        if (load.lastId == "0") {
            adapter.replaceItems(ArrayList<Any>(list.filterNotNull()))
            tracker.commitLoad(load)
            tracker.releaseLoad(true)
        } else {
            adapter.addItems(list.filterNotNull())
        }
        adapter.notifyDataSetChanged()
        refreshLayout.setNoMoreData(list.size < 10)
    }

    override fun onRefresh(refresh: RefreshLayout) {
        load("0")
    }

    override fun onLoadMore(refresh: RefreshLayout) {
        val last = adapter.typedItems.lastOrNull()
        val lastId = (last as? VividNoticeItem)?.notice?.id ?: (last as? VividNoticeCardItem)?.notice?.id
        if (lastId == null) refresh.finishLoadMore() else load(lastId)
    }

    override fun showTip(tip: String) {
        showToast(tip)
    }

    override fun showSuccess(message: String) {
        showToast(message)
    }

    override fun obtainFragmentManager(): FragmentManager = supportFragmentManager

    override fun onDestroy() {
        presenter.cancel()
        likeLoader?.cancel()
        likeLoader?.detachView()
        super.onDestroy()
    }
}
