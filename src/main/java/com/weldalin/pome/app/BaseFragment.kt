package com.weldalin.pome.app

import com.weldalin.pome.mvp.model.ToastUtil
import android.os.Bundle
import android.view.View
import app.base.BaseMvpPresenter
import com.sellarel.fdroid.mvp.FDFragment
import com.weldalin.pome.kit.theme.ThemeManager

/**
 * 主页标签等页面的 Fragment 基类：按 getLayoutId 加载布局，创建后调用 initView(rootView, savedInstanceState)，
 * 并在对用户可见性或日夜模式变化时回调。
 */
abstract class BaseFragment<V, P : BaseMvpPresenter, D> : FDFragment<V, P, D>() {

    private var savedState: Bundle? = null
    private var lastNightMode = false
    private var visibleToUser = false
    private var loadedOnce = false

    open fun initView(rootView: View, savedInstanceState: Bundle?) {}

    /** 日夜模式在页面不可见期间发生了变化 */
    open fun onThemeChanged(night: Boolean) {}

    /** 对用户可见性变化（resume/pause 与 hidden 共同决定） */
    open fun onUserVisibilityChanged(visibleToUser: Boolean) {}

    open fun onUserInvisible() {}

    /** 每次变为可见时回调，isResume 为 true 表示由 onResume 变为可见（hidden 切换时为 false） */
    open fun onVisibleLoad(isResume: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        lastNightMode = ThemeManager.instance.isNightMode()
    }

    override fun initView(rootView: View) {
        initView(rootView, savedState)
    }

    override fun onResume() {
        super.onResume()
        val night = ThemeManager.instance.isNightMode()
        if (night != lastNightMode) {
            lastNightMode = night
            onThemeChanged(night)
        }
        updateVisibility(fromResume = true)
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    private fun updateVisibility(fromResume: Boolean = false) {
        val visible = isResumed && !isHidden
        if (visible == visibleToUser) return
        visibleToUser = visible
        onUserVisibilityChanged(visible)
        if (visible) {
            onVisibleLoad(fromResume)
            loadedOnce = true
        } else {
            onUserInvisible()
        }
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

    /** 页面还在（已添加且未移除） */
    fun isPageAlive(): Boolean = isAdded && !isRemoving && !isDetached

    /** 视图还在 */
    fun isViewAlive(): Boolean = view != null

    /** The content view exists and the fragment is attached (ZoneHomeFragment checks it before adding its header). */
    fun isViewReady(): Boolean = isAdded && view != null

    fun getRootView(): View = requireView()
}
