package com.weldalin.pome.mvp.view.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.databinding.ActivitySplashAdBinding
import com.weldalin.pome.kit.ad.AdLoadCoordinator
import com.weldalin.pome.kit.ad.SplashAdManager
import com.weldalin.pome.kit.ad.SplashAdPreloader

/**
 * 热启动开屏展示页：凭 id 取走 SplashAdPreloader 准备好的广告并展示，关闭或出错时结束。
 */
class SplashAdActivity : BaseActivity<AdHost, RxPresenter, Any>(), SplashAdManager.Listener {

    private lateinit var binding: ActivitySplashAdBinding
    private var adManager: SplashAdManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // A prepared ad can be taken only once; a missing or stale one closes the page at once.
        val manager = intent.getStringExtra(EXTRA_AD_ID)?.let(SplashAdPreloader::takePreparedAd)
        if (manager == null) {
            finish()
            return
        }
        adManager = manager
        manager.setListener(this)
        manager.setActivity(this)
        manager.showInContainer(binding.splashContainer)
    }

    override fun onSplashError(manager: SplashAdManager, code: Int, message: String?) {
        finish()
    }

    override fun onSplashClosed(manager: SplashAdManager) {
        finish()
    }

    /**
     * Back is ignored while the ad shows; it closes through the ad's own skip or countdown.
     */
    override fun onBackPressed() {}

    override fun onDestroy() {
        // The preload throttled the other ad loads; releasing the taken manager lifts that.
        adManager?.let {
            it.destroy()
            AdLoadCoordinator.startThrottleTimer()
        }
        adManager = null
        super.onDestroy()
    }

    override fun name(): String {
        return "开屏广告"
    }

    companion object {
        private const val EXTRA_AD_ID = "ad_id"

        fun createIntent(context: Context, adId: String): Intent {
            return Intent(context, SplashAdActivity::class.java).putExtra(EXTRA_AD_ID, adId)
        }
    }
}
