/*
 * Shows a paged, pull-to-refresh list of invite notices and tracks their read state through a
 * NoticeUnreadTracker. A refresh or load-more asks the tracker for a PageLoad keyed by a cursor id
 * and hands it to the presenter. onLoaded applies a result only while canLoad still accepts that
 * load. After ListRefreshUtil applies a page, commitLoad records it and then releases it as read
 * based on visibility and the host's unread state. initView must run before any visibility
 * callback, since those callbacks use readSession and mRV without checks.
 */
package com.weldalin.pome.mvp.view.plaza.notice

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import controller.ListController
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.NoticeInviteDelegate
import com.weldalin.pome.data.type.NoticeUnreadGroup
import com.weldalin.pome.mvp.model.NoticeUnreadTracker
import com.weldalin.pome.mvp.model.NoticeUnreadTracker.PageLoad
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.widget.FRefreshLayout
import app.feed.InviteNoticeItem
import app.notice.load.InviteNoticeLoader
import app.notice.load.InviteNoticePresenter
import app.notice.load.InviteNoticeView
import contract.NoticeInviteAction
import com.scwang.smart.refresh.layout.api.RefreshLayout
import loading.LoadingHelper
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback

class NoticeInviteFragment : BaseNormalFragment<InviteNoticeView, InviteNoticePresenter, Any>(),
    InviteNoticeView, NoticeInviteAction, RefreshCallback, ErrorListener, ListController {

    companion object Factory {
        fun create(): NoticeInviteFragment {
            return NoticeInviteFragment()
        }
    }

    override fun createPresenter() = InviteNoticeLoader()

    private lateinit var readSession: NoticeUnreadTracker
    /**
     * Starts true and is set true again in initView, so a recreated view reloads; loadPage clears
     * it so later visibility changes do not reload.
     */
    private var needsRefresh = true

    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mRV: RecyclerView

    private val adapter = FAdapter<Any>()

    /**
     * When the tracker returns no load, the spinner is stopped and the host activity is finished
     * instead of loading.
     */
    private fun loadPage(id: String) {
        val load = readSession.createLoad(id)
        if (load == null) {
            mRefreshView.finishRefresh()
            activity?.finish()
            return
        }
        needsRefresh = false
        presenter.load(load)
    }

    private fun showLoadingAndRefresh() {
        mLoading.showLoading()
        onRefresh(mRefreshView)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        // Visibility can change before initView has created mLoading.
        if (::mLoading.isInitialized) applyLoadingTheme(mLoading)
    }

    override fun onFragmentVisible(visible: Boolean) {
        if (!visible) return
        // If the tracker is not ready, the host activity is closed.
        if (!readSession.isReady()) {
            activity?.finish()
            return
        }
        if (needsRefresh) showLoadingAndRefresh()
        // Posting to the RecyclerView defers marking until the current main-thread work has run.
        mRV.post { postMarkRead() }
    }

    // Notices count as read only while this tab is actually on screen
    private fun markReadIfVisible() {
        if (!::readSession.isInitialized) return
        val activity = activity as? PostNoticeActivity ?: return
        // Passes true only when the fragment is resumed, its view is shown and the host has unread
        // invites for this tab; otherwise it passes false.
        readSession.releaseLoad(
            isResumed &&
                view?.isShown == true &&
                activity.hasUnreadForCurrentTab(NoticeUnreadGroup.INVITE)
        )
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.state_empty, "还没有人邀请你私信哦~")
    }

    override fun showTip(tip: String) = showMessage(tip)

    override fun canLoad(load: PageLoad): Boolean {
        // A result is applied only while the view exists, the tracker is set and isCurrent accepts
        // this load.
        return view != null && ::readSession.isInitialized && readSession.isCurrent(load)
    }

    override fun onLoaded(load: PageLoad, items: List<*>?, errMsg: String?) {
        if (!canLoad(load)) return
        mRefreshView.finishRefresh()
        // A null item list counts as a failure even without a message; the load is cleared and the
        // error is shown both as a message and as the failed state.
        if (errMsg != null || items == null) {
            readSession.clearLoad(load)
            val message = errMsg ?: "通知加载失败"
            showMessage(message)
            mLoading.showFailed(InfoBanner.error(message))
            return
        }
        // Passes commitLoad and a fresh canLoad check as callbacks, so committing happens through
        // the util.
        ListRefreshUtil.loadPageInternal(
            mRV, adapter, load.lastId, items, 0, mRefreshView, mLoading, null, this, 0,
            { commitLoad(load) },
            { canLoad(load) }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment
    }

    override fun onDestroyView() {
        // After this, view is null, so canLoad rejects any result the cancelled presenter still
        // delivers.
        readSession.reset()
        presenter.cancel()
        mRV.adapter = null
        super.onDestroyView()
    }

    // "0" requests the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadPage("0")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With no items there is no cursor to page from, so only the load-more indicator is
        // stopped.
        if (adapter.isEmpty()) {
            refreshLayout.finishLoadMore()
        } else {
            // The next page's cursor is the last item's invite id; the cast relies on
            // InviteNoticeItem being the only registered type.
            val lastDate = (adapter.items.last() as InviteNoticeItem).invite.id
            loadPage(lastDate)
        }
    }

    private fun commitLoad(load: PageLoad) {
        // Rechecked because the util may call back after the load was superseded or the view
        // destroyed.
        if (canLoad(load)) {
            readSession.commitLoad(load)
            postMarkRead()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, root: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notice_invite, container, false)
    }

    override fun initView(rootView: View) {
        readSession = NoticeUnreadTracker(NoticeUnreadGroup.INVITE)
        needsRefresh = true
        mRefreshView = rootView.findViewById<FRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(this@NoticeInviteFragment)
            setOnLoadMoreListener(this@NoticeInviteFragment)
        }
        // The loading overlay wraps the refresh layout's parent; retry repeats the
        // loading-plus-refresh path.
        mLoading = LoadingHelper.getDefault().wrap(mRefreshView.parent as ViewGroup).withRetry {
            retryLoad()
        }.showLoading()
        adapter.register(InviteNoticeItem::class.java, NoticeInviteDelegate(this))
        mRV = rootView.findViewById<RecyclerView>(R.id.rv).apply {
            // Disables item change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@NoticeInviteFragment.context)
            adapter = this@NoticeInviteFragment.adapter
        }
    }

    private fun postMarkRead() = markReadIfVisible()
    private fun retryLoad() = showLoadingAndRefresh()
}
