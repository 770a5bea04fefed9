/*
 * Receives MobPush callbacks, reports received and opened pushes to PushAnalytics, and fans the
 * extras of each received message out to the handlers built in createDispatcher. start registers
 * this receiver, starts the notification monitor and the sync helpers, then marks the object
 * ready. A notification-open intent handled before start is parked in pendingOpened and reported
 * when start runs. Opened intents are rebuilt from the serialized MobPush message, plain intent
 * extras and the data URI's query parameters, merged by mergeExtras, and dropped when no push id
 * can be extracted.
 */
package com.weldalin.pome.kit.push

import android.content.Context
import android.content.Intent
import com.mob.pushsdk.MobPush
import com.mob.pushsdk.MobPushCustomMessage
import com.mob.pushsdk.MobPushNotifyMessage
import com.mob.pushsdk.MobPushReceiver
import com.weldalin.pome.kit.stat.PushAnalytics
import ui.util.Logger
import app.push.event.ChatInvitePush
import app.push.event.NewAnswerPush
import app.push.event.NewQuestionPush
import app.push.event.PostCommentPush
import app.push.event.PostLikePush
import app.push.event.PostReplyPush
import app.push.event.ProfileUpdatePush
import app.push.event.SystemNoticePush
import app.push.event.UserFollowPush
import java.util.concurrent.atomic.AtomicReference

/**
 * 推送管理器 - MobPush 核心管理
 *
 * 负责初始化 MobPush、处理推送回调、同步别名与设备信息并分发事件
 */
object PushManager : MobPushReceiver {

    /**
     * Carries what reportOpened sends. The provider-specific fields are null when no
     * MobPushNotifyMessage could be read from the intent.
     */
    data class OpenedNotification(
        val extras: Map<String, String>?,
        val providerMessageId: String?,
        val providerChannel: Int?,
        val offlineFlag: Int?,
        val observationSource: String,
        val provider: String
    )

    /**
     * Volatile so that handleIntent, on whatever thread calls it, sees the write made in start.
     * Nothing shown resets it.
     */
    @Volatile
    private var ready = false
    /**
     * Holds a single entry: a second early open overwrites the first, so only the latest is
     * reported.
     */
    private val pendingOpened = AtomicReference<OpenedNotification?>()

    /**
     * Handlers are registered once, on first use of the dispatcher.
     */
    // JVM name set apart: a delegated private property gets a getDispatcher() getter, which would
    // clash with the public getDispatcher() below.
    @get:JvmName("dispatcherValue")
    private val dispatcher by lazy { createDispatcher() }
    /**
     * These keys are read from intent extras and URI query parameters. Each key is merged on its
     * own, with no precedence between keys.
     */
    private val pushKeys = listOf(
        "push_id", "pushId", "workno", "push_type", "pushType"
    )

    fun getDispatcher(): PushEventDispatcher {
        return dispatcher
    }

    /**
     * ready is set only after the receivers are wired. getAndSet(null) then drains any open parked
     * before that.
     */
    fun start() {
        MobPush.addPushReceiver(this)
        MobPush.startNotificationMonitor()
        PushAliasSynchronizer.register()
        AndroidPushDeviceSync.init()
        ready = true
        pendingOpened.getAndSet(null)?.let { reportOpened(it) }
    }

    fun onStop() {
        PushAliasSynchronizer.clearAlias()
        AndroidPushDeviceSync.registerIfReady()
    }

    fun setSyncEnabled(enabled: Boolean) {
        PushAliasSynchronizer.syncUserAlias(enabled)
        AndroidPushDeviceSync.onSessionReady()
    }

    fun clearSync() {
        PushAliasSynchronizer.unbindAlias()
        AndroidPushDeviceSync.onSessionReady()
    }

    fun handleIntent(intent: Intent?) {
        val opened = parseOpenedNotification(intent) ?: return
        if (!ready) {
            // After parking, ready is checked again. If start flipped it between the two checks,
            // its drain may already have run, so this drain catches the entry. getAndSet makes
            // sure only one of the two reports it.
            pendingOpened.set(opened)
            if (ready) {
                pendingOpened.getAndSet(null)?.let { reportOpened(it) }
            }
            return
        }
        reportOpened(opened)
    }

    override fun onAliasCallback(context: Context, alias: String?, operation: Int, errorCode: Int) {
        Logger.debug("onAliasCallback -> alias:$alias operation:$operation errorCode:$errorCode")
        PushAliasSynchronizer.setAlias(alias, operation, errorCode)
    }

    override fun onCustomMessageReceive(context: Context, msg: MobPushCustomMessage) {
        Logger.debug("onCustomMessageReceive -> message:$msg")
        PushAnalytics.trackPushReceived(
            actionName = "push_device_received",
            extras = msg.extrasMap,
            source = "custom",
            providerMessageId = msg.messageId,
            offlineFlag = msg.offlineFlag,
            provider = msg.extrasMap["push_provider"].normalizeProvider()
        )
        // Custom messages are tracked and then dispatched, using MobPush's message id as the
        // fallback push id.
        dispatchMessage(msg.extrasMap, msg.messageId)
    }

    override fun onNotifyMessageReceive(context: Context, msg: MobPushNotifyMessage) {
        Logger.debug("onNotifyMessageReceive -> message:$msg")
        PushAnalytics.trackPushReceived(
            actionName = "push_device_received",
            extras = msg.extrasMap,
            source = "notification",
            providerMessageId = msg.messageId,
            channel = msg.channel,
            offlineFlag = msg.offlineFlag,
            provider = msg.extrasMap["push_provider"].normalizeProvider()
        )
        // Notification messages go through the same dispatch as custom ones, with the channel also
        // recorded.
        dispatchMessage(msg.extrasMap, msg.messageId)
    }

