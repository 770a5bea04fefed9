/*
 * Shows one tag's posts as a paged, pull-to-refresh list whose layout style is kept under a
 * per-tag key. onCreate reads the tag and style key from the arguments. initView wires the refresh
 * layout, loading view, adapter and PlazaFeedListController, and becoming visible starts a
 * first-page request. Every request goes through requestFeed to the presenter, which answers in
 * onDataLoaded by handing the page to ListRefreshUtil or showing an error banner. Later pages use
 * the controller's lastAdId as cursor, and a bus subscription keeps subscription states in the
 * shown items current.
 */
package com.weldalin.pome.mvp.view.plaza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.content.InfoBanner
import controller.ListController
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.ReportHelper
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.adapter.FAdapter.OnPreloadListener
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.plaza.tag.TagPostView
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.SubscriptionUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.trello.rxlifecycle3.android.FragmentEvent
import event.EventSubscriptionStateChange
import app.feed.PostItem
import io.reactivex.android.schedulers.AndroidSchedulers
import postview.ParentListener
import util.EventBusHelper
import listener.PostVisibilityListener
import tag.BasePostListPresenter
import tag.TagPostListPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import loading.LoadingHelper
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback

class PlazaTagFeedFragment : BaseNormalFragment<Any, BasePostListPresenter, Any>(),
    PostVisibilityListener, TagPostView, PlazaPostActions, RefreshCallback, ErrorListener, ListController, OnPreloadListener {
    companion object {
        /**
         * Puts the tag and style key into the arguments that onCreate reads; if the style key is
         * missing there, the tag name is used instead.
         */
        fun newInstance(tagName: String, listStyleKey: String): PlazaTagFeedFragment {
            val args = Bundle()
            args.putString("tagName", tagName)
            args.putString("listStyleKey", listStyleKey)

            val fragment = PlazaTagFeedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created with the fragment, not the view, and shared by the list controller, the subscription
     * handler and ListRefreshUtil.
     */
    private val adapter = FAdapter<Any>()
    private var parentListener: ParentListener? = null
    /**
     * Kept so that subscribeEvents subscribes only once; the subscription ends on the DESTROY
     * event.
     */
    private var eventSubscription: EventBusHelper.EventSubscriber<*>? = null
    private lateinit var mLoading: LoadingHelper.LoadingView
    private lateinit var mRefreshView: FRefreshLayout
    private lateinit var mRV: RecyclerView
    private lateinit var mListController: PlazaFeedListController
    private var tagName = ""
    /**
     * onCreate replaces this with a key prefixed by plaza_tag_list_style:, so each tag or given
     * key gets a separate value.
     */
    private var listStyleKey = "tag_list_style"

    override fun createPresenter(): BasePostListPresenter = TagPostListPresenter()

    /**
     * Returns false until initView has built the controller, so it can be called at any time.
     */
    fun isListActive(): Boolean = ::mListController.isInitialized && mListController.isWaterfall

    /**
     * The pull value is the paging cursor: "0" for the first page, otherwise the controller's
     * lastAdId. With an empty tag nothing is requested.
     */
    private fun requestFeed(pull: String) {
        if (tagName.isEmpty()) {
            return
        }
        presenter.loadPosts(2, tagName, pull)
    }

    private fun refreshFeed() {
        // Shows the loading view and jumps to the top before the first page is requested again.
        mLoading.showLoading()
        mRV.scrollToPosition(0)
        requestFeed("0")
    }

    private fun subscribeEvents() {
        if (eventSubscription != null) {
            return
        }
        // Passes each event's target user and new state to SubscriptionUtil to update the
        // adapter's items, on the main thread.
        eventSubscription = object : EventBusHelper.EventSubscriber<EventSubscriptionStateChange>(EventSubscriptionStateChange::class.java, bindUntilEvent(FragmentEvent.DESTROY), AndroidSchedulers.mainThread()) {
            override fun accept(event: EventSubscriptionStateChange) {
                SubscriptionUtil.updateSubscription(adapter, event.targetUserId, event.isSubscribed)
            }
        }.subscribe()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Rebinds every row and reapplies decoration and loading themes; the isInitialized checks
        // allow this call before initView.
        adapter.notifyDataSetChanged()
        if (::mListController.isInitialized) {
            mListController.refreshDecorationColor()
        }
        if (::mLoading.isInitialized) {
            applyLoadingTheme(mLoading)
        }
    }

    override fun onFragmentVisible(visible: Boolean) {
        // The early return in subscribeEvents keeps repeat visibility changes from subscribing
        // twice.
        subscribeEvents()
        if (visible) {
            refreshFeed()
        }
        parentListener?.setList(mRV)
    }

    override fun onPreload() {
        // Skips a preload while a load-more is still running, so the same cursor is not requested
        // twice.
        if (mRefreshView.isLoading) {
            return
        }
        onLoadMore(mRefreshView)
    }

    override fun initView(rootView: View) {
        mRefreshView = rootView.findViewById(R.id.refresh)
        mRefreshView.setOnRefreshListener(this)
        mRefreshView.setOnLoadMoreListener(this)
        // Auto load-more is off, so further pages come only from a pull-up or the adapter preload
        // below.
        mRefreshView.setEnableAutoLoadMore(false)
        mRefreshView.setEnableLoadMoreWhenContentNotFull(false)

        val parent = mRefreshView.parent as ViewGroup
        // The loading view attaches to the refresh layout's parent, and its retry reloads from the
        // first page.
        mLoading = LoadingHelper.create().attach(parent).onRetry { refreshFeed() }.build()

        adapter.enablePreload(6, this)

        // The first lambda gives the controller the current style key, and the second forwards
        // scroll state changes to the parent.
        mListController = PlazaFeedListController(this, adapter, this, this, {
            listStyleKey
        }, { recyclerView: RecyclerView, newState: Int ->
            parentListener?.scrollTo(recyclerView, newState)
        })
        mListController.registerDelegates(false)
        mRV = rootView.findViewById(R.id.list)
        mListController.attach(mRV)
    }

    override fun refreshListStyle() {
        if (!::mListController.isInitialized) {
            return
        }
        // After the layout is rebuilt, the parent gets the list again, the new style is tracked,
        // and the first page is requested without the loading view.
        mListController.resetLayout()
        parentListener?.setList(mRV)
        AppAnalytics.trackLayoutToggle(isListActive())
        requestFeed("0")
    }

    override fun getEmptyState(): InfoBanner {
        // The banner text depends on whether the postAction feature flag in the app config is on.
        return if (!AppConfig.config.feature.postAction) InfoBanner(R.mipmap.ic_h, "功能维护中，暂时无法使用")
        else InfoBanner(R.mipmap.ic_h, "暂时没有动态可以看呢")
    }

    override fun onDataLoaded(lastId: String, data: List<*>?, error: String?) {
        // The refresh spinner stops on every reply. Without an error, the page and its cursor go
        // to ListRefreshUtil together with the refresh layout and loading view.
        mRefreshView.finishRefresh()

        if (!(error != null)) {
            ListRefreshUtil.loadPage(mRV, adapter, lastId, data,
                    0, mRefreshView, mLoading, this)
        } else {
            // On error only the load-more footer stops; the error banner appears only when the
            // first page ("0") failed, so a failed later page keeps the list.
            mRefreshView.finishLoadMore()
            if (lastId == "0") {
                mLoading.showBanner(InfoBanner.errorBanner(error!!))
            }
        }
    }

    override fun onRefresh() {
        // state 1 means a load is already in progress
        if (::mLoading.isInitialized && mLoading.state() != 1) {
            refreshFeed()
        }
    }

    /**
     * Unlike refreshFeed, this requests the first page without showing the loading view or
     * scrolling.
     */
    override fun onRefresh(v: RefreshLayout) {
        requestFeed("0")
    }

    override fun onLoadMore(v: RefreshLayout) {
        when {
            // An empty adapter has no cursor, so the footer is just closed.
            adapter.isEmpty() -> {
                v.finishLoadMore()
            }
            else -> {
                requestFeed(mListController.lastAdId)
            }
        }
    }

    override fun onHide(postVo: PostItem) {
        // Request code 100 comes back to onActivityResult, which reloads the feed on RESULT_OK.
        PostNavigator.openPostFromFragment(this, postVo, 100)
    }

    override fun onReport(postVo: PostItem) {
        ReportHelper.reportPost(requireContext(), postVo.id)
    }

    override fun provideFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun onPostUpdated(postVo: PostItem, error: String?) {
        if (!(error != null)) {
            // A successful update removes the post from the list; on error the list stays as it
            // is.
            adapter.removeItem(postVo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 100 && resultCode == Activity.RESULT_OK -> {
                refreshFeed()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the activity; if neither implements
        // ParentListener, the calls to it are skipped.
        if (parentFragment is ParentListener) {
            parentListener = parentFragment as ParentListener?
        } else if (context is ParentListener) {
            parentListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tagName = requireArguments().getString("tagName", "")
        // Without a style key, the tag name is used, so the key becomes plaza_tag_list_style:
        // followed by the tag.
        listStyleKey = "plaza_tag_list_style:" + requireArguments().getString("listStyleKey", tagName)
    }

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_post_list, group, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released with the views, and initView builds a new one when the view
        // is recreated.
        mListController.release()
    }
}
