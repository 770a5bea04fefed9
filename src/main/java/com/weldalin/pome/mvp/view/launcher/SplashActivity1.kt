/*
 * Runs the launch screen. It shows a locally stored splash image with a countdown skip button. On
 * first launch it asks the user to accept the service agreement; after that it shows a full-screen
 * splash ad, unless the account has unexpired ad-free status. Every successful path ends in
 * loadStartMode, which runs a config-version migration in a BackgroundTask and passes the
 * resulting StartModeVo to onStartModeLoaded, which then schedules navigateToNext on the shared
 * handler. The ad path keeps the loaded ad in splashAd and wires it to SplashViewManager, a
 * SplashAdCallback, an optional download listener and a ClickEyeListener.
 */
package com.weldalin.pome.mvp.view.launcher

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import base.app.core.data.repo.SplashRepository
import base.app.core.data.repo.account.AccountManager
import base.app.core.data.vo.StartModeVo
import base.app.core.support.ad.AdManagerHolder
import base.app.core.support.ad.ClickEyeManager
import base.app.core.support.ad.SplashViewManager
import base.app.core.support.ad.WindowHelper
import base.app.core.support.auth.TokenRefresher
import base.app.core.support.crash.CrashHandler
import base.app.core.support.prefs.Prefs
import base.app.core.support.router.Router
import base.app.core.ui.drawable.DrawableFactory
import base.app.core.util.TextUtils2
import base.app.core.util.ViewConstants
import base.app.core.util.image.ImageLoader
import base.kit.core.init.SdkInitializer
import base.kit.core.util.BackgroundTask
import network.error.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.mob.MobSDK
import com.weldalin.pome.R
import com.weldalin.pome.config.AppMain
import com.weldalin.pome.data.dto.SplashDto
import com.weldalin.pome.mvp.view.common.WelcomeActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import ext.common.android.utils.DensityUtils
import ext.common.android.utils.ScreenUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

class SplashActivity1 : AppCompatActivity(), AgreementDialog.Callback {

    /**
     * Created lazily on first use. Every delayed navigation is posted here, so onDestroy can
     * cancel all of it with a single call.
     */
    private val handler by lazy { Handler() }
    private var splashDto: SplashDto? = null
    private var skipButton: TextView? = null

    /**
     * Holds the skip-button countdown. It stays null when no splash image file exists.
     */
    private var countdownSubscription: Disposable? = null

    private lateinit var adNative: TTAdNative
    private var splashAd: CSJSplashAd? = null
    private lateinit var adContainer: FrameLayout
    private var clickEyeManager: ClickEyeManager? = null
    private var clickEyeListener: CSJSplashAd.SplashClickEyeListener? = null