    override fun onTagsCallback(context: Context, tags: Array<String>, operation: Int, errorCode: Int) {
        Logger.debug("onTagsCallback -> alias:$tags operation:$operation errorCode:$errorCode")
    }

    /**
     * Only tracked, never dispatched. The source "mobpush_callback" tells this report apart from
     * the "activity_intent" one made through handleIntent.
     */
    override fun onNotifyMessageOpenedReceive(context: Context, msg: MobPushNotifyMessage) {
        Logger.debug("onNotifyMessageOpenedReceive -> message:$msg")
        PushAnalytics.trackPushReceived(
            actionName = "push_notification_opened",
            extras = msg.extrasMap,
            source = "notification",
            providerMessageId = msg.messageId,
            channel = msg.channel,
            offlineFlag = msg.offlineFlag,
            observationSource = "mobpush_callback",
            provider = msg.extrasMap["push_provider"].normalizeProvider()
        )
    }

    /**
     * Runs once, through the lazy dispatcher.
     */
    private fun createDispatcher(): PushEventDispatcher {
        return PushEventDispatcher().apply {
            register(NewQuestionPush())
            register(NewAnswerPush())
            register(PostLikePush())
            register(PostCommentPush())
            register(PostReplyPush())
            register(UserFollowPush())
            register(SystemNoticePush())
            register(ProfileUpdatePush())
            register(ChatInvitePush())
        }
    }

    fun dispatchMessage(extras: HashMap<String, String>, fallbackPushId: String?) {
        // The id from the extras is used first, then the MobPush message id. If both are blank,
        // null is passed on.
        val pushId = PushAnalytics.extractPushId(extras).ifBlank { fallbackPushId.orEmpty() }.takeIf { it.isNotBlank() }
        Logger.debug("onReceiveMessage -> extras:$extras")
        var eventKey = "event"
        var dataKey = "data"
        var index = 1
        // Reads event/data, event2/data2 and so on, stopping at the first missing event key. For
        // {event:a, data:x, event2:b, event4:c}, it dispatches a with "x" and b with "", and never
        // reaches event4.
        while (extras.containsKey(eventKey)) {
            // Also stops the loop if a key is present but maps to a null value.
            val event = extras[eventKey] ?: break
            val data = extras[dataKey] ?: ""
            dispatcher.dispatch(event, data, pushId)
            index++
            eventKey = "event$index"
            dataKey = "data$index"
        }
    }

    fun parseOpenedNotification(intent: Intent?): OpenedNotification? {
        if (intent == null) return null
        val message = try {
            // The class loader lets the serialized MobPushNotifyMessage be resolved. Any failure
            // is logged and handled as if there were no message.
            intent.setExtrasClassLoader(MobPushNotifyMessage::class.java.classLoader)
            intent.getSerializableExtra("msg") as? MobPushNotifyMessage
        } catch (error: Throwable) {
            Logger.tag("PushManager").w("Unable to read MobPush notification from intent", error)
            null
        }
        // Blank values are skipped, so they never reach mergeExtras.
        val intentExtras = pushKeys.mapNotNull { key ->
            intent.getStringExtra(key)?.takeIf { it.isNotBlank() }?.let { key to it }
        }.toMap()
        // With no data URI, getQueryParameter is never called and the map is empty.
        val schemeExtras = pushKeys.mapNotNull { key ->
            intent.data?.getQueryParameter(key)?.takeIf { it.isNotBlank() }?.let { key to it }
        }.toMap()
        val extras = mergeExtras(message?.extrasMap, intentExtras, schemeExtras)
        // Without a push id the open is not reported at all.
        if (PushAnalytics.extractPushId(extras).isBlank()) return null
        return OpenedNotification(
            extras = extras,
            providerMessageId = message?.messageId,
            providerChannel = message?.channel,
            offlineFlag = message?.offlineFlag,
            observationSource = "activity_intent",
            provider = (intent.getStringExtra("pome_push_provider")
                ?: message?.extrasMap?.get("push_provider"))
                .normalizeProvider()
        )
    }

    /**
     * Message extras are copied first and win. For each push key the message lacks, the intent
     * value is used, then the scheme value. For example, message {pushId:7}, intent {push_id:9}
     * and scheme {push_id:5, workno:w} give {pushId:7, push_id:9, workno:w}.
     */
    fun mergeExtras(
        messageExtras: Map<String, String>?,
        intentExtras: Map<String, String>,
        schemeExtras: Map<String, String>
    ): Map<String, String> {
        val merged = HashMap<String, String>()
        messageExtras?.let { merged.putAll(it) }
        for (key in pushKeys) {
            // Because ?: only falls through on null, a blank value in the message is kept and the
            // intent and scheme values for that key are ignored.
            val value = merged[key] ?: intentExtras[key] ?: schemeExtras[key]
            if (!value.isNullOrBlank()) {
                merged[key] = value
            }
        }
        return merged
    }

    /**
     * Sends both parked and direct opens with the fields gathered in parseOpenedNotification.
     */
    fun reportOpened(opened: OpenedNotification) {
        PushAnalytics.trackPushReceived(
            actionName = "push_notification_opened",
            extras = opened.extras,
            source = "notification",
            providerMessageId = opened.providerMessageId,
            channel = opened.providerChannel,
            offlineFlag = opened.offlineFlag,
            observationSource = opened.observationSource,
            provider = opened.provider
        )
    }

    /**
     * Only the exact string "xiaomi" is kept. null, "Xiaomi" or any other value becomes "mobpush".
     */
    fun String?.normalizeProvider(): String {
        return if (this == "xiaomi") "xiaomi" else "mobpush"
    }
}
