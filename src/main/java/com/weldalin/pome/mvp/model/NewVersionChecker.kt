/*
 * Checks for a newer version on a delayed Chain task and opens UpgradeActivity once a login, home
 * or system settings screen is resumed. The network result and the resume callback both call
 * showUpgradeIfReady, so the upgrade page opens on whichever of the two comes second. The three
 * fields hold that shared state, and registerLifecycle must be called for the resume side to work.
 */
package com.weldalin.pome.mvp.model

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.data.dto.NewVersionDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.common.UpgradeActivity
import com.weldalin.pome.mvp.view.gate.LoginActivity
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity
import app.init.AppInitializer
import task.Chain
import java.util.concurrent.TimeUnit

/**
 * 检查新版本，在登录页、首页或系统设置页可见时打开升级页
 */
object NewVersionChecker {
    /**
     * Set only while one of the three screens is resumed; any pause clears it.
     */
    private var activityResumed = false
    private var pendingUpgrade = false
    private var pendingVersion: NewVersionDto? = null
    /**
     * 检查新版本
     *
     * @param firstTime 为false时延迟3秒再检查
     * @param fail 接口返回错误码5020时的回调
     */
    fun checkNewVersion(firstTime: Boolean = true, fail: (() -> Unit)? = null) {
        // Runs at once on the first check, otherwise after 3 seconds.
        Chain.start("checkNewVersion", if (firstTime) 0L else 3L, TimeUnit.SECONDS) {
            fetchNewVersion(fail)
        }
    }
    /**
     * 获取最新版本, 有新版本准备好
     */
    private fun fetchNewVersion(fail: (() -> Unit)?) {
        try {
            // A null result ends the check quietly.
            val newVersion = AppApiClient.getAppHttp().checkNewVersion() ?: return

            // 比对版本判断是否要显示
            if (newVersion.versionCode > 2020) {
                pendingVersion = newVersion
                pendingUpgrade = true
                showUpgradeIfReady()
            }
        } catch (e: ApiException) {
            // Other ApiException codes, and 5020 with no callback, are swallowed; other exception
            // types are not caught here.
            if (e.code == 5020 && fail != null) {
                fail()
            }
        }
    }
    /**
     * 注册Activity生命周期监听
     *
     * @see NewVersionChecker.showUpgradeIfReady
     */
    fun registerLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(LifecycleListener())
    }
    /**
     * 监听Activity生命周期
     */
    class LifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is LoginActivity || activity is HomeActivity || activity is SystemSettingActivity) {
                activityResumed = true
                NewVersionChecker.showUpgradeIfReady()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Any activity pausing clears the flag, even one not in the three listed.
            activityResumed = false
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * 显示新版本
     */
    private fun showUpgradeIfReady() {
        if (!pendingUpgrade || !activityResumed) {
            return
        }
        // Both flags are cleared, so one check opens the upgrade page at most once; pendingVersion
        // is kept.
        pendingUpgrade = false
        activityResumed = false
        pendingVersion?.let {
            UpgradeActivity.start(AppInitializer.applicationContext, it)
        }
    }
}
