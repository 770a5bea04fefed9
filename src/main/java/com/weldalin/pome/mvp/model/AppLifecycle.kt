/*
 * Runs the app-level work that follows startup, exit and sign-in changes, much of it on background
 * AsyncTasks whose errors only go to the log through createErrorCallback. initialize branches on
 * the session: when signed in it calls onLoginStateChanged, which starts chat, read tracking, push
 * sync and analytics identity and then runSessionTask; when signed out it calls cleanupPush.
 * runSessionTask refreshes counters, starts notice polling and runs checkDailyTask, which does its
 * work at most once per day for each server and user. updateLoginState covers both directions, and
 * its sign-out path resets the chat, read and counter state that the sign-in path set up.
 */
package com.weldalin.pome.mvp.model

import account.SessionManager
import android.app.Application
import android.content.Context
import app.storage.KvStore
import com.weldalin.pome.chat.main.read.ChatReadCoordinator
import com.weldalin.pome.chat.main.xmpp.XmppLifecycleManager
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.AppAnalytics
import com.weldalin.pome.kit.push.PushManager
import com.weldalin.pome.mvp.view.dialog.popup.WxPushPopup
import com.weldalin.pome.util.DateFormatUtil
import app.events.DownloadResult
import task.AsyncTask
import org.joda.time.DateTime
import ui.util.Logger

object AppLifecycle {
    private fun checkDailyTask() {
        val userId = SessionManager.currentUserId()
        val sessionManager = SessionManager.instance
        if (!sessionManager.isLoggedIn() || userId.isBlank()) return
        val base = getBaseUrl().trimEnd('/')
        val key = "daily_task_day:$base:$userId"
        val today = DateFormatUtil.formatDateTime(DateTime.now(), "yyyy-MM-dd")
        val kv = KvStore.instance
        // The stored value is a "yyyy-MM-dd" string, so an exact match means today's run already
        // happened.
        if (kv.getString(key) == today) return
        AppApiClient.getAppHttp().logout()
        // 请求期间账号或服务器可能已切换，写入前重新校验
        if (!sessionManager.isLoggedIn() || SessionManager.currentUserId() != userId ||
            getBaseUrl().trimEnd('/') != base) return
        // The day is recorded before the profile request, so if getMyProfile throws, the day stays
        // marked and the task does not run again until tomorrow.
        kv.putString(key, today)
        val profile = AppApiClient.getAppHttp().getMyProfile()
        // Checked a third time because the profile request can also outlast an account or server
        // switch, and a stale profile must not be applied to the new session.
        if (sessionManager.isLoggedIn() && SessionManager.currentUserId() == userId &&
            getBaseUrl().trimEnd('/') == base) {
            sessionManager.applyProfileAndSync(profile)
        }
    }

    fun runSessionTask() {
        object : AsyncTask<DownloadResult?>() {
            override fun doInBackground(): DownloadResult {
                QuestionCountModel.refreshCurrentUser()
                NoticeCounter.instance.startPolling()
                checkDailyTask()
                return DownloadResult.instance
            }
        }.execute(createErrorCallback())
    }

    /**
     * The ad presenter is released only while a session is signed in.
     */
    fun onAppExit() {
        PushManager.onStop()
        AppAnalytics.instance.trackAppResume()
        if (SessionManager.instance.isLoggedIn()) {
            AdPresenter.instance.release()
        }
    }

    /**
     * The develop_host override applies only when the develop key also exists. Otherwise the fixed
     * URL is returned with its trailing slash, and callers such as checkDailyTask strip that
     * slash.
     */
    @JvmStatic
    fun getBaseUrl(): String =
        if (isDevelopMode() && KvStore.contains("develop_host")) {
            KvStore.instance.getString("develop_host")
        } else {
            "https://api.app.example/"
        }

    /**
     * Only the presence of the key counts, not its value.
     */
    @JvmStatic
    fun isDevelopMode(): Boolean = KvStore.contains("develop")

    @JvmStatic
    fun trackStat() {
        AppAnalytics.instance.track()
    }

