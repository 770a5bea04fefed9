/*
 * Shows a paged list of posts for one tag, fetched through a presenter and drawn by a multi-type
 * adapter. newInstance packs the arguments and onCreate reads them. initViews builds the refresh
 * layout, the loading helper, the delegate registrations and the recycler, and updateLayoutManager
 * applies the style stored in KvStore (1 gives a two-column staggered grid, any other value a
 * linear list). Refresh, pull-down, preload and load-more all go through loadPosts, using cursor
 * "0" or the last item's id, and the presenter answers in onDataLoaded. A parent found in
 * onAttach, either a RecyclerCallback or a ParentListener, receives the recycler and its scroll
 * states.
 */
package com.weldalin.pome.mvp.view.plaza.tag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import util.EventBusHelper
import com.weldalin.pome.R
import com.weldalin.pome.mvp.model.ReportHelper
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.adapt.adapter.FAdapter
import com.weldalin.pome.data.adapt.delegate.post.PostFallImageDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostFallTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImageTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostImagesTextDelegate
import com.weldalin.pome.data.adapt.delegate.post.PostTextDelegate
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.util.ListRefreshUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.PostNavigator
import com.weldalin.pome.util.SubscriptionUtil
import com.weldalin.pome.widget.FRefreshLayout
import com.weldalin.pome.widget.rv.GridItemDecoration
import com.weldalin.pome.widget.rv.LinearItemDecoration
import com.trello.rxlifecycle3.android.FragmentEvent
import app.content.InfoBanner
import controller.ListController
import event.EventSubscriptionStateChange
import app.feed.BasicPost
import app.feed.ImagePost
import app.feed.PostItem
import app.feed.SingleImagePost
import io.reactivex.android.schedulers.AndroidSchedulers
import listener.ErrorListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshCallback
import loading.LoadingHelper
import postview.ParentListener
import recycler.RecyclerCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.storage.KvStore
import tag.BasePostListPresenter
import tag.TagPostListPresenter
import listener.PostVisibilityListener