    /**
     * Delay in milliseconds handed to StartModeVo.remainingDelay. It stays 200 unless
     * showSplashImage finds the image file and replaces it with countdown seconds times 1000, for
     * example 3000 for a countdown of 3.
     */
    private var splashDurationMs = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.setup(this)
        setContentView(R.layout.activity_splash)
        initView()
    }

    override fun onDestroy() {
        // Stops the countdown ticks and drops pending navigateToNext runnables, so neither touches
        // views or starts screens after the activity is gone.
        countdownSubscription?.dispose()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Back presses are ignored for as long as the splash is up.
     */
    override fun onBackPressed() = Unit

    /**
     * Called by AgreementDialog. On acceptance, the flag is stored first so later launches skip
     * the dialog. SDKs are then initialised and the start flow runs directly, so no splash ad is
     * requested on this launch. On refusal the app leaves the splash.
     */
    override fun onAgreementResult(agreementText: String?, agreed: Boolean) {
        if (agreed) {
            Prefs.putBoolean("agreement", true)
            MobSDK.submitPolicyGrantResult(true, null)
            initSdks()
            loadStartMode()
        } else {
            finish()
        }
    }

    /**
     * Picks one of three mutually exclusive branches: the agreement dialog when it was never
     * accepted, the start flow alone for valid ad-free accounts, or the splash ad for everyone
     * else. The local splash image is set up before the branch in every case.
     */
    private fun initView() {
        adContainer = findViewById(R.id.splash_container)
        splashDto = SplashRepository.getSplash()
        splashDto?.let { showSplashImage(it) }

        if (!Prefs.getBoolean("agreement")) {
            AgreementDialog.newInstance(
                "用户服务协议与隐私保护",
                getString(R.string.hybrid_url_agreement),
                10,
                "不同意并退出",
                "同意并继续",
                Color.parseColor("#6B71FF"),
                false
            ).showDialog(supportFragmentManager)
        } else if (AccountManager.isAdFree() && !AccountManager.isAdFreeExpired()) {
            loadStartMode()
        } else {
            loadSplashAd()
        }
    }

    private fun initSdks() {
        SdkInitializer.init(application, AppMain.instance)
        AdManagerHolder.init(application)
    }

    /**
     * adNative is created only once per activity, so repeated calls reuse it. The slot asks for an
     * express size in dp and an image size in px, both taken from the full screen.
     */
    private fun loadSplashAd() {
        if (!::adNative.isInitialized) {
            adNative = AdManagerHolder.get().createAdNative(this)
        }
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID")
            .setExpressViewAcceptedSize(
                DensityUtils.px2dp(this, ScreenUtils.getScreenWidth(this)).toFloat(),
                DensityUtils.px2dp(this, ScreenUtils.getScreenHeight(this)).toFloat()
            )
            .setImageAcceptedSize(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this))
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        // The trailing 3000 is the load timeout in milliseconds. Load and render failures both
        // fall back to loadStartMode, so the user is never left on the splash without a next step.
        adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                if (splashAd == null) return
                // Stored before the isFinishing check, so the field holds the ad even if the
                // activity is closing and nothing is shown.
                this@SplashActivity1.splashAd = splashAd
                if (!isFinishing) {
                    adContainer.visibility = View.VISIBLE
                    // Clears any earlier content so only this ad's view sits in the container.
                    adContainer.removeAllViews()
                    // 该方法直接显示启动页
                    splashAd.showSplashView(adContainer)
                    // 设置SplashView的交互监听器
                    splashAd.setSplashAdListener(SplashAdCallback(this@SplashActivity1, false))
                    // Only when the ad's interaction type equals 4 is a DownloadProgressListener
                    // attached.
                    if (splashAd.interactionType == 4) {
                        // 注册下载监听器
                        val downloadListener = DownloadProgressListener()
                        this@SplashActivity1.splashAd!!.setDownloadListener(downloadListener)
                    }
                    SplashViewManager.getInstance()
                        .attach(this@SplashActivity1, this@SplashActivity1.splashAd, this@SplashActivity1.splashAd!!.splashView, object : SplashViewManager.Callback {
                            override fun onStart() {

                            }

                            // When the ad view closes, the start flow runs; the splash
                            // finishes in navigateToNext, once the next screen is started.
                            override fun onClose() {
                                // Starts the start flow, and with it navigation, before the ad
                                // view is cleared from the container.
                                loadStartMode()
                                adContainer.removeAllViews()
                            }
                        }
                        )
                    // Wires the click-eye handling to the same ad and the view that was just
                    // shown.
                    setupClickEye(this@SplashActivity1.splashAd, splashAd.splashView)
                }
            }

            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                loadStartMode()
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                loadStartMode()
            }
        }, 3000)
    }

    /**
     * Does nothing if either argument is null. enableClickEye is fixed to false, so the listener
     * never animates the view or finishes the activity; it still registers with the ad and
     * ClickEyeManager, which binds the ad, its view and the window's decor view.
     */
    private fun setupClickEye(splashAd: CSJSplashAd?, splashView: View?) {
        if (splashAd != null && splashView != null) {
            val enableClickEye = false
            val clickEye = ClickEyeListener(
                this,
                splashAd,
                adContainer,
                splashView,
                enableClickEye
            )
            clickEyeListener = clickEye
            splashAd.setSplashClickEyeListener(clickEyeListener)
            clickEyeManager = ClickEyeManager.getInstance()
            if (clickEyeManager != null) {
                clickEyeManager?.bind(splashAd, splashView, window.decorView)
            }
        }
    }

    /**
     * The elapsed time is measured around resolveStartMode and recorded on the result through
     * calCostTime. Errors are forwarded to CrashHandler instead of navigating, and only onSuccess
     * continues to onStartModeLoaded.
     */
    private fun loadStartMode() {
        object : BackgroundTask<StartModeVo>() {
            override fun doInBackground(): StartModeVo {
                val begin = SystemClock.elapsedRealtime()
                val mode = resolveStartMode()
                mode.calCostTime(begin)
                return mode
            }
        }.execute(object : BackgroundTask.Callback<StartModeVo>() {
            override fun onError(e: Throwable, message: String?) {
                CrashHandler.uncaughtException(Thread.currentThread(), e)
            }
            override fun onSuccess(data: StartModeVo) {
                onStartModeLoaded(data)
            }
        })
    }

    /**
     * Always returns StartModeVo.normal(), after migrating the stored config version.
     */
    private fun resolveStartMode(): StartModeVo {
        migrateConfigVersion()
        return StartModeVo.normal()
    }

    /**
     * A missing key reads as Int.MAX_VALUE, which migrateConfig rewrites to 3. Any exception from
     * the migration is swallowed, so the start mode is returned regardless.
     */
    private fun migrateConfigVersion() {
        try {
            val version = Prefs.getInt("config_version", Int.MAX_VALUE)
            migrateConfig(version)
        } catch (e: Exception) {

        }
    }

    /**
     * Recursive stepping that stops once the stored version is 3. For example, version 1 stores 2
     * and recurses; version 2 keeps nextVersion 3, and for a logged-in user it zeroes the
     * refresh-token time, clears the refresh token and marks a refresh as pending, then stores 3
     * and recurses; 3 returns at once. Any other value, such as Int.MAX_VALUE, stores 3 directly.
     */
    private fun migrateConfig(version: Int) {
        if (version == 3) return
        var nextVersion = 3
        when (version) {
            1 -> nextVersion = 2
            2 -> {
                if (AccountManager.isLoggedIn()) {
                    Prefs.putLong("refresh_token_time", 0L)
                    AccountManager.clearRefreshToken()
                    TokenRefresher.setRefreshPending(true)
                }
            }
            3 -> {
                nextVersion = 4
            }
        }
        // 更新配置版本号
        Prefs.putInt("config_version", nextVersion)
        // 运行下一级升级项
        migrateConfig(nextVersion)
    }

    /**
     * Modes 1 and 3 schedule navigation after remainingDelay and enable the skip button, which is
     * a no-op when no splash image was shown. Mode 3 also toasts the message. Mode 2 only shows a
     * toast and schedules nothing, and any other value does nothing at all.
     */
    private fun onStartModeLoaded(mode: StartModeVo) {
        when (mode.mode.toInt()) {
            1 -> {
                runDelayed({ navigateToNext() }, mode.remainingDelay(splashDurationMs))
                skipButton?.isEnabled = true
            }
            2 -> {
                ToastUtils.show(this, "升级版本")
            }
            3 -> {
                ToastUtils.show(this, "出错:${mode.message}")
                runDelayed({ navigateToNext() }, mode.remainingDelay(splashDurationMs))
                skipButton?.isEnabled = true
            }
        }
    }

    private fun runDelayed(runnable: Runnable, delay: Long) {
        handler.postDelayed(runnable, delay)
    }

    /**
     * Returns before changing the duration or touching any view if the image file is absent. In
     * that case skipButton stays null and no countdown starts.
     */
    private fun showSplashImage(m: SplashDto) {
        val imageFile = File(m.path)
        if (!imageFile.exists()) {
            return
        }
        splashDurationMs = m.countdown * 1000

        val imageView = findViewById<ImageView>(R.id.splash_image_view)
        // The image is clickable only when the route is non-empty; a click routes there and closes
        // the splash.
        if (TextUtils2.isNotEmpty(m.route)) {
            imageView.setOnClickListener {
                Router.navigate(this, m.route)
                finish()
            }
        }
        ImageLoader.load(this, imageView, imageFile)

        skipButton = findViewById(R.id.skip_btn)
        skipButton!!.visibility = View.VISIBLE
        skipButton!!.setOnClickListener {
            navigateToNext()
        }
        skipButton!!.background = DrawableFactory.roundRect(ViewConstants.cornerRadius, Color.parseColor("#88000000"))

        // intervalRange(0, countdown+1) emits 0 through countdown, one per second starting
        // immediately. For a countdown of 3 the label shows 3, 2, 1, 0 seconds left, and on
        // completion the button is hidden.
        countdownSubscription = Flowable.intervalRange(0, 1 + m.countdown.toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { skipButton!!.text = String.format(Locale.CHINA, "跳过 %ds", m.countdown - it) }
            .doOnComplete { skipButton!!.visibility = View.GONE }
            .subscribe()
    }

    /**
     * On first run, Home and Welcome are started as one stack so Welcome sits on top with Home
     * beneath it. Later runs open Home only, with no_anim as the exit animation.
     */
    private fun navigateToNext() {
        if (!Prefs.getBoolean("welcome")) {
            startActivities(
                arrayOf(
                    HomeActivity.intent(this),
                    WelcomeActivity.intent(this)
                )
            )
            finish()
        } else {
            HomeActivity.navigate(this)
            finish()
            overridePendingTransition(0, R.anim.no_anim)
        }
    }

    /**
     * Holds the activity weakly, so a pending ad callback does not keep a destroyed splash alive.
     * Only closing the ad does anything, and only while the activity still exists.
     */
    private class SplashAdCallback(activity: Activity, clickEyeEnabled: Boolean) : CSJSplashAd.SplashAdListener {
        private val activityRef: WeakReference<Activity> = WeakReference(activity)

        override fun onSplashAdShow(splashAd: CSJSplashAd) {
        }

        override fun onSplashAdClick(splashAd: CSJSplashAd) {
        }

        override fun onSplashAdClose(splashAd: CSJSplashAd, closeType: Int) {
            if (activityRef.get() != null) {
                val activity = activityRef.get()
                if (activity is SplashActivity1) {
                    activity.loadStartMode()
                }
            }
        }
    }

    private class DownloadProgressListener : TTAppDownloadListener {
        /**
         * Set to true on the first download progress callback and never reset. The other download
         * callbacks do nothing.
         */
        private var mHasShowDownloadActive = false
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true
            }
        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {

        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
        }

        override fun onInstalled(fileName: String, appName: String) {
        }

        override fun onIdle() {
        }
    }

    private class ClickEyeListener(
        activity: Activity?,
        splashAd: CSJSplashAd, container: ViewGroup?,
        splashView: View,
        clickEyeEnable: Boolean
    ) : CSJSplashAd.SplashClickEyeListener {
        /**
         * Soft reference to the host. Every use checks it for null before acting.
         */
        private val activityRef: SoftReference<Activity?> = SoftReference(activity)
        private val container: ViewGroup? = container
        private val splashView: View = splashView
        private val clickEyeEnable: Boolean = clickEyeEnable

        /**
         * Marks ClickEyeManager as ready before trying to show the view. onSplashClickEyeClose
         * reads that flag later.
         */
        override fun onSplashClickEyeReadyToShow(splashClickEyeAd: CSJSplashAd) {
            val clickEyeManager = ClickEyeManager.getInstance()
            clickEyeManager.setReady(true)
            showClickEyeView(splashClickEyeAd)
        }

        /**
         * Exits without animating when the activity has been released, when the ad or container is
         * null, or when click-eye is disabled.
         */
        private fun showClickEyeView(ad: CSJSplashAd?) {
            if (activityRef.get() == null || ad == null || container == null) {
                return
            }
            if (!clickEyeEnable) {
                return
            }
            val clickEyeManager = ClickEyeManager.getInstance()
            clickEyeManager.animateToClickEye(splashView, container, object : ClickEyeManager.AnimationCallback {
                override fun onAnimationEnd() {
                    // After the animation ends, the ad's click-eye view is shown in the container,
                    // and the manager's state is cleared.
                    ad.showSplashClickEyeView(container)
                    ClickEyeManager.getInstance().clear()
                }

                override fun onAnimationStart(animationTime: Int) {

                }
            })
        }

        /**
         * Finishes the host only when click-eye is enabled and the ready flag was set. The manager
         * is cleared in every case.
         */
        override fun onSplashClickEyeClose() {
            val clickEyeManager = ClickEyeManager.getInstance()
            val isReadyToShow = clickEyeManager.isReady()
            if (clickEyeEnable && isReadyToShow) {
                finishHostActivity()
            }
            clickEyeManager.clear()
        }

        override fun onSplashClickEyeClick() {
        }

        private fun finishHostActivity() {
            if (activityRef.get() == null) {
                return
            }
            (activityRef.get()!!).finish()
        }
    }
}
