/*
 * Watches the clipboard for bind codes, remembers each one in AccountStore so a code is handled at
 * most once, and reports it to the server. A successful reply opens a confirm dialog, and
 * confirming it opens the mailbox bind dialog if the mailbox feature is on. The mailbox link and
 * share text are built from the AppConfig style and the current account's mailboxCode.
 */
package com.weldalin.pome.mvp.model

import account.SessionManager
import callback.ApiCallback
import callback.ApiResult
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.mailbox.MailboxBindQuestionDialog
import com.weldalin.pome.util.ClipboardHelper
import com.weldalin.pome.util.StringUtils
import app.init.AppInitializer
import app.storage.AccountStore
import java.util.regex.Pattern

object AdPresenter {
    /** The name AppLifecycle reaches this object by. */
    val instance: AdPresenter get() = this

    /**
     * Called by AppLifecycle.onAppExit for a signed-in account. Nothing of the account is kept here
     * between calls (the seen bind codes live in AccountStore), so there is nothing to free.
     */
    fun release() {}

    private fun confirmBind(presenter: AdPresenter, code: String) {
        presenter.showBindConfirm(code)
    }

    /**
     * Only the confirmed flag decides anything here; the dialog's text input plays no part.
     */
    private fun onQuestionConfirmed(code: String, input: String, confirmed: Boolean) {
        if (confirmed) showMailboxBind(code)
    }
    /**
     * 显示邮箱绑定弹框
     */
    fun showMailboxBind(user: String) {
        val appConfig = AppConfig.config()
        if (!appConfig.feature.mailbox) {
            return
        }

        // Shown over the activity held by AppInitializer, so that activity must be available when
        // this runs.
        MailboxBindQuestionDialog.newInstance(user).show(AppInitializer.instance.activity.supportFragmentManager)
    }
    /**
     * 是否为绑定码：以"POME"开头，其后为8位字母或数字
     */
    fun isGarbageCode(text: String): Boolean {
        if (StringUtils.isEmpty(text)) {
            return false
        }
        // Example: "POMEab12CD34" has length 12 and a case-sensitive "POME" prefix, and its last 8
        // characters match the regex, so it counts; "pomeab12CD34" does not.
        if (text.length == 12 && text.startsWith("POME")) {
            val code = text.substring(4)
            val regex = "^[A-Za-z0-9]{8}$"
            return Pattern.matches(regex, code)
        }
        return false
    }
    fun checkGarbageCode() {
        val clip = ClipboardHelper.getText().toString()
        if (!isGarbageCode(clip)) {
            return
        }
        val accountStore = AccountStore
        val set = accountStore.getStringSet("garbage_code")
        // add returns false when the code is already stored, so a code seen before never reaches
        // the server again.
        val add = set.add(clip)
        if (add) { // 没有保存过才处理
            accountStore.putStringSet("garbage_code", set)
            AppApiClient.getAppHttp().getQuestionByCode(clip).subscribe(
                AppApiClient.getInstance().createObserver(GarbageCodeCallback(clip))
            )
        }
    }
    class GarbageCodeCallback(
        private val code: String
    ) : ApiCallback<Any?>() {
        override fun onSuccess(optional: Any?) {
            onResult(optional as ApiResult)
        }
        fun onResult(optional: ApiResult) {
            // Confirms with the code from the constructor whatever the reply holds; the reply is
            // only cast.
            confirmBind(AdPresenter, code)
        }
    }
    /**
     * 从邮箱地址中截取"//"之后、末位字符之前的部分
     */
    fun mailboxHostName(): String {
        val appConfig = AppConfig.config()
        return appConfig.style.mailboxHost.substring(appConfig.style.mailboxHost.indexOf("//") + 2, appConfig.style.mailboxHost.length - 1)
    }
    fun mailboxUrl(): String {
        val appConfig = AppConfig.config()
        return appConfig.style.mailboxHost + SessionManager.currentAccount().mailboxCode
    }
    /**
     * 邮箱分享到系统
     */
    fun mailboxShareText(): String {
        val appConfig = AppConfig.config()
        // Every "{url}" placeholder in the share template is replaced with the full mailbox URL.
        return appConfig.style.shareMailboxSystem.replace("{url}", mailboxUrl())
    }
    fun showBindConfirm(user: String) {
        ConfirmDialog.newInstance(
            "问题绑定",
            "检测到问题绑定码，是否绑定该问题成为您的提问问题？"
        ).setListener { text: String?, confirmed: Boolean ->
            onQuestionConfirmed(user, text.orEmpty(), confirmed)
        }.show(AppInitializer.instance.activity.supportFragmentManager)
    }
}
