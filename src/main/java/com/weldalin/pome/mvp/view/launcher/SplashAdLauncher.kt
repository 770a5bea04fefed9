package com.weldalin.pome.mvp.view.launcher

import android.app.Activity
import com.weldalin.pome.kit.ad.SplashAdPreloader

/**
 * 热启动开屏：首页已打开时，在当前页面上准备开屏素材，就绪后打开 SplashAdActivity 展示。
 */
object SplashAdLauncher {

    fun showPrewarmedSplashAd(activity: Activity) {
        // Foreground mode lets the material follow whichever activity is on top when it is ready;
        // a failure simply leaves the user where they are.
        SplashAdPreloader.startPreload(
            activity,
            true,
            { host, adId -> host.startActivity(SplashAdActivity.createIntent(host, adId)) },
            {}
        )
    }
}
