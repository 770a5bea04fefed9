/*
 * Launch screen that may show a cached splash ad with a skip countdown and asks for agreement
 * before starting the update check. initView loads the ad from SplashCache and then either calls
 * initSdk or shows AgreementDialog. initSdk asks the presenter to check for updates, and onUpdate
 * schedules navigateNext from the status it gets. navigateNext opens Home, with the welcome guide
 * on top when it has not been seen. countdownMillis is shared between showAd and onUpdate, so the
 * ad's length decides how long navigation waits.
 */
package com.weldalin.pome.mvp.view.launcher

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.mob.MobSDK
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.SplashDto
import com.weldalin.pome.mvp.view.common.WelcomeActivity
import com.weldalin.pome.mvp.view.home.HomeActivity

import internal.app.main.data.cache.SplashCache
import internal.app.main.data.update.UpdateInfo
import internal.app.main.kit.prefs.Prefs
import internal.app.main.kit.route.Router
import internal.app.main.mvp.contract.launcher.SplashPresenter
import internal.app.main.mvp.contract.launcher.SplashPresenterImpl
import internal.app.main.mvp.contract.launcher.SplashView
import internal.app.main.util.TextUtils2
import internal.app.main.util.ViewConstants
import internal.app.main.util.image.ImageLoader
import internal.app.main.widget.shape.drawable.DrawableFactory
import network.error.ToastUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 开屏页面
 */
class SplashActivity : BaseActivity<SplashView?, SplashPresenter, Any?>(), SplashView, AgreementDialog.Callback {

    private var splashDto: SplashDto? = null
    private var countdownView: TextView? = null
    private var countdownDisposable: Disposable? = null
    /**
     * Default delay in ms handed to delayFor when no ad is shown; showAd replaces it with the ad
     * length, e.g. countdown 3 gives 3000.
     */
    private var countdownMillis = 200

    override fun createPresenter(): SplashPresenter {
        return SplashPresenterImpl()
    }

    override fun setup(bundle: Bundle?) {
        setContentLayout(R.layout.activity_splash, 0)
    }

    override fun initView() {
        splashDto = SplashCache.load()
        if (splashDto != null) {
            showAd(splashDto!!)
        }
        // The "agreement" flag is stored in onResult, so only a launch without it shows the
        // dialog, and the update check waits for the answer.
        if (Prefs.getBoolean("agreement")) {
            initSdk()
        } else {
            AgreementDialog.newInstance(
                    "用户服务协议与隐私保护", getString(R.string.protocol_content),
                    10, "不同意并退出", "同意并继续", Color.parseColor("#6B71FF"),
                    false
            ).show(supportFragmentManager)
        }
    }

    /**
     * Back is ignored so the splash cannot be closed before it navigates on its own.
     */
    override fun onBackPressed() {}

    /**
     * Agreeing stores the flag, reports the grant to MobSDK and starts the update check; refusing
     * closes the app's splash.
     */
    override fun onResult(id: String?, agree: Boolean) {
        if (agree) {
            Prefs.store.put("agreement", true)
            MobSDK.submitPolicyGrantResult(true, null)
            initSdk()
        } else {
            finish()
        }
    }

    override fun onUpdate(mode: UpdateInfo) {
        // Statuses 1 and 3 both navigate after the delay and enable skip; status 2 only shows a
        // tip and does not navigate from here.
        when (mode.status.toInt()) {
            1 -> {
                postDelayed({
                    navigateNext()
                }, mode.delayFor(countdownMillis))
                // countdownView is still null when no ad was shown, so this line does nothing in
                // that case.
                countdownView?.isEnabled = true
            }
            2 -> {
                ToastUtils.tip(this, "升级版本")
            }
            3 -> {
                ToastUtils.tip(this, "出错:" + mode.error)
                postDelayed({
                    navigateNext()
                }, mode.delayFor(countdownMillis))
                countdownView?.isEnabled = true
            }
        }
    }

    private fun showAd(dto: SplashDto) {
        val file = File(dto.path)
        // If the file is absent, countdownMillis keeps its default and the skip button is never
        // set up.
        if (!file.exists()) { // 资源不存在不展示
            return
        }
        // 倒计时
        countdownMillis = dto.countdown * 1000
        // 点击跳转
        val imageView = findViewById<ImageView>(R.id.image)
        // The ad is only clickable when it has a route; the click opens the route and closes the
        // splash without going through navigateNext.
        if (TextUtils2.isNotEmpty(dto.route)) {
            imageView.setOnClickListener {
                Router.open(this, dto.route)
                finish()
            }
        }
        // 图片
        ImageLoader.load(this, imageView, file)
        // 跳过按钮
        countdownView = findViewById(R.id.skip)
        countdownView!!.visibility = View.VISIBLE
        countdownView!!.setOnClickListener {
            // 跳过
            navigateNext()
        }
        // 跳过按钮背景
        countdownView!!.background = DrawableFactory.create(ViewConstants.radius, Color.parseColor("#88000000"))
        // 倒计时
        countdownDisposable = Flowable.intervalRange(0, dto.countdown + 1L, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { l: Long -> countdownView!!.text = String.format(Locale.CHINA, "跳过 %ds", dto.countdown - l) }
                .doOnComplete {
                    // 倒计时结束
                    countdownView!!.visibility = View.GONE
                }
                .subscribe()
    }

    private fun initSdk() {
        presenter.checkUpdate()
    }

    private fun navigateNext() {
        // On the first run Home and Welcome start together, so Welcome sits on top and going back
        // from it lands on Home.
        if (!Prefs.getBoolean("welcome")) {
            // 未看过引导页时，在首页之上打开引导页
            startActivities(arrayOf(HomeActivity.newIntent(this), WelcomeActivity.newIntent(this)))
            finish()
        } else {
            HomeActivity.start(this)
            finish()
            overridePendingTransition(0, R.anim.base_activity_animation_close_exit)
        }
    }

    override fun onDestroy() {
        // Disposing stops the interval so it does not keep updating countdownView after the
        // activity is destroyed.
        countdownDisposable?.dispose()
        super.onDestroy()
    }
}
