package com.weldalin.pome.mvp.view.message

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.MessageLinkupDelegate
import com.weldalin.pome.data.adapt.delegate.MessageNotificationAskDelegate
import com.weldalin.pome.data.doo.MessageCount
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.mvp.view.zone.setting.chat.ChatSettingActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Diffs
import com.weldalin.pome.widget.FRefreshLayout
import message.DiffListView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import listcontract.Refreshable
import app.message.BaseMessagePresenter
import app.message.MessageHomeView
import app.message.MessageListPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.feed.LinkupMessage
import app.feed.NotificationAskMessage

/**
 * Message home page: shows linkup and notification-ask items in one list, with pull-to-refresh and
 * paging.
 */
class MessageHomeFragment : BaseFragment<MessageHomeView, BaseMessagePresenter, Any>(),
    DiffListView,
    MessageHomeView, OnRefreshListener, OnLoadMoreListener, Refreshable,
    View.OnClickListener {

    var settingButton: ImageView? = null
    private var refreshLayout: FRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: FAdapter<Any>

    private var titleView: TextView? = null

    /**
     * Count of pages already applied to the adapter; the next request is always page + 1, so 0
     * means nothing has loaded yet.
     */
    private var page = 0

    override fun getLayoutId() = R.layout.fragment_message_home

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        ClickGuard.addStatusBarPadding(rootView)
        settingButton = rootView.findViewById(R.id.message_home_setting)
        settingButton?.visibility = View.GONE
        settingButton?.setOnClickListener(this)
        titleView = rootView.findViewById(R.id.title)

        refreshLayout = rootView.findViewById(R.id.refresh)
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(this)
        mAdapter = FAdapter<Any>().apply {
            register(LinkupMessage::class.java as Class<Any>, MessageLinkupDelegate(this@MessageHomeFragment))
            register(NotificationAskMessage::class.java as Class<Any>, MessageNotificationAskDelegate(this@MessageHomeFragment))
        }
        recyclerView = rootView.findViewById(R.id.message_home_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = mAdapter
    }

    override fun onVisibleLoad(isResume: Boolean) {
        if (isResume) {
            //刷新数据
            reload(false)
            // Bound to the activity's lifecycle, not the fragment's view, so updates keep arriving
            // while the activity is alive.
            NoticeCounter.countsLiveData.observe(requireActivity(), object : Observer<MessageCount> {
                lateinit var mViviMessage: MessageCount
                override fun onChanged(count: MessageCount) {
                    // The first emission only records a baseline. After that, the unread count is
                    // refreshed only when the vivid counts differ from the previous emission.
                    if (::mViviMessage.isInitialized && mViviMessage.isVividMessageDifferent(count)) {
                        presenter.refreshUnread()
                    }
                    // Keep a new MessageCount built from the emitted value as the baseline for the
                    // next comparison.
                    mViviMessage = MessageCount(count)
                }
            })
        }
        // Runs on every visible load, not only on resume, so the counters keep being scheduled.
        NoticeCounter.scheduleRefresh()
    }

    override fun onThemeChanged(isNightMode: Boolean) {
        super.onThemeChanged(isNightMode)
        refreshTheme()
    }

    private fun refreshTheme() {
        if (::mAdapter.isInitialized) mAdapter.notifyDataSetChanged()
        titleView?.setTextColor(requireContext().getColor(R.color.message_home_title))
        settingButton?.setImageResource(R.drawable.icon_chat_setting)
    }

    override fun onDataLoaded(diffs: Diffs?, isLast: Boolean?, error: String?) {
        refreshLayout?.finishRefresh()
        // On error, nothing is applied and page stays the same, so the next loadPage asks for the
        // same page again.
        if (showToastIfNotNull(error)) return
        // With no error, diffs is expected to be present.
        if (diffs!!.applyTo(mAdapter)) {
            // The page advances only when the diff actually changed the adapter.
            page++
            isLast?.let { refreshLayout?.setNoMoreData(!it) }
        }
    }

    override fun createPresenter(): BaseMessagePresenter {
        return MessageListPresenter()
    }

    fun reload(fromRefresh: Boolean) {
        if (fromRefresh) NoticeCounter.scheduleRefresh()
        // Resetting to 0 makes loadPage request page 1.
        page = 0
        loadPage()
    }

    private fun loadPage() {
        presenter.loadData(page + 1)
    }

    override fun getItems(): List<Any> {
        return mAdapter.mutableItems
    }

    override fun onClick(v: View) {
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        if (v.id == R.id.message_home_setting) {
            ChatSettingActivity.start(requireContext())
        }
    }

    override fun onRefresh() {
        // A refresh can arrive before initView has built the adapter.
        if (::mAdapter.isInitialized) {
            reload(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // 要求刷新未读数
        if (::mAdapter.isInitialized && mAdapter.isNotEmpty()) {
            presenter.refreshUnread()
        }
        // Re-apply the theme on every resume so a change made elsewhere shows up here.
        onThemeChanged(ThemeManager.isNightMode())
    }


    override fun onRefresh(refresh: RefreshLayout) {
        reload(true)
    }

    override fun onLoadMore(refresh: RefreshLayout) {
        loadPage()
    }

    companion object
}
