/*
 * Tracks activity lifecycle callbacks to keep AppState's activity references and open-class list
 * current, and to detect when the whole app moves between foreground and background. A counter of
 * started activities drives these transitions. When it reaches zero on a stop that is not a
 * configuration change, the background time is recorded and AppState.backgroundAction runs. The
 * next first start after that runs AppState.foregroundAction once. The first activity created in
 * the process is also checked so a freshly launched SplashActivity2 can be flagged as the launcher
 * entry.
 */
package app.lifecycle3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import app.minors.MinorsTimeTracker
import com.weldalin.pome.kit.ad.SplashAdPreloader
import com.weldalin.pome.mvp.view.launcher.SplashActivity2
import java.lang.ref.WeakReference

/**
 * Activity生命周期追踪器
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onStart and onStop; 0 means nothing of the app is visible.
     */
    private var startedCount = 0
    /**
     * Makes foregroundAction run once per return from background; it is reset only when the app
     * goes to background again.
     */
    private var foregroundNotified = false
    private var firstActivityCreated = false
    
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.i("AppLifecycleCallback", "onActivityCreated: $activity")
        if (!firstActivityCreated) {
            firstActivityCreated = true
            // 标记第一个Activity是否是首页启动的SplashActivity2
            if (savedInstanceState == null && activity is SplashActivity2) {
                activity.setLauncherEntry(true)
            }
        }
        
        // One entry is kept per instance, so a destroy removes a single occurrence and the class
        // stays listed while another instance of it lives.
        AppState.activityClasses.add(activity.javaClass)
        AppState.startedActivityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.i("AppLifecycleCallback", "onActivityDestroyed: $activity")
        AppState.activityClasses.remove(activity.javaClass)
        
        // 通知青少年模式时间追踪器
        MinorsTimeTracker.onLimitActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (AppState.resumedActivityRef?.get() === activity) {
            AppState.resumedActivityRef = null
        }
        
        // 通知青少年模式时间追踪器
        MinorsTimeTracker.onActivityDestroyed(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        AppState.startedActivityRef = null
        AppState.resumedActivityRef = WeakReference(activity)
        
        // 通知青少年模式时间追踪器
        MinorsTimeTracker.onActivityStarted(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        Log.i("AppLifecycleCallback", "onActivityStarted: $activity")
        AppState.startedActivityRef = WeakReference(activity)
        startedCount++
        
        if (AppState.backgroundTimestamp != 0L && !foregroundNotified && startedCount == 1) {
            foregroundNotified = true
            AppState.foregroundAction(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Log.i("AppLifecycleCallback", "onActivityStopped: $activity")
        if (AppState.startedActivityRef?.get() === activity) {
            AppState.startedActivityRef = null
        }
        startedCount--
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            foregroundNotified = false
            AppState.backgroundTimestamp = SystemClock.elapsedRealtime()
            
            // 通知预加载器App进入后台
            SplashAdPreloader.onForegroundReturn()
            
            AppState.backgroundAction()
        }
    }

    companion object
}
