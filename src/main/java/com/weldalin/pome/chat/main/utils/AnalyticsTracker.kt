package com.weldalin.pome.chat.main.utils

import app.prefs.ChatSettings
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.data.protocol.EventMessage
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.network.dto.message.SidebarModel
import org.greenrobot.eventbus.EventBus
import ui.util.Logger

/**
 * Builds the local guide entries shown in the chat sidebar and handles hiding them.
 */
object AnalyticsTracker {

    /**
     * Event code carried by the EventMessage that postExpandEvent posts after a guide entry is
     * hidden.
     */
    private const val MSG_EXPAND_SIDEBAR = 7001

    /**
     * Returns the local guide entries that are currently shown in the sidebar.
     */
    fun getSidebarModels(): List<SidebarModel> {
        val models = ArrayList<SidebarModel>()
        // Must run before the flags and timestamps below are read, so a visible entry never goes
        // out with a timestamp of zero or less.
        ensureGuideState()

        if (ChatSettings.isFeatureGuideSidebarShown) {
            models.add(
                createGuideSidebarModel(
                    id = FEATURE_GUIDE_ID,
                    title = "功能说明",
                    timestamp = ChatSettings.featureGuideSidebarTimestamp,
                )
            )
        }

        if (ChatSettings.isTodoSidebarShown) {
            models.add(
                createGuideSidebarModel(
                    id = TODO_REMINDER_ID,
                    title = "待办提醒",
                    timestamp = ChatSettings.getTodoSidebarTimestamp(),
                )
            )
        }

        return models
    }


    /**
     * Hides a local guide entry by clearing its flag; any other model is logged and the method
     * returns early, so no event is posted for it.
     */
    fun dismissSidebar(model: SidebarModel) {
        when {
            isFeatureGuide(model) -> ChatSettings.setFeatureGuideSidebarShown(false)
            isTodoReminder(model) -> ChatSettings.setTodoSidebarShown(false)
            else -> {
                Logger.debug(TAG, "ignore hide sidebar: $model")
                return
            }
        }
        // Reached only after a flag changed; postExpandEvent is called with its default, so the
        // posted message type is null.
        postExpandEvent()
    }

    /**
     * Chooses an icon by id alone, without the type check used by isFeatureGuide and
     * isTodoReminder; ids other than the two guide ids get the last drawable.
     */
    fun getIconRes(model: SidebarModel): Int {
        return when (model.id) {
            TODO_REMINDER_ID -> R.drawable.ic_sidebar_todo_reminder
            FEATURE_GUIDE_ID -> R.drawable.ic_sidebar_function_guide
            else -> R.drawable.ic_sidebar_feature_guide
        }
    }

    fun clear() {
    }

    private fun advanceTimestamps() {
        val next = nextTimestamp()
        ChatSettings.setFeatureGuideSidebarTimestamp(next)
        ChatSettings.setTodoSidebarTimestamp(next + 1)
    }

    /**
     * Runs on every getSidebarModels call but writes only when needed, so once both timestamps are
     * positive they stay unchanged across calls.
     */
    private fun ensureGuideState() {
        val visible =
            ChatSettings.isFeatureGuideSidebarShown ||
                ChatSettings.isTodoSidebarShown
        // With neither entry visible, nothing is written.
        if (!visible) {
            return
        }
        if (
            ChatSettings.featureGuideSidebarTimestamp <= 0 ||
            ChatSettings.getTodoSidebarTimestamp() <= 0
        ) {
            advanceTimestamps()
        }
    }

    // Keeps the guide entries newer than every sidebar entry known so far.
    private fun nextTimestamp(): Long {
        // Example: with now at 900, a largest server timestamp of 1200 and guide timestamps 0 and
        // 0, the result is max(900, 1201, 1) = 1201; an empty server map counts as 0.
        val maxServerTimestamp =
            FollowingManager.getInstance().getSidebarModels().values.maxOfOrNull {
                it.timestamp
            } ?: 0L
        val guideTimestamp = maxOf(
            ChatSettings.featureGuideSidebarTimestamp,
            ChatSettings.getTodoSidebarTimestamp(),
        )
        return maxOf(nowMicros(), maxServerTimestamp + 1, guideTimestamp + 1)
    }

    /**
     * Scales milliseconds by 1000 to microseconds, a magnitude that MessageTimeUtils.toMillis
     * reads back as microseconds.
     */
    private fun nowMicros(): Long {
        return System.currentTimeMillis() * 1000
    }

    private fun createGuideSidebarModel(
        id: String,
        title: String,
        timestamp: Long,
    ): SidebarModel {
        // Every local entry is built with type "web", which isFeatureGuide and isTodoReminder
        // require.
        return SidebarModel(
            type = "web",
            id = id,
            name = title,
            timestamp = timestamp,
        )
    }

    fun isFeatureGuide(model: SidebarModel): Boolean {
        return model.type == "web" && model.id == FEATURE_GUIDE_ID
    }

    fun isTodoReminder(model: SidebarModel): Boolean {
        return model.type == "web" && model.id == TODO_REMINDER_ID
    }

    private fun postExpandEvent(expandSidebar: Boolean = false) {
        val type = if (expandSidebar) "expand_sidebar" else null
        // The third EventMessage argument is null here.
        EventBus.getDefault().post(EventMessage(MSG_EXPAND_SIDEBAR, type, null))
    }

    private const val TAG = "MixChatGuideSidebarHelper"
    private const val FEATURE_GUIDE_ID = "feature_guide"
    private const val TODO_REMINDER_ID = "todo_reminder"
}
