package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.lifecycle3.AppState
import hybrid.AppContextHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 前台 Activity 与前后台状态：首次使用时向 Application 注册生命周期回调，之后按已启动的
 * Activity 数量判断前后台并通知监听者。
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }

    private val listeners = CopyOnWriteArraySet<ForegroundListener>()

    // Seeded from the activity already on screen, since registration happens on first use.
    private var startedCount = if (AppState.findValidActivity(true) != null) 1 else 0

    @get:JvmName("currentActivityValue")
    val currentActivity: Activity?
        get() = AppState.findValidActivity(true)

    fun getCurrentActivity(): Activity? = currentActivity

    @get:JvmName("foregroundValue")
    val isForeground: Boolean
        get() = startedCount > 0

    fun isForeground(): Boolean = startedCount > 0

    fun addListener(listener: ForegroundListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ForegroundListener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (++startedCount == 1) listeners.forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0 && !activity.isChangingConfigurations) {
            listeners.forEach { it.onBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        val instance: AppManager by lazy {
            AppManager().also {
                (AppContextHolder.instance.context as? Application)?.registerActivityLifecycleCallbacks(it)
            }
        }

        @JvmStatic
        fun instance(): AppManager = instance

        @JvmStatic
        fun get(): AppManager = instance
    }
}
