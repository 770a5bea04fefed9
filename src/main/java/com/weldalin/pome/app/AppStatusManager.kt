/*
 * Tracks app-wide activity state: a map of activities keyed by name, the time the app last went to
 * the background, a callback for returning to the foreground, and whether the ad countdown has
 * elapsed since that time.
 */
package com.weldalin.pome.app

import android.app.Activity
import android.util.Log

import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.home.HomeActivity

object AppStatusManager{
    val activities = mutableMapOf<String,Activity>()
    var lastBackgroundTime:Long = 0 //最后一次退到后台的时间
    var onAppToForeground: () ->Unit = {} //app从后台回到前台回调

    /**
     * This only matches if activities are stored under the fully qualified class name.
     */
    fun containsHomeActivity() = activities.keys.contains(HomeActivity::class.qualifiedName)

    //广告倒计时是否已到
    fun isAdCountdownExpired():Boolean{
        val currentTime = System.currentTimeMillis()
        val adLoadingCountdownMs = AppConfig.config().feature.ad_loading_countdown_ms
        Log.d("adcountdown",adLoadingCountdownMs.toString())
        // The check is strict: with a 3000 ms countdown, 3000 ms away gives false and 3001 ms
        // gives true. While lastBackgroundTime is still 0, this is true.
        return currentTime-lastBackgroundTime>adLoadingCountdownMs
    }
}
