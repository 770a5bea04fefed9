package com.weldalin.pome.mvp.view.zone.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.SystemNoticeItem
import app.notice.BaseNoticeListPresenter
import app.notice.NoticeListPresenter
import app.notice.NoticeListView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.SystemNoticeDelegate
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import com.weldalin.pome.widget.FRefreshLayout

/**
 * 系统通知列表，按游标分页，点开进入通知详情
 */
class SystemNoticeActivity : BaseActivity<NoticeListView, BaseNoticeListPresenter<NoticeListView>, Any>(), NoticeListView,
    OnRefreshListener, OnLoadMoreListener {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SystemNoticeActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun show(context: Context) = start(context)
    }

    private val tracker = NoticeUnreadTracker()
    private val adapter = FAdapter<Any>()
    private lateinit var refreshLayout: FRefreshLayout

    override fun createPresenter(): BaseNoticeListPresenter<NoticeListView> = NoticeListPresenter()

    override fun name() = "系统通知"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_notice)
    }

    override fun initView() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        adapter.register(SystemNoticeItem::class.java, SystemNoticeDelegate())
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SystemNoticeActivity.adapter
        }
        load("0")
    }

    private fun load(lastId: String) {
        presenter.loadList(tracker.createLoad(lastId))
    }

    override fun isCurrentLoad(load: NoticeUnreadTracker.Load): Boolean = tracker.isCurrent(load)

    override fun showList(load: NoticeUnreadTracker.Load, list: List<SystemNoticeItem>?, error: String?) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if (error != null) {
            showToastIfNotNull(error)
            return
        }
        val items = list ?: emptyList()
        if (load.lastId == "0") {
            adapter.replaceItems(ArrayList<Any>(items))
            // 第一页展示后，系统通知算作已读
            NoticeCounter.scheduleRefresh()
        } else {
            adapter.addItems(items)
        }
        adapter.notifyDataSetChanged()
        refreshLayout.setNoMoreData(items.size < 10)
    }

    override fun onRefresh(refresh: RefreshLayout) {
        load("0")
    }

    override fun onLoadMore(refresh: RefreshLayout) {
        val last = adapter.typedItems.lastOrNull() as? SystemNoticeItem
        if (last == null) refresh.finishLoadMore() else load(last.notice.id)
    }

    override fun onDestroy() {
        presenter.disposeLoad()
        super.onDestroy()
    }
}
