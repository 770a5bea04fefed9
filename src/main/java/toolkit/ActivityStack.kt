package toolkit

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle3.AppState
import com.weldalin.pome.app.App
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 已创建且未销毁的 Activity 栈（创建顺序）。首次使用时注册生命周期回调，
 * 此前已在前台的 Activity 由 AppState 补入。
 */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {

    private val refs = CopyOnWriteArrayList<WeakReference<Activity>>()

    init {
        AppState.findValidActivity()?.let { refs.add(WeakReference(it)) }
    }

    val activities: List<Activity>
        get() = refs.mapNotNull { it.get() }.filter { !it.isFinishing && !it.isDestroyed }

    /** 栈顶的 AppCompatActivity，没有时为 null */
    fun currentActivity(): AppCompatActivity? =
        activities.lastOrNull { it is AppCompatActivity } as AppCompatActivity?

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (refs.none { it.get() === activity }) refs.add(WeakReference(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        refs.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @get:JvmName("instanceValue")
        private val instance: ActivityStack by lazy {
            ActivityStack().also { (App.context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(it) }
        }

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
