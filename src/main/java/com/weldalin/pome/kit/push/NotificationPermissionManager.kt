/*
 * Steers the user toward turning on notifications and reports each outcome to PushAnalytics. On
 * API 33+, initPermissionRequest creates a requester for POST_NOTIFICATIONS, and promptIfNeeded
 * asks for it through a tips dialog. Confirming that dialog leads to a second dialog that opens
 * the app's notification settings. Three pieces of state gate repeat prompts: the requester, the
 * in-process promptShown flag and a stored show count. returningFromSettings is set when settings
 * are opened and is consumed by onActivityResumed, so the status is reported once after the user
 * returns.
 */
package com.weldalin.pome.kit.push

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.weldalin.pome.R
import com.weldalin.pome.kit.stat.PushAnalytics
import com.weldalin.pome.util.NotificationPermissions as NotificationPermissionHelper
import app.dialog.DialogHelper
import ui.util.Logger
import app.permission.PermissionRequester
import app.permission.PermissionTips
import app.prefs.ChatSettings

/**
 * 通知权限管理器 - 负责权限检查、请求和设置引导
 */
object NotificationPermissionManager {

    /**
     * Set only by initPermissionRequest on API 33+. While it is null, promptIfNeeded returns at
     * once, so releasePermissionRequest switches prompting off.
     */
    private var permissionRequest: PermissionRequester? = null
    /**
     * Kept in memory only. Once showPermissionPrompt sets it, isNotificationEnabled reports true
     * for the rest of the process, so nothing prompts again.
     */
    private var promptShown = false
    /**
     * Set by openNotificationSettings and cleared by the first onActivityResumed afterwards, so
     * the return from settings is handled once.
     */
    private var returningFromSettings = false

    /**
     * API 33 is where POST_NOTIFICATIONS became a runtime permission, so older releases never get
     * a requester.
     */
    fun initPermissionRequest(fragmentActivity: FragmentActivity) {
        if (Build.VERSION.SDK_INT < 33) return
        permissionRequest = PermissionRequester(fragmentActivity).apply {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun releasePermissionRequest() {
        if (Build.VERSION.SDK_INT < 33) return
        permissionRequest = null
    }

    fun promptIfNeeded(context: Context) {
        val requester = permissionRequest ?: return
        // isNotificationEnabled is also true after a prompt in this process or after three
        // showings, so this return also stops repeat prompts.
        if (isNotificationEnabled(context)) {
            return
        }
        // If the runtime permission is already granted but notifications are still off, this
        // method shows nothing.
        if (!requester.hasPermission()) {
            PermissionTips.requestWithTips(
                requester,
                "请授予发送通知权限，用于接收用户消息",
                onDialogDismiss = { reportStatusOnDismiss(context) },
                onDialogCancel = { reportStatusOnCancel(context) },
                onDialogOK = { reportStatusAndPrompt(context) },
                onRuntimeRequested = { recordRuntimePermissionStat() }
            )
        }
    }

    fun onActivityResumed(context: Context) {
        if (!returningFromSettings) return
        returningFromSettings = false
        // The application context is captured so the delayed task does not hold on to the resumed
        // Activity.
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).postDelayed({
            onReturnedFromSettings(appContext)
        }, 300)
    }

    /**
     * The system value is overridden to true once prompted or after three showings. For example,
     * the system says false, promptShown is false and the count is 3, so the result is true.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        val manager = NotificationManagerCompat.from(context)
        var isEnabled = manager.areNotificationsEnabled()
        Logger.error("NotificationCheckManager", "checkNotificationIsOpen isEnabled $isEnabled")
        if (isEnabled
            || promptShown
            || ChatSettings.notificationPermissionDialogShowCount >= 3) {
            isEnabled = true
        }
        return isEnabled
    }

    private fun onReturnedFromSettings(context: Context) {
        reportNotificationStatus(context)
    }

    /**
     * Re-checks isNotificationEnabled, so a confirm from the tips dialog shows nothing once a
     * prompt was already shown or the count limit was reached.
     */
    fun showPermissionPrompt(context: Context) {
        if (isNotificationEnabled(context)) {
            return
        }
        promptShown = true
        // The count is raised before the dialog appears. Going from 2 to 3 makes every later
        // isNotificationEnabled call return true.
        ChatSettings.notificationPermissionDialogShowCount++
        PushAnalytics.trackPromptShown("home", "settings")
        // Cancel reports a "cancel" click. Confirm reports "open_settings" and then launches the
        // settings screen.
        DialogHelper.showDialog(
            context,
            "chat_notification_permission",
            context.getString(R.string.dialog_Notification_tips_title),
            context.getString(R.string.dialog_Notification_tips_content),
            context.getString(R.string.dialog_Notification_tips_cancel),
            context.getString(R.string.dialog_Notification_tips_confirm),
            false,
            negativeAction = { reportSettingsCancelled() },
            positiveAction = { openNotificationSettings(context) }
        )
    }

    private fun reportStatusOnDismiss(context: Context) {
        reportNotificationStatus(context)
    }

    private fun reportStatusOnCancel(context: Context) {
        reportNotificationStatus(context)
    }

    /**
     * Reports the status first, then offers the settings dialog, which may be suppressed by the
     * checks in showPermissionPrompt.
     */
    private fun reportStatusAndPrompt(context: Context) {
        reportNotificationStatus(context)
        showPermissionPrompt(context)
    }

    private fun recordRuntimePermissionStat() {
        PushAnalytics.trackPromptShown("home", "runtime_permission")
    }

    private fun reportSettingsCancelled() {
        reportSettingsResult(opened = false)
    }

    /**
     * The flag is set before startActivity, so the next onActivityResumed after settings close
     * picks it up.
     */
    private fun openNotificationSettings(context: Context) {
        reportSettingsResult(opened = true)
        returningFromSettings = true
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    /**
     * The status value comes from NotificationPermissionHelper and is sent under the "home" scene.
     */
    fun reportNotificationStatus(context: Context) {
        PushAnalytics.trackPermissionResult("home", NotificationPermissionHelper.getPermissionStatus(context))
    }

    fun reportSettingsResult(opened: Boolean) {
        PushAnalytics.trackPromptClicked("home", "settings", if (opened) "open_settings" else "cancel")
    }
}