class TagPostFragment : BaseNormalFragment<Any, BasePostListPresenter, Any>(),
    PostVisibilityListener, TagPostView, RefreshCallback, ErrorListener, ListController, FAdapter.OnPreloadListener {
    /**
     * Passed unchanged to the presenter with each request; onCreate replaces it with the "type"
     * argument, which Bundle.getInt reads as 0 when absent.
     */
    var type = 1
    private lateinit var loadingView: LoadingHelper.LoadingView
    lateinit var refreshView: FRefreshLayout
    lateinit var recyclerView: RecyclerView
    val adapter: FAdapter<Any> = FAdapter()
    var parentCallback: RecyclerCallback? = null
    var parentListener: ParentListener? = null
    var tagName: String? = null
    /**
     * KvStore key for this list's style; while null, updateLayoutManager falls back to the shared
     * "tag_list_style" key.
     */
    var listStyleKey: String? = null
    var subscription: EventBusHelper.EventSubscriber<*>? = null
    /**
     * Style currently applied to the recycler; the class linkers in initViews read it for every
     * bound item, so delegates and layout manager switch together.
     */
    var listStyle = 0
    var layoutManager: RecyclerView.LayoutManager? = null
    var itemDecoration: RecyclerView.ItemDecoration? = null
    override fun onPreload() {
        // This returns when load-more is off, so preload requests the next page ahead of the end
        // only while more pages can be loaded.
        if (!refreshView.isLoadMoreEnabled) {
            return
        }
        // onLoadMore turns the last loaded post's id into the next-page cursor.
        onLoadMore(refreshView)
    }

    /**
     * A style change may swap the layout manager, so the recycler is handed to the parent again,
     * and the tracker records whether the grid is now shown.
     */
    override fun refreshListStyle() {
        updateLayoutManager()
        if (parentCallback != null) {
            parentCallback!!.attach(recyclerView)
        } else if (parentListener != null) {
            parentListener!!.setList(recyclerView)
        }
        AppAnalytics.trackLayoutToggle(listStyle == 1)
    }

    override fun createPresenter(): BasePostListPresenter {
        return TagPostListPresenter()
    }

    /**
     * "0" marks the first page; later pages pass the id of the last loaded post instead.
     */
    fun loadFirstPage() {
        loadPosts("0")
    }

    override fun getEmptyState(): InfoBanner {
        // With the postAction feature off, the banner says the feature is under maintenance;
        // otherwise it says there are no posts to see yet.
        return if (!AppConfig.config.feature.postAction) {
            InfoBanner(R.drawable.ic_empty_common, "功能维护中，暂时无法使用")
        } else InfoBanner(R.drawable.ic_empty_common, "暂时没有动态可以看呢")
    }

    /**
     * 更新列表布局样式
     */
    private fun updateLayoutManager() {
        // A missing key gives 2, which takes the linear branch; only a stored 1 selects the grid.
        val style = KvStore.getInt(listStyleKey ?: "tag_list_style", 2)
        // Returning early when the style is unchanged keeps the current layout manager and
        // decoration, so resuming does not rebuild the list; a recreated view's new list has no
        // manager yet, so it is built.
        if (listStyle == style && recyclerView.layoutManager != null) {
            return
        }
        listStyle = style
        // The old decoration is removed before the new one is added, so repeated switches do not
        // stack gaps or dividers.
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
            itemDecoration = null
        }
        if (listStyle == 1) {
            val m = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // GAP_HANDLING_NONE stops the staggered manager from moving items to fill gaps.
            m.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            layoutManager = m
            itemDecoration = GridItemDecoration(Dimens.itemGap, 2, false).also {
                recyclerView.addItemDecoration(it)
            }
        } else {
            val context = requireContext()
            layoutManager = LinearLayoutManager(context)
            itemDecoration = LinearItemDecoration(Dimens.itemGap, ContextCompat.getColor(context, R.color.divider)).also {
                it.setLastDividerVisible(true)
                recyclerView.addItemDecoration(it)
            }
        }
        // The manager is assigned last, once the matching decoration is already in place.
        recyclerView.layoutManager = layoutManager
    }

    /**
     * 刷新列表
     */
    private fun refreshList() {
        // Shows the loading view and jumps to the top before requesting page "0", so the reloaded
        // list starts from its first item.
        loadingView.showLoading()
        recyclerView.scrollToPosition(0)
        loadFirstPage()
    }

    override fun onDataLoaded(lastId: String, data: List<*>?, message: String?) {
        refreshView.finishRefresh()
        // When showToastIfNotNull returns true, message is treated as non-null, the load-more
        // footer is stopped as well and an error banner replaces the list.
        if (showToastIfNotNull(message)) {
            refreshView.finishLoadMore()
            loadingView.showBanner(InfoBanner.errorBanner(message!!))
        } else {
            // Otherwise the page, its cursor and the views go to ListRefreshUtil, which updates
            // the adapter, the footer and the loading view.
            ListRefreshUtil.loadPage(
                recyclerView,
                adapter,
                lastId,
                data,
                0,
                refreshView,
                loadingView,
                this
            )
        }
    }

    private fun loadPosts(nextPage: String) {
        // The tag comes from the arguments or else from the parent; when both are null the method
        // returns without a request, and no refresh indicator is finished here.
        val label = tagName ?: parentCallback?.currentTagName() ?: return
        presenter!!.loadPosts(type, label, nextPage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code onHide uses, so a post screen closing with RESULT_OK reloads
        // this list from the top.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            refreshList()
        }
    }

    override fun getChildManager(): FragmentManager {
        return childFragmentManager
    }

    override fun onLoadMore(v: RefreshLayout) {
        if (!adapter.isEmpty()) {
            // The cast expects every adapter item to be a PostItem.
            val lastItem = adapter.items.last() as PostItem
            loadPosts(lastItem.id)
        } else {
            // An empty list has no cursor, so the footer is simply stopped.
            v.finishLoadMore()
        }
    }

    override fun onPostUpdated(item: PostItem, msg: String?) {
        // A post is removed from the list only when no message comes back.
        if (!showToastIfNotNull(msg)) {
            adapter.removeItem(item)
        }
    }

    override fun onReport(item: PostItem) {
        ReportHelper.reportPost(requireContext(), item.id)
    }

    override fun onHide(item: PostItem) {
        // Opened with request code 100 so that onActivityResult can refresh after an OK result.
        PostNavigator.openPostFromFragment(this, item, 100)
    }

    // == View ==
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tag_post, container, false)
    }

    override fun initViews(rootView: View) {
        refreshView = rootView.findViewById(R.id.refresh)
        refreshView.setRefreshCallback(this)
        refreshView.setOnLoadMoreListener(this)
        // Automatic load-more stays off; the adapter's preload callback (onPreload) requests the
        // following pages instead.
        refreshView.setEnableAutoLoadMore(false)
        refreshView.setEnableLoadMoreWhenContentNotFull(false)
        // The loading helper sits in the refresh layout's parent, and its retry action reloads
        // page "0".
        loadingView = LoadingHelper.create()
            .attachTo(refreshView.getParent() as ViewGroup)
            .onRetry { loadFirstPage() }
            .build()

        // 初始化 默认启动预加载
        adapter.enablePreload(6, this)
        // 纯文字布局
        adapter.register(BasicPost::class.java)
            .to(
                PostFallTextDelegate(this),
                PostTextDelegate(this)
            )
            .withKotlinClassLinker { _: Int, _: BasicPost -> if (listStyle == 1) PostFallTextDelegate::class else PostTextDelegate::class }

        // 单图布局
        adapter.register(SingleImagePost::class.java)
            .to(
                PostFallImageDelegate.Standard(this), PostImageTextDelegate(
                    this
                )
            )
            .withKotlinClassLinker { _: Int, _: SingleImagePost ->
                if (listStyle == 1) PostFallImageDelegate.Standard::class else PostImageTextDelegate::class
            }

        // 多图布局
        adapter.register(ImagePost::class.java)
            .to(
                PostFallImageDelegate.Compact(this),
                PostImagesTextDelegate(this)
            )
            .withKotlinClassLinker { _: Int, _: ImagePost ->
                if (listStyle == 1) PostFallImageDelegate.Compact::class else PostImagesTextDelegate::class
            }
        recyclerView = rootView.findViewById(R.id.recycler)
        recyclerView.setItemAnimator(null) // 禁用item切换运动动画
        recyclerView.setHasFixedSize(true) // 列表尺寸不随内容变化
        // listStyle is set here before the adapter is attached, so the first bind already picks
        // the fall delegates for style 1 and the text delegates otherwise.
        updateLayoutManager()
        recyclerView.setAdapter(adapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 把滚动状态交给父级处理
                if (parentCallback != null) {
                    parentCallback!!.bindItem(recyclerView, newState)
                } else if (parentListener != null) {
                    parentListener!!.scrollTo(recyclerView, newState)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so it is cleared and detached here, and a recreated
        // view attaches the same instance again.
        adapter.reset()
        recyclerView.setAdapter(null)
    }

    override fun onRefresh() {
        // Skipped while loadingView.state() returns 1; otherwise the list reloads from the top.
        if (loadingView.state() != 1) {
            refreshList()
        }
    }

    /**
     * Pull-down refresh tells the parent to refresh too, then reloads page "0" without showing the
     * loading view or scrolling.
     */
    override fun onRefresh(v: RefreshLayout) {
        // 下拉刷新时通知父级一并刷新
        parentCallback?.onRefresh()
        loadFirstPage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        // The parent fragment is checked before the host activity, and each interface is checked
        // on its own, so both fields may end up set.
        if (parentFragment is RecyclerCallback) {
            parentCallback = parentFragment
        } else if (context is RecyclerCallback) {
            parentCallback = context as RecyclerCallback
        }
        if (parentFragment is ParentListener) {
            parentListener = parentFragment.also { parentListener = it }
        } else if (context is ParentListener) {
            parentListener = context.also { parentListener = it }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when arguments are missing, so instances should come from
        // newInstance.
        type = requireArguments().getInt("type")
        tagName = requireArguments().getString("tagName")
        val listStyleKey: String? = requireArguments().getString("listStyleKey")
        if (!listStyleKey.isNullOrEmpty()) {
            // The prefix gives each tag list its own stored style; a null or empty argument leaves
            // the shared default key in use.
            this.listStyleKey = "plaza_tag_list_style:$listStyleKey"
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // 订阅变化
        if (subscription == null) {
            // 订阅状态变化
            subscription = object : EventBusHelper.EventSubscriber<EventSubscriptionStateChange>(
                EventSubscriptionStateChange::class.java,
                bindUntilEvent(FragmentEvent.DESTROY),
                AndroidSchedulers.mainThread()
            ) {
                override fun accept(event: EventSubscriptionStateChange) {
                    // Updates the subscription state of the target user in the posts the adapter
                    // holds, on the main thread.
                    SubscriptionUtil.updateSubscription(adapter, event.targetUserId, event.isSubscribed)
                }
            }.subscribe()
        }
        if (visible) {
            // Each change to visible reloads the list from the top.
            refreshList()
        }
        // The recycler is handed to the parent on every change, visible or not.
        if (parentCallback != null) {
            parentCallback!!.attach(recyclerView)
        } else if (parentListener != null) {
            parentListener!!.setList(recyclerView)
        }
    }

    companion object {
        /**
         * Every argument is stored, nulls included; a null name makes loadPosts ask the parent for
         * the tag instead.
         */
        fun newInstance(type: Int, name: String? = null, listStyleKey: String? = null): TagPostFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putString("tagName", name)
            args.putString("listStyleKey", listStyleKey)
            val f = TagPostFragment()
            f.arguments = args
            return f
        }
    }
}
