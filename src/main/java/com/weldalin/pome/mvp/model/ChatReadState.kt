package com.weldalin.pome.mvp.model

import entity.Account

/**
 * 聊天活跃状态的上报批次：会话（账号、clientId）、前后台与聊天是否可见。
 * 状态变化时版本号加一；版本未上报过，或距上次上报已满 heartbeatMillis，就生成一次上报。
 */
internal class ChatReadState(private val heartbeatMillis: Long) {

    class Report(
        val account: Account,
        val clientId: String,
        val revision: Long,
        val foreground: Boolean,
        val chatVisible: Boolean,
    )

    private var account: Account? = null
    private var clientId = ""
    private var foreground = false
    private var chatVisible = false
    private var revision = 0L
    private var sentRevision = -1L
    private var lastSentAt = 0L

    fun setSession(account: Account, clientId: String, foreground: Boolean) {
        this.account = account
        this.clientId = clientId
        this.foreground = foreground
        revision++
        sentRevision = -1L
    }

    fun setSendPending(visible: Boolean) {
        if (chatVisible != visible) {
            chatVisible = visible
            revision++
        }
    }

    fun setActive(foreground: Boolean) {
        if (this.foreground != foreground) {
            this.foreground = foreground
            revision++
        }
    }

    fun clear() {
        account = null
        chatVisible = false
    }

    fun nextReport(now: Long): Report? {
        val current = account ?: return null
        if (revision == sentRevision && now - lastSentAt < heartbeatMillis) return null
        return Report(current, clientId, revision, foreground, chatVisible)
    }

    fun applyReport(report: Report, now: Long) {
        sentRevision = report.revision
        lastSentAt = now
    }
}
