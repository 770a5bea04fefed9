package com.weldalin.pome.app

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.core.view.WindowInsetsControllerCompat
import account.SessionManager
import com.gyf.immersionbar.ImmersionBar
import com.weldalin.pome.R
import com.weldalin.pome.app.core.CoreActivity
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.util.ValueUtil
import named.GiftBadgeListView
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter

/**
 * Activity基类
 * 封装常用的初始化逻辑
 */
abstract class BaseActivity<V : AdHost, P : RxPresenter, D> : CoreActivity<V, P, D>(), GiftBadgeListView {

    /** null: 默认动画, not null: 自定义动画 */
    private var transitionEnabled: Boolean? = null
    private var lastNightMode = false
    private val logTag = "BaseActivity"

    /**
     * 设置状态栏和导航栏样式
     *
     * @param isLight 是否使用浅色模式（白色背景），默认自动根据暗黑模式判断
     * @param statusColor 状态栏颜色，默认支持暗黑模式
     * @param fontIsDark 状态栏文字是否为深色，默认 true（适用于浅色背景，深色文字）
     * @param navColor 导航栏颜色，默认透明
     */
    protected fun forceSetBarStyle(
        isLight: Boolean = !ThemeManager.instance.isNightMode(),
        statusColor: Int = ThemeManager.instance.resolveColor(this),
        fontIsDark: Boolean = true,
        navColor: Int = Color.TRANSPARENT
    ) {
        // 设置状态栏图标和导航栏图标颜色
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLight
            isAppearanceLightNavigationBars = isLight
        }

        // 使用 ImmersionBar 设置状态栏
        ImmersionBar.with(this)
            .statusBarColorInt(statusColor)
            .statusBarDarkFont(fontIsDark)
            .navigationBarColorInt(navColor)
            .init()
    }

    /** Bar colours and icon shade in one call (BadgeWearManageActivity): forceSetBarStyle with dark icons on a light bar. */
    protected fun setSystemBarColors(isLight: Boolean, statusColor: Int, navigationBarColor: Int = Color.TRANSPARENT) {
        forceSetBarStyle(isLight, statusColor, isLight, navigationBarColor)
    }

    protected open fun onThemeChanged(night: Boolean) {}

    /**
     * Light status bar, i.e. dark status bar icons (statusBarDarkFont); set it before
     * super.onCreate, as PomeIdActivity does.
     */
    var lightStatusBar: Boolean
        get() = statusBarDarkFont == true
        set(value) {
            statusBarDarkFont = value
        }

    /** Closes the loading dialog (hideLoading). */
    fun closeLoading() = hideLoading()

    /** A request of the page failed (loadPageData with an error); the badge page reloads here. */
    open fun onRequestFailed(tag: Any?, error: Throwable?) {}

    override fun loadPageData(data: Any?, error: Throwable?) {
        super.loadPageData(data, error)
        if (error != null) onRequestFailed(data, error)
    }

    protected fun getExtraString(key: String): String? {
        return intent.getStringExtra(key)
    }

    // ==================== 页面跳转相关 ====================

    /**
     * 启用 Activity 过渡动画
     * 调用后，finish() 时会使用自定义退出动画
     */
    protected fun enableTransition() {
        transitionEnabled = true
    }

    override fun finish() {
        super.finish()
        // transitionEnabled is null by default; any non-null value switches finish() to the custom
        // fade-out instead of the system animation.
        if (transitionEnabled != null) {
            // 启用自定义动画
            overridePendingTransition(0, R.anim.fade_out_slow)
        }
    }

    override fun name(): String? {
        return null
    }

    // ==================== Presenter ====================

    override fun createPresenter(): P? {
        return null
    }

    // ==================== 主题/视图相关 ====================

    override fun initView() {}

    override fun beforeSetContentView() {
        // 在setContentView之前可以做的初始化
    }

    // ==================== 生命周期 ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        // overridePendingTransition must come before super.onCreate here; since the field starts
        // null, this only applies if it was set earlier.
        if (transitionEnabled != null) {
            // 设置进入/退出动画
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        super.onCreate(savedInstanceState)

        updateBarAppearance()
        // Seeds the baseline so the first onResume does not report a theme change that did not
        // happen.
        lastNightMode = ThemeManager.instance.isNightMode();
    }

    override fun onResume() {
        super.onResume()

        checkNightMode()
    }

    /**
     * Both onResume and onConfigurationChanged call this; the mode may change while the page is in
     * the background, and onThemeChanged fires once per real switch.
     */
    private fun checkNightMode() {
        val mode = ThemeManager.instance.isNightMode()
        Log.d(logTag, "checkNightMode, lastNightMode:$lastNightMode, isNight: $mode")
        if (lastNightMode != mode) {
            Log.i(logTag, "to onThemeChanged, isNight: $mode")
            onThemeChanged(mode)
        }

        lastNightMode = mode
    }

    protected fun updateBarAppearance() {
        val dark = ThemeManager.instance.isNightMode()

        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Light bar icons are set for day mode, so dark icons show on light backgrounds and
            // light icons in night mode.
            isAppearanceLightStatusBars = !dark
            isAppearanceLightNavigationBars = !dark
        }
    }

    // ==================== ActivityResult ====================

    private var pendingResultAction: Runnable? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The stored action runs only for request code 9999; results for other codes pass through
        // to super alone.
        if (pendingResultAction != null && requestCode == 9999){
            pendingResultAction?.run()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        checkNightMode()
        updateBarAppearance()
    }

    // ==================== 便捷方法 ====================

    /**
     * 值为 null 或 0 时结束页面
     */
    protected fun finishIfZero(value: Int?): Boolean {
        // Both null and 0 close the page, e.g. a missing or zero id; true means finish() was
        // called and the caller should stop.
        if (value == null || value == 0) {
            finish()
            return true
        }
        return false
    }

    protected fun finishIfEmpty(value: String?): Boolean {
        // Any value ValueUtil does not accept as non-empty, null included, closes the page.
        if (ValueUtil.isNotEmpty(value)) {
            return false
        }
        finish()
        return true
    }

    protected fun <T> finishIfNull(value: T?): Boolean = finishWhenNull(value)

    protected fun <T> finishWhenNull(value: T?, beforeSuperOnCreate: Boolean = false): Boolean {
        if (value == null) {
            // Pass beforeSuperOnCreate = true when calling before super.onCreate, because Android requires
            // super.onCreate to have run even for a page that finishes at once.
            if (beforeSuperOnCreate) {
                /* 需要时先补调 super.onCreate 再结束页面 */
                super.onCreate(null)
            }
            finish()
            return true
        }
        return false
    }

    /** 未登录时结束页面 */
    protected fun finishIfNotReady(): Boolean {
        if (SessionManager.instance.isLoggedIn) {
            return false
        }
        finish()
        return true
    }
}
