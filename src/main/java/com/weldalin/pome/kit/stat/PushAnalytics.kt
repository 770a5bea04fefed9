package com.weldalin.pome.kit.stat

import ui.util.Logger

/**
 * 推送统计：收到与打开推送、通知权限引导与结果，写入统计日志。
 */
object PushAnalytics {

    private const val TAG = "PushAnalytics"
    private val pushIdKeys = listOf("push_id", "pushId", "workno")

    @JvmStatic
    fun track(event: String, params: Map<String, Any?> = emptyMap()) {
        Logger.info(TAG, "$event $params")
    }

    /** 推送 id：依次取 push_id、pushId、workno，均为空时返回空串 */
    @JvmStatic
    fun extractPushId(extras: Map<String, String>?): String =
        pushIdKeys.firstNotNullOfOrNull { key -> extras?.get(key)?.takeIf { it.isNotBlank() } }.orEmpty()

    @JvmStatic
    fun trackPushReceived(
        actionName: String,
        extras: Map<String, String>?,
        source: String,
        providerMessageId: String? = null,
        channel: Int? = null,
        offlineFlag: Int? = null,
        observationSource: String = "receiver",
        provider: String = "",
    ) = track(actionName, mapOf(
        "push_id" to extractPushId(extras),
        "source" to source,
        "provider_message_id" to providerMessageId,
        "channel" to channel,
        "offline_flag" to offlineFlag,
        "observation_source" to observationSource,
        "provider" to provider,
    ))

    @JvmStatic
    fun trackPromptShown(page: String, type: String) = track("push_prompt_shown", mapOf("page" to page, "type" to type))

    @JvmStatic
    fun trackPromptClicked(page: String, type: String, action: String) =
        track("push_prompt_clicked", mapOf("page" to page, "type" to type, "action" to action))

    @JvmStatic
    fun trackPermissionResult(page: String, status: Any?) = track("push_permission_result", mapOf("page" to page, "status" to status))
}
