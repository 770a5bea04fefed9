package com.weldalin.pome.app

import loading.LoadingHelper
import com.weldalin.pome.mvp.model.ToastUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseMvpPresenter
import com.sellarel.fdroid.mvp.FDFragment

/**
 * 列表类页面的 Fragment 基类：内容视图由 onCreateContentView / createView 提供，创建后调用 initViews；
 * 可见性变化时回调 onVisibilityChanged，首次可见时回调 onLazyLoad。
 */
abstract class BaseNormalFragment<V, P : BaseMvpPresenter, D> : FDFragment<V, P, D>() {

    private var visible = false
    private var preloaded = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContentView(inflater, container, savedInstanceState)

    open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createView(inflater, container, savedInstanceState)

    open fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createRootView(inflater, container, savedInstanceState)

    open fun createRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.createContentView(inflater, container, savedInstanceState)

    override fun initView(rootView: View) {
        initViews(rootView)
    }

    open fun initViews(rootView: View) {
        bindViews(rootView)
    }

    open fun bindViews(rootView: View) {
        onViewCreated(rootView)
    }

    /** 内容视图建立后（HomepagePostFragment 在此找控件） */
    open fun onViewCreated(rootView: View) {}

    /** 对用户可见性变化 */
    open fun onVisibilityChanged(visible: Boolean) {}

    /** FAdapter.OnPreloadListener's load-more hook, which the list fragments implement; the base never calls it. */
    open fun onPreload() {}

    /** 日夜模式变化（子类重绘自己的视图；HomepagePostFragment 调用） */
    open fun onThemeChanged(isNight: Boolean) {}

    /** 按当前日夜模式刷新可见内容（MireLixFragment 调用） */
    open fun onUserVisibleChanged(isNight: Boolean) {}

    /** 日夜模式变化（HomepageLikeFragment 覆盖并调用） */
    open fun onNightModeChanged(isNight: Boolean) {}

    /** 页面变为可见；firstShown 为第一次可见 */
    open fun onPageShown(firstShown: Boolean) {}

    /** 页面可见性变化 */
    open fun onPageVisible(open: Boolean) {}

    /** 首次可见时加载 */
    open fun onLazyLoad() {}

    /** 每次可见性变化 */
    open fun onFragmentVisible(visible: Boolean) {}

    /** 每次可见性变化时回调，列表页在此加载 */
    open fun onVisibleHint(visible: Boolean) {}

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    private fun updateVisibility() {
        val now = isResumed && !isHidden
        if (now == visible) return
        visible = now
        val firstShown = now && !preloaded
        if (firstShown) {
            preloaded = true
            // onPreload is not called here: the list fragments implement it as FAdapter's
            // OnPreloadListener (load the next page), so a first show would ask for more.
            onLazyLoad()
        }
        if (now) onPageShown(firstShown)
        onPageVisible(now)
        onVisibilityChanged(now)
        onFragmentVisible(now)
        onVisibleHint(now)
    }

    /** 显示提示；message 为 null 时不显示并返回 false */
    fun showToastIfNotNull(message: String?): Boolean {
        if (message == null) return false
        showToast(message)
        return true
    }

    fun showToast(message: String?) {
        ToastUtil.show(context, message)
    }

    fun showMessage(message: String?) = showToast(message)

    /** Shows the error as a toast; false (nothing shown) when there is none. */
    fun showErrorIfNotNull(error: String?): Boolean = showToastIfNotNull(error)

    fun hasError(error: String?): Boolean = showToastIfNotNull(error)

    fun toast(message: String?) = showToast(message)

    /** ToastUtil has one length; GiftBadgeMenuFragment's success message goes through it too. */
    fun longToast(message: String?) = showToast(message)

    /** 日夜模式变化时重绘 */
    open fun applyTheme(night: Boolean) {
        onVisibilityChanged(isResumed && !isHidden)
    }

    /** The list fragments' names for applyLoadingTheme (after a theme change). */
    // JVM name set apart: TagPostFragment's `var loadingView` has a setLoadingView(LoadingView) setter.
    @JvmName("reapplyLoadingView")
    fun setLoadingView(loading: LoadingHelper.LoadingView) = applyLoadingTheme(loading)

    fun bindLoading(loading: LoadingHelper.LoadingView) = applyLoadingTheme(loading)

    /** 加载视图跟随主题：重新显示当前状态，状态视图按当前主题重建 */
    fun applyLoadingTheme(loading: LoadingHelper.LoadingView) {
        when (loading.currentStatus()) {
            1 -> loading.showLoading()
            3 -> loading.showError(loading.payload)
            4 -> loading.showEmpty(loading.payload)
        }
    }
}
