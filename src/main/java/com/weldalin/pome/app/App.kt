/*
 * Sets up the application process: onCreate runs a fixed sequence of one-time setup steps, first
 * giving WebView a per-process data directory, then dimensions, cache, theme, SDK bootstrap, image
 * display, the context holder, host bridges and the activity lifecycle tracker. Third-party
 * startup and the chat bridge run only when KvStore holds the key "agreement". lastNightMode is
 * recorded at the end of onCreate and compared in onConfigurationChanged, so theme listeners are
 * told only when the mode actually flips.
 */
package com.weldalin.pome.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.webkit.WebView
import app.init.AppInitializer
import hybrid.AppContextHolder
import app.lifecycle3.ActivityLifecycleTracker
import app.lifecycle3.AppState
import app.lifecycle3.SplashLauncher
import navigation.BadgeNavigator
import app.storage.CacheManager
import app.storage.KvStore
import com.mob.MobSDK
import com.weldalin.pome.kit.badgebridge.BadgeHostBridgeImpl
import com.weldalin.pome.kit.chatbridge.ChatHostBridgeImpl
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.network.NetworkBridge
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import sdk.SdkBootstrap
import startup.AppStartup

class App : Application() {

    /**
     * Starts false and is set at the end of onCreate, so the first configuration change compares
     * against the real mode.
     */
    private var lastNightMode = false

    companion object {
        private const val TAG = "App"

        /**
         * Assigned in attachBaseContext, before onCreate, so it holds the base context rather than
         * the Application itself.
         */
        lateinit var context: Context
    }

    /**
     * 修复 WebView 多进程数据目录冲突
     * 必须在 onCreate 最开始调用，在任何 WebView 使用前完成
     */
    private fun fixWebViewMultiProcess() {
        try {
            val processName = Application.getProcessName()

            if (processName.isNullOrEmpty()) {
                Log.w(TAG, "无法获取进程名，跳过WebView数据目录设置")
                return
            }

            val packageName = packageName
            // The main process gets "main"; a process named "pkg:push" gets "pkg_push", so each
            // process has its own WebView directory.
            val suffix = if (packageName == processName) {
                "main"
            } else {
                processName.replace(":", "_")
            }

            // This throws if a WebView was already created in the process, which is why it runs
            // first in onCreate and is wrapped in the catch.
            WebView.setDataDirectorySuffix(suffix)
            Log.i(TAG, "WebView数据目录后缀已设置: $suffix, process=$processName")
        } catch (e: Exception) {
            Log.e(TAG, "设置WebView数据目录后缀失败", e)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        context = base
    }

    // ============================================================
    // 生命周期
    // ============================================================

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Dimens.init(this)

        val manager = ThemeManager.instance
        val mode = manager.isNightMode()

        // Listeners fire only on a real change, e.g. false to true; a rotation that leaves the
        // mode as it was notifies nothing.
        if (lastNightMode != mode) {
            manager.notifyThemeChanged(mode)
        }

        lastNightMode = mode
    }

    override fun onCreate() {
        super.onCreate()

        // 1. WebView 数据目录隔离（必须在任何WebView使用前）
        fixWebViewMultiProcess()

        // 2. Dimens 初始化
        Dimens.init(this)

        // 3. CacheManager
        CacheManager.instance.initCacheDir(this)

        // 4. ThemeManager
        val manager = ThemeManager.instance
        manager.reapplySavedTheme()

        // 5. SdkBootstrap
        SdkBootstrap.instance.init(this)

        // 5.1 ImageDisplayUtil 初始化
        ImageDisplayUtil.initMojito(this)

        // 6. AppContextHolder 初始化
        val holder = AppContextHolder.instance
        holder.init(this)

        // 7. 注入宿主桥接
        BadgeNavigator.instance.setHostBridge(BadgeHostBridgeImpl)
        NetworkBridge.register(ChatHostBridgeImpl.instance)

        // 8. ActivityLifecycleTracker
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        // 9. Splash 启动器注册（回到前台时按需弹出 SplashAd）
        AppState.foregroundAction = { activity ->
            if (AppState.shouldShowSplashAd()) {
                // Called with the activity whenever AppState runs foregroundAction; the splash
                // opens only if shouldShowSplashAd agrees.
                SplashLauncher.launchSplash(activity)
            }
        }

        // Without the "agreement" key these steps are skipped, so MobSDK, AppStartup and the
        // holder's chat bridge stay uninitialised.
        if (KvStore.contains("agreement")) {
            // 已同意隐私协议后再初始化第三方 SDK
            MobSDK.submitPolicyGrantResult(true)
            AppStartup.init(this, AppInitializer)
            // The chat bridge is set before holder.start is called.
            holder.setChatBridge(ChatHostBridgeImpl.instance)
            holder.start(this)
        }

        lastNightMode = manager.isNightMode()
    }
}
