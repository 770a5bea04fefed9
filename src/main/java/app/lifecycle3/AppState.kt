/*
 * Holds process-wide mutable state. ActivityLifecycleTracker writes the activity references, class
 * list and background time, and other code reads them through the queries below to find a usable
 * activity and to decide whether a splash ad is due after returning from background.
 */
package app.lifecycle3

import android.app.Activity
import android.os.SystemClock
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import com.weldalin.pome.mvp.view.launcher.SplashAdActivity
import account.SessionManager
import java.lang.ref.WeakReference

/**
 * 应用状态管理类
 */
object AppState {
    var resumedActivityRef: WeakReference<Activity>? = null
    var startedActivityRef: WeakReference<Activity>? = null
    val activityClasses = mutableListOf<Class<*>>()
    var backgroundTimestamp: Long = 0L
    /**
     * Both handlers are no-ops until some caller assigns them.
     */
    var foregroundAction: (Activity) -> Unit = { _ -> }
    var backgroundAction: () -> Unit = { }
    /** 正在系统相册中选图（聊天发图时置位）。 */
    var pickingPhoto = false
    
    /**
     * 获取有效的已创建的Activity
     * @param needStarted 是否包含已启动的Activity，默认不包含
     * @return 有效的Activity，如果不存在则返回null
     */
    fun findValidActivity(needStarted: Boolean = false): Activity? {
        // startedActivityRef is cleared on resume, so it only holds an activity that has started
        // but not resumed. Example: with needStarted true, a started SplashActivity2 and a resumed
        // HomeActivity, the splash is filtered out and HomeActivity is returned.
        return sequenceOf(
            if(needStarted) startedActivityRef?.get() else null,
            resumedActivityRef?.get()
        ).firstOrNull {
            // 过滤掉SplashActivity2和SplashAdActivity
            // 过滤掉已销毁的Activity
            // 过滤掉正在销毁的Activity
            it != null && it !is SplashActivity2 && it !is SplashAdActivity && !it.isFinishing && !it.isDestroyed
        }
    }
    
    /**
     * 检查HomeActivity是否打开
     */
    fun isHomeActivityOpen(): Boolean {
        return activityClasses.contains(HomeActivity::class.java)
    }

    fun isSplashOpen(): Boolean {
        return activityClasses.contains(SplashActivity2::class.java)
            || activityClasses.contains(SplashAdActivity::class.java)
    }
    
    // ================================================================================================================
    // 开屏广告
    // ================================================================================================================

    /**
     * 广告加载是否超时
     * @return 是否超时
     */
    fun isAdLoadingOverdue(): Boolean {
        // Example: backgrounded at 10,000 ms and checked at 15,000 ms with a 3,000 ms countdown
        // gives 5,000 > 3,000, so the result is true.
        return if (backgroundTimestamp != 0L) {
            (SystemClock.elapsedRealtime() - backgroundTimestamp) > AppConfig.instance.config().feature.ad_loading_countdown_ms
        } else false
    }

    /**
     * 判断是否需要跳转全屏广告
     * @return 是否需要跳转全屏广告
     */
    fun shouldShowSplashAd(): Boolean {
        return isAdLoadingOverdue() && !isSplashOpen() && SessionManager.shouldShowAds()
    }
}
