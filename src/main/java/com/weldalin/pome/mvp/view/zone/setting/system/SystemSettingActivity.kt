/*
 * System settings screen: row taps pass through ClickGuard and are routed by invoke to other
 * screens, web pages or the presenter. CacheClearPresenter is driven by cache_clear (onShow) and
 * logout (onHide); refresh is this activity's ScreenCallback hook and shows the cleanup-done
 * toast. The account-safe and logout rows are hidden in minors mode, and this is checked again on
 * every resume.
 */
package com.weldalin.pome.mvp.view.zone.setting.system

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.minors.MinorsGuard
import app.screen.BaseScreen
import app.screen.CacheClearPresenter
import app.screen.ScreenCallback
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.kit.ad.AdDisabledGate
import com.weldalin.pome.kit.stat.PageAnalytics
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvi.activity.MinorsModeActivity
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.mvp.model.NewVersionChecker
import com.weldalin.pome.mvp.view.zone.about.AboutActivity
import com.weldalin.pome.data.doo.web.WebPageLauncher
import com.weldalin.pome.util.ClickGuard

/**
 * 系统设置
 */
class SystemSettingActivity : BaseActivity<ScreenCallback, BaseScreen, Any>(), ScreenCallback, (View) -> Unit {
    companion object Launcher {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SystemSettingActivity::class.java))
        }
    }

    override fun invoke(v: View) {
        // Clicks that ClickGuard reports as double are ignored before dispatch.
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.about -> AboutActivity.start(this)
            R.id.ad_test -> openAdTestTool()
            R.id.cta -> onBackPressed()
            // Cache clearing is handed to the presenter; refresh below is the hook that shows the
            // done toast.
            R.id.cache_clear -> presenter.onShow()
            R.id.logout -> logout()
            R.id.minors_mode -> openMinorsMode()
            R.id.user_agreement -> openUserAgreement()
            R.id.account_safe -> AccountSafeActivity.start(this)
            R.id.privacy_policy -> openPrivacyPolicy()
            R.id.checkData -> checkForUpdate()
            else -> {
            }
        }
    }

    override fun name() = "系统设置"

    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        setContentViewWithBackground(R.layout.activity_system_setting, ThemeManager.resolveColor(this))
        // The settings page is tracked each time the content view is set up.
        PageAnalytics.track(PageAnalytics.Page.SETTINGS)
    }

    /**
     * Both cache_clear and logout act through this presenter.
     */
    override fun createPresenter() = CacheClearPresenter()

    override fun initView() {
        findViewById<View>(R.id.cta).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.account_safe).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.minors_mode).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.cache_clear).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.about).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.ad_test).run {
            // The ad-test row's visibility is decided once here and is not updated on resume.
            isVisible = AdDisabledGate.isEnabled()
            setOnClickListener { invoke(it) }
        }
        findViewById<View>(R.id.checkData).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.logout).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.user_agreement).setOnClickListener { invoke(it) }
        findViewById<View>(R.id.privacy_policy).setOnClickListener { invoke(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from MinorsModeActivity with the mode changed
        // updates the rows.
        updateVisibility()
    }

    override fun refresh() {
        // ScreenCallback hook; shows the cleanup-done view toast.
        ToastUtil.showViewToast(this, "清理完成")
    }

    fun checkForUpdate() {
        // The lambda shows the up-to-date toast; when it is called is up to NewVersionChecker.
        NewVersionChecker.checkNewVersion {
            showToast("当前已是最新版本")
        }
    }

    fun logout() {
        // The presenter is notified first, then the screen is closed.
        presenter.onHide()
        onBackPressed()
    }

    fun updateVisibility() {
        // Both rows are shown only outside minors mode.
        val visibleIn = !MinorsGuard.isMinorsMode()
        findViewById<View>(R.id.account_safe).isVisible = visibleIn
        findViewById<View>(R.id.logout).isVisible = visibleIn
    }

    fun openAdTestTool() {
        // The only action here is an unavailable toast, shown when AdDisabledGate.isEnabledIn is
        // false for this activity.
        if (!AdDisabledGate.isEnabledIn(this)) {
            ToastUtil.showToast(this, "广告测试工具不可用")
        }
    }

    fun openMinorsMode() {
        // MinorsModeActivity opens only when requireLogin returns true.
        if (SessionManager.requireLogin(this)) {
            MinorsModeActivity.start(this)
        }
    }

    fun openUserAgreement() {
        WebPageLauncher.openUserAgreement(this)
    }

    fun openPrivacyPolicy() {
        WebPageLauncher.openPrivacyPolicy(this)
    }
}