    /**
     * 相对耗时/线程安全的操作，在后台执行
     */
    @JvmStatic
    fun initialize(context: Context) {
        // Only this block runs in the background. The analytics and lifecycle calls below run
        // right away on the caller's thread, without waiting for it.
        object : AsyncTask<DownloadResult?>() {
            override fun doInBackground(): DownloadResult {
                if (SessionManager.instance.isLoggedIn()) {
                    // Passes the account's own flag. onLoginStateChanged does nothing when that
                    // flag is false.
                    onLoginStateChanged(context,
                                   SessionManager.currentAccount().isLoggedIn())
                } else {
                    cleanupPush()
                }
                // Runs in both branches, after the sign-in or cleanup work.
                NewVersionChecker.checkNewVersion(false)
                return DownloadResult.instance
            }
        }.execute(createErrorCallback())

        AppAnalytics.instance.trackAppStart()
        NewVersionChecker.registerLifecycle(context.applicationContext as Application)
    }

    /**
     * Shows the popup only for a signed-in account whose status is exactly 2, and at most once per
     * configured period, which is in seconds. A period of 86400 gives 86,400,000 ms. The stored
     * time starts at 0, so the first eligible call shows the popup, and abs also lets it show if
     * the clock has moved back by more than the period.
     */
    fun showWxPushPrompt(context: Context) {
        if (!SessionManager.instance.isLoggedIn()) {
            return
        }
        val wxPushStatus: Int? = SessionManager.currentAccount().wxPushStatus
        if (wxPushStatus == null || wxPushStatus != 2) {
            return
        }
        val kv = KvStore.instance
        val nonUse = kv.getLong("wx_push_bind_period", 0L)
        val nowTime = System.currentTimeMillis()
        if (Math.abs(nowTime - nonUse) >
            AppConfig.instance.config().style.wxPushBindPeriod * 1000) {
            kv.putLong("wx_push_bind_period", nowTime)
            WxPushPopup(context).showPopup()
        }
    }

    fun cleanupPush() {
        PushManager.clearSync()
        AppConfig.instance.reset()
    }

    /**
     * 个人登录状态改变<br></br>
     * 请在后台线程中调用
     */
    fun onLoginStateChanged(context: Context, logged: Boolean) {
        if (logged) {
            XmppLifecycleManager.onLogin(context)
            ChatActivityReporter.startSession()
            ChatReadCoordinator.switchOwner(SessionManager.currentUserId())
            StreamNoticeReadQueue.onAccountChanged(SessionManager.currentUserId())
            PushManager.setSyncEnabled(true)
            AppAnalytics.instance.identifyUser(context, true)
            SessionManager.instance.refreshProfile()
            runSessionTask()
        }
    }

    /**
     * Push sync and analytics identity follow the new state in both directions. Signing in returns
     * early after starting the session work, and signing out clears the read owner and queue with
     * null and resets the counters.
     */
    fun updateLoginState(context: Context, logged: Boolean) {
        PushManager.setSyncEnabled(logged)
        AppAnalytics.instance.identifyUser(context, logged)
        if (logged) {
            XmppLifecycleManager.onLogin(context)
            ChatActivityReporter.startSession()
            ChatReadCoordinator.switchOwner(SessionManager.currentUserId())
            StreamNoticeReadQueue.onAccountChanged(SessionManager.currentUserId())
            runSessionTask()
            return
        }

        ChatActivityReporter.endSession()
        ChatReadCoordinator.switchOwner(null)
        StreamNoticeReadQueue.onAccountChanged(null)
        XmppLifecycleManager.onLogout()
        QuestionCountModel.reset()
        NoticeCounter.instance.reset()
    }

    /**
     * Errors are only logged under "Apps" and are never shown to the user.
     */
    fun createErrorCallback(): AsyncTask.AsyncCallback<Any?> {
        return object : AsyncTask.AsyncCallback<Any?>() {
            override fun onError(error: Throwable, info: String) {
                Logger.error("Apps", error)
            }
        }
    }
}
