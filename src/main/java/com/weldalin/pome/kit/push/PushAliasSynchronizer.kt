/*
 * Keeps the MobPush alias in step with the signed-in user and reports results to PushAnalytics.
 * Public calls feed a single coordinator: syncUserAlias and unbindAlias enqueue targets, setAlias
 * forwards provider callbacks, and clearAlias calls recover. The coordinator runs on a shared
 * main-thread scope. Its first write result flows back through captureAliasTelemetry. register
 * subscribes this object to the event hub and reports whether MobPush returned a registration id.
 */
package com.weldalin.pome.kit.push

import account.SessionManager
import com.mob.pushsdk.MobPush
import com.weldalin.pome.kit.stat.PushAnalytics
import events.EventHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ui.util.Logger
import app.storage.KvStore

object PushAliasSynchronizer {

    /**
     * 推送别名同步
     */

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The coordinator writes through MobPushAliasClient and hands its first write result to
     * captureAliasTelemetry.
     */
    private val coordinator = AliasSyncCoordinator(
        scope = scope,
        client = MobPushAliasClient,
        onFirstWriteResult = ::captureAliasTelemetry
    )

    data class AliasTelemetry(
        val event: String,
        val aliasOperation: String
    )

    /**
     * The error check comes before the operation, so any failure wins. For example, (1, 0) gives
     * push_alias_bound/bind, (2, 5) gives push_alias_sync_failed/clear, and operation 3 gives
     * null, so no event is sent.
     */
    fun buildTelemetry(operation: Int, errorCode: Int): AliasTelemetry? {
        val aliasOperation = when (operation) {
            1 -> "bind"
            2 -> "clear"
            else -> return null
        }
        val event = when {
            errorCode != 0 -> "push_alias_sync_failed"
            operation == 2 -> "push_alias_cleared"
            else -> "push_alias_bound"
        }
        return AliasTelemetry(event = event, aliasOperation = aliasOperation)
    }

    private fun captureAliasTelemetry(result: AliasOperationResult) {
        // Results with an unknown operation code are dropped without tracking, and only the
        // alias's blankness is sent, never the alias itself.
        val telemetry = buildTelemetry(result.operation, result.errorCode) ?: return
        PushAnalytics.track(
            telemetry.event,
            mapOf(
                "alias_operation" to telemetry.aliasOperation,
                "alias_present" to result.alias.isNotBlank(),
                "provider_operation" to result.operation,
                "provider_error_code" to result.errorCode
            )
        )
    }

    private fun captureRegistrationTelemetry(registrationId: String) {
        Logger.debug("PushAliasSynchronizer", "MobPush getRegistrationId: $registrationId")
        // register trims the id and turns null into an empty string, so null, blank and empty ids
        // all end up here as failures.
        if (registrationId.isEmpty()) {
            PushAnalytics.track(
                "push_mobpush_registration_failed",
                mapOf("failure_reason" to "empty_registration_id")
            )
            return
        }

        PushAnalytics.track(
            "push_mobpush_registration_ready",
            mapOf("registration_id_present" to true)
        )
    }

    /**
     * Only the key's presence counts, whatever value is stored under it.
     */
    private fun isAgreementGranted() = KvStore.contains("agreement")

    fun register() {
        EventHub.getDefault().register(this)
        MobPush.getRegistrationId { registrationId ->
            captureRegistrationTelemetry(registrationId?.trim().orEmpty())
        }
    }

    fun setAlias(alias: String?, operation: Int, errorCode: Int) {
        coordinator.onAliasCallback(alias, operation, errorCode)
    }

    fun clearAlias() {
        coordinator.recover()
    }

    /**
     * Binds the current user id as alias, or the public alias when [bindUser] is false.
     */
    fun syncUserAlias(bindUser: Boolean) {
        // When bindUser is false this is always null. When it is true the id is trimmed, so " 42 "
        // becomes "42", and a blank id becomes null.
        val normalizedUserId = SessionManager.currentUserId().trim().takeIf { bindUser && it.isNotEmpty() }
        if (bindUser && normalizedUserId == null) {
            Logger.warn("PushAliasSynchronizer", "Skip MobPush alias binding because current user id is empty")
            return
        }
        // Only the non-user path needs the agreement key; binding a real user id skips this check.
        if (!bindUser && !isAgreementGranted()) {
            return
        }
        coordinator.enqueueTarget(normalizedUserId, reportResult = true)
    }

    fun unbindAlias() {
        if (!isAgreementGranted()) {
            return
        }
        // This enqueues the same null target as syncUserAlias(false), but with reporting turned
        // off.
        coordinator.enqueueTarget(alias = null, reportResult = false)
    }
}
