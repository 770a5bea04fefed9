package com.weldalin.pome.mvp.view.launcher

import account.SessionManager
import android.graphics.Color
import android.os.Bundle
import app.init.AppInitializer
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import app.minors.MinorsGuard
import app.storage.KvStore
import com.mob.MobSDK
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.databinding.ActivitySplash2Binding
import com.weldalin.pome.kit.ad.SplashAdManager
import com.weldalin.pome.kit.ad.TTAdManagerHolder
import com.weldalin.pome.kit.chatbridge.ChatHostBridgeImpl
import com.weldalin.pome.mvp.view.common.WelcomeActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import hybrid.AppContextHolder
import startup.AppStartup

/**
 * 开屏页面：隐私协议 → 开屏广告 → 首页（首次启动时首页之上打开引导页）。
 *
 * 从后台回到前台（from_background）时只展示开屏广告，结束后回到原页面。
 */
class SplashActivity2 : BaseActivity<AdHost, RxPresenter, Any>(),
    AgreementDialog.AgreementListener, SplashAdManager.Listener, TTAdManagerHolder.InitCallback2 {

    private lateinit var binding: ActivitySplash2Binding
    // ActivityLifecycleTracker 标记进程内第一个创建的开屏页。
    private var launcherEntry = false
    private var adManager: SplashAdManager? = null
    private var adShown = false
    private var navigated = false
    // 广告 SDK 初始化或拉取迟迟没有结果时，按拉取超时继续启动。
    private val adTimeout = Runnable { if (!adShown) navigateNext() }

    fun setLauncherEntry(entry: Boolean) {
        launcherEntry = entry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplash2Binding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Until the agreement is accepted, no SDK work or ad starts; acceptance continues in
        // onResult.
        if (KvStore.contains("agreement")) {
            showSplashAd()
        } else if (supportFragmentManager.findFragmentByTag(AGREEMENT_TAG) == null) {
            AgreementDialog.newInstance(
                "用户服务协议与隐私保护", getString(R.string.protocol_content),
                10, "不同意并退出", "同意并继续", Color.parseColor("#6B71FF"),
                false
            ).show(supportFragmentManager, AGREEMENT_TAG)
        }
    }

    override fun onResult(tag: String?, agree: Boolean) {
        if (!agree) {
            finish()
            return
        }
        KvStore.putBoolean("agreement", true)
        // Same order as App.onCreate on a start after the agreement.
        MobSDK.submitPolicyGrantResult(true)
        AppStartup.init(application, AppInitializer)
        val holder = AppContextHolder.instance
        holder.setChatBridge(ChatHostBridgeImpl.instance)
        holder.start(application)
        showSplashAd()
    }

    private fun showSplashAd() {
        // 会员免广告或青少年模式下不展示开屏广告。
        if (MinorsGuard.isMinorsMode() || !SessionManager.shouldShowAds()) {
            navigateNext()
            return
        }
        val manager = SplashAdManager(this).also { adManager = it }
        manager.setActivity(this)
        postToMainThreadDelayed(adTimeout, manager.config.loadTimeoutMillis.toLong())
        TTAdManagerHolder.initAdsWithCallback(this, this)
    }

    override fun onSuccess() {
        adManager?.checkLoadAndShow(binding.splashContainer)
    }

    override fun onFail(code: Int, msg: String?) {
        navigateNext()
    }

    override fun onSplashShown(manager: SplashAdManager) {
        adShown = true
    }

    override fun onSplashRendered(manager: SplashAdManager) {
        adShown = true
    }

    override fun onSplashError(manager: SplashAdManager, code: Int, message: String?) {
        navigateNext()
    }

    override fun onSplashClosed(manager: SplashAdManager) {
        navigateNext()
    }

    private fun navigateNext() {
        if (navigated || isFinishing) return
        navigated = true
        // A splash shown on return from background only covers the screen that was already open.
        if (!launcherEntry && intent.getBooleanExtra("from_background", false)) {
            finish()
            return
        }
        if (!KvStore.getBoolean("welcome")) {
            // On first run Home is put under Welcome, so closing Welcome lands on Home.
            startActivities(arrayOf(HomeActivity.createIntent(this), WelcomeActivity.createIntent(this)))
        } else {
            startActivity(HomeActivity.createIntent(this))
        }
        finish()
    }

    /**
     * Back is ignored so the user cannot leave during the agreement or the ad.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        TTAdManagerHolder.removeCallback(this)
        adManager?.destroy()
        adManager = null
        super.onDestroy()
    }

    override fun name(): String {
        return "开屏页"
    }

    companion object {
        private const val AGREEMENT_TAG = "agreement"
    }
}
