/*
 * Shows a paged list of the tags the user has blocked, lets each one be unblocked, and reloads
 * when tag preferences change elsewhere or when the block-tag picker returns OK. initView wires
 * the refresh layout, the loading overlay, the adapter and the event subscription, then starts the
 * first load. Refresh and load-more both go through loadPage, which passes a last id to
 * presenter.setKeyword. The presenter answers through getList, which either shows an error banner
 * or hands the page to ListRefreshUtil. A row tap calls presenter.removeTag, and its outcome comes
 * back through remove.
 */
package com.weldalin.pome.mvp.view.zone.setting.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.BlockTagDelegate
import com.weldalin.pome.data.dto.TagDto
import com.weldalin.pome.data.event.EventTagPreferenceChange
import com.weldalin.pome.mvp.view.plaza.tag.TagBlockActivity
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import controller.ListController
import util.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import loading.LoadingHelper
import app.presenter2.TagPresenter
import app.presenter2.TagPresenterImpl
import app.presenter2.TagView
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshContainer
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback

/**
 * 我的屏蔽标签
 */
class BlockTagFragment : BaseFragment<TagView, TagPresenter, Any>(), TagView, MoreTagView, RefreshCallback, ErrorListener, ListController
{
    companion object {
        fun newInstance(): BlockTagFragment = BlockTagFragment()
    }


    lateinit var mRefreshView: FRefreshLayout
    lateinit var mLoading: LoadingHelper.LoadingView
    lateinit var mRV: RecyclerView
    // Items are held as Any, but onLoadMore casts the last item to TagDto, so rows of other types
    // must not end up last.
    private val adapter = FAdapter<Any>()
    // Non-null once subscribed, so registerEventListener subscribes at most once per fragment
    // instance; the subscription is bound to the DESTROY event.
    private var eventSubscriber: EventBusHelper.EventSubscriber<EventTagPreferenceChange>? = null


    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        mRefreshView = rootView.findViewById(R.id.refreshLayout)
        mRefreshView.setOnRefreshLoadMoreListener(this)
        mRefreshView.setErrorListener(this)

        // The overlay sits in the refresh layout's parent with the same layout params, and its
        // retry action runs the full refresh again.
        mLoading = LoadingHelper.create()
            .attach(mRefreshView.parent as ViewGroup, mRefreshView.layoutParams)
            .onRetry { refresh() }
            .build()

        adapter.register(TagDto::class.java, BlockTagDelegate(this))
        mRV = rootView.findViewById(R.id.recyclerView)
        mRV.itemAnimator = null
        mRV.layoutManager = LinearLayoutManager(context)
        mRV.adapter = adapter

        // The listener is registered before the first load, so preference changes made during that
        // load still trigger a reload.
        registerEventListener()

        // 加载列表
        refresh()
    }

    private fun refresh() {
        // The overlay is shown first, and getList later replaces it with the list, an empty state
        // or an error.
        mLoading.showLoading()
        onRefresh(mRefreshView)
    }

    private fun registerEventListener() {
        if (eventSubscriber != null) return
        eventSubscriber = object : EventBusHelper.EventSubscriber<EventTagPreferenceChange>(
            EventTagPreferenceChange::class.java,
            bindUntilEvent(FragmentEvent.DESTROY),
            AndroidSchedulers.mainThread(),
        ) {
            override fun accept(event: EventTagPreferenceChange) {
                // && binds tighter than ||, so this reads SCREEN or (FOLLOW and isFollow); FOLLOW
                // events with isFollow false are ignored.
                if (event.source == EventTagPreferenceChange.Source.SCREEN
                    || event.source == EventTagPreferenceChange.Source.FOLLOW && event.isFollow) {
                    // refresh uses mLoading, so an event that arrives before initView has assigned
                    // it is dropped.
                    if (this@BlockTagFragment::mLoading.isInitialized) {
                        refresh()
                    }
                }
            }
        }.subscribe()
    }

    override fun onRefresh(v: RefreshContainer) {
        // A last id of "0" requests the first page.
        loadPage("0")
    }

    override fun onLoadMore(v: RefreshContainer) {
        // With no rows there is no last id to page from, so the load-more indicator is simply
        // closed.
        if (adapter.isEmpty()) {
            v.finishLoadMore()
        } else {
            // The next page is keyed by the last row's id; for example, if the last tag has id
            // "57", the call is setKeyword("57").
            loadPage((adapter.items.last() as TagDto).id)
        }
    }

    private fun loadPage(lastId: String) {
        presenter.setKeyword(lastId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_block_tag
    }

    override fun createPresenter(): TagPresenter {
        return TagPresenterImpl()
    }

    override fun remove(vo: TagDto, error: String?) {
        // On error a toast is shown and the row stays in the list.
        if (showToastIfNotNull(error)) return
        adapter.removeItem(vo)
        // Removing the final row switches the overlay to the empty banner from getEmptyState.
        if (adapter.isEmpty()) {
            mLoading.showEmpty(getEmptyState())
        }
    }

    override fun getEmptyState(): InfoBanner {
        return InfoBanner(R.drawable.icon_no_have, "暂时没有屏蔽标签");
    }

    override fun getList(lastId: String, list: List<TagDto>?, error: String?) {
        // The refresh indicator is closed on both the error and success paths.
        mRefreshView.finishRefresh()
        if (showToastIfNotNull(error)) {
            mRefreshView.finishLoadMore()
            // This branch runs when showToastIfNotNull(error) reports true, and the banner reuses
            // the same message.
            mLoading.showError(InfoBanner.errorBanner(error!!))
        } else {
            ListRefreshUtil.loadPage(mRV, adapter, lastId, list, 0, mRefreshView, mLoading, this)
        }
    }

    override fun obtainChildFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun onTagSelected(dto: TagDto) {
        // Called from BlockTagDelegate on a row tap; the presenter's result arrives in remove.
        presenter.removeTag(dto)
    }

    fun openBlockTagPage() {
        // Request code 100 is the value checked in onActivityResult.
        TagBlockActivity.startForResult(this, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads only when the picker returns RESULT_OK for request 100; a cancelled
        // picker leaves the list as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }
}
