/*
 * Routes chat navigation into MixChatActivity by putting a "type_key" extra and its payload extras
 * on an intent. The outbound methods first check the context and the deleted-user state, and most
 * of them offer the intent to the chat navigator from AppContextHolder before starting it
 * directly. handleStartIntent is the receiving side: it reads the same keys back and dispatches to
 * callbacks. The extra key strings must stay identical between the sending methods and
 * handleStartIntent, or the receiving side silently falls back to defaults.
 */
package app.chat.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import hybrid.AppContextHolder
import ui.util.Logger
import com.weldalin.pome.base.ext.isContextAlive
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.biz.PrivateChatBackBehavior
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo

object MainPageJumpManager {

    fun openPrivateChat(
        context: Context?,
        userId: String?,
        fromHomepage: Boolean = false,
        isGroup: Boolean = false
    ): Boolean {
        // A deleted id shows the toast and returns false before any navigator is asked.
        if (BlockedUserChecker.handleDeletedUserId(userId)) return false
        val navigator = AppContextHolder.instance.getChatNavigator()
        // Only an explicit true counts as handled; a missing navigator or a false result falls
        // through to handleByPlugin.
        if (navigator?.openChat(context, userId, fromHomepage, isGroup) == true) return true
        return handleByPlugin(context, userId, fromHomepage)
    }

    fun handleByPlugin(
        context: Context?,
        userId: String?,
        fromHomepage: Boolean = false
    ): Boolean {
        // When reached from openPrivateChat this check has already passed, while direct callers
        // get the same toast-and-false behavior.
        if (BlockedUserChecker.handleDeletedUserId(userId)) return false
        // Returns false when no chat navigator is registered.
        return AppContextHolder.instance.getChatNavigator()
            ?.navigateToChat(context, userId, fromHomepage) ?: false
    }

    fun startClubChat(context: Context?, clubInfo: ClubInfo?): Boolean {
        if (context == null || !isContextAlive(context)) {
            Logger.w("MainPageJumpManager", "startClubChat context isNull or isValidContext")
            return false
        }

        // Ids of zero or below are rejected, so for example clubId 0 logs a warning and returns
        // false.
        if (clubInfo == null || clubInfo.clubId <= 0L) {
            Logger.w("MainPageJumpManager", "startClubChat clubInfo isNull or id is invalid")
            return false
        }

        // Exceptions from building or starting the intent are captured, so the method returns
        // false instead of throwing.
        val result = runCatching {
            val intent = MixChatActivity.createIntent(context)
                .putExtra("type_key", "start_club_chat")
                .putExtra("start_club_chat_info", clubInfo)
            // A null navigator counts as not started, so the intent is then launched directly.
            val started = AppContextHolder.instance.getChatNavigator()
                ?.startActivityIfSafe(context, intent)
                ?: false
            if (!started) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // otherwise Android throws.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        result.exceptionOrNull()?.let {
            Logger.e("MainPageJumpManager", "startClubChat startActivity failed, clubId: ${clubInfo.id}", it)
        }

        // True when either the navigator or startActivity ran without throwing.
        return result.isSuccess
    }

    fun showPrivateChat(
        context: Context?,
        userInfo: UserInfo?,
        backBehavior: PrivateChatBackBehavior = PrivateChatBackBehavior.CLOSE_PAGE,
        navigationSource: String? = null,
        navigationId: String? = null,
        openKeyboard: Boolean = false,
        returnIntent: Intent? = null
    ): Boolean {
        if (context == null || !isContextAlive(context)) {
            Logger.w("MainPageJumpManager", "showPrivateChat context isNull or isValidContext")
            return false
        }

        // Blank ids are rejected before the deleted check, so handleDeletedUser always receives a
        // non-null user with an id.
        if (userInfo == null || userInfo.id.isNullOrBlank()) {
            Logger.w("MainPageJumpManager", "showPrivateChat userInfo isNull or id isNullOrEmpty")
            return false
        }

        if (BlockedUserChecker.handleDeletedUser(userInfo)) {
            return false
        }

        // fromHomepage comes from the navigator's canCreateClub and is false when no navigator
        // exists; it controls the reorder flag and the transition below.
        val fromHomepage = AppContextHolder.instance.getChatNavigator()?.canCreateClub(context) ?: false

        Logger.i(
            "MainPageJumpManager",
            "showPrivateChat, userId: ${userInfo.id}, fromHomepage=$fromHomepage, backBehavior=$backBehavior"
        )

        val result = runCatching {
            // Unlike the other entry points, this intent is never offered to startActivityIfSafe
            // and always goes through context.startActivity.
            val intent = Intent(context, MixChatActivity::class.java)
                .putExtra("type_key", "show_private_chat")
                .putExtra("show_private_chat_user_info", userInfo)
                .putExtra("show_private_chat_back_behavior", backBehavior)
                .putExtra("show_private_chat_keyboard", openKeyboard)
                .putExtra("chat_entry_source", navigationSource)
                .putExtra("chat_navigation_id", navigationId)

            // The return intent is only added when present; handleStartIntent reads it back as a
            // Parcelable and gets null when it is absent.
            if (returnIntent != null) {
                intent.putExtra("show_private_chat_return_intent", returnIntent)
            }

            if (fromHomepage) {
                // REORDER_TO_FRONT brings an existing MixChatActivity forward instead of stacking
                // a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)

            // The transition override is only available on an Activity and must follow
            // startActivity to apply to this launch.
            if (fromHomepage && context is Activity) {
                context.overridePendingTransition(R.anim.right_in, R.anim.left_out)
            }
        }

        result.exceptionOrNull()?.let {
            Logger.e("MainPageJumpManager", "showPrivateChat startActivity failed, userId: ${userInfo.id}", it)
        }

        return result.isSuccess
    }

    fun replayFeatureGuide(context: Context?) {
        if (!isContextAlive(context) || context == null) {
            Logger.w("MainPageJumpManager", "replayFeatureGuide context isNull or isValidContext")
            return
        }

        val intent = MixChatActivity.createIntent(context)
            .putExtra("type_key", "replay_feature_guide")

        val started = AppContextHolder.instance.getChatNavigator()
            ?.startActivityIfSafe(context, intent)
            ?: false
        // Once the navigator has handled the intent, no local replay or second launch happens.
        if (started) return

        // When already inside MixChatActivity, the guide is replayed in place rather than
        // launching another instance.
        if (context is MixChatActivity) {
            context.replayFeatureGuide()
            return
        }

        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun showAggregateChat(context: Context?): Boolean {
        // Fails without logging, unlike the other entry points.
        if (context == null || !isContextAlive(context)) return false

        val intent = MixChatActivity.createIntent(context)
            .putExtra("type_key", "show_aggregate_chat")
        return runCatching {
            val started = AppContextHolder.instance.getChatNavigator()
                ?.startActivityIfSafe(context, intent)
                ?: false
            if (!started) {
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }.isSuccess
    }

    /**
     * Handle startup page jump params from Intent.
     */
    fun handleStartIntent(
        intent: Intent?,
        onStartClubChat: (ClubInfo?) -> Unit,
        onShowProfile: (String?, Boolean) -> Unit,
        onShowPrivateChat: (UserInfo?, PrivateChatBackBehavior, Boolean, Intent?) -> Unit,
        onShowAddressBook: () -> Unit,
        onReplayFeatureGuide: () -> Unit,
        onShowAggregateChat: () -> Unit
    ) {
        // A null intent does nothing, and a missing or unknown type_key matches no branch, so no
        // callback runs.
        intent ?: return
        val startType = intent.getStringExtra("type_key")
        Logger.d("MainPageJumpManager", "parseStartParams, startType: $startType")
        when (startType) {
            "show_aggregate_chat" -> onShowAggregateChat()
            "show_private_chat" -> {
                // Safe casts turn a missing or wrongly typed extra into null for the callback
                // instead of throwing.
                val userInfo = intent.getSerializableExtra("show_private_chat_user_info") as? UserInfo
                // Defaults to CLOSE_PAGE, the same default that showPrivateChat uses.
                val backBehavior = intent.getSerializableExtra("show_private_chat_back_behavior") as? PrivateChatBackBehavior
                    ?: PrivateChatBackBehavior.CLOSE_PAGE
                // Both boolean extras default to false when absent.
                val openKeyboard = intent.getBooleanExtra("show_private_chat_keyboard", false)
                val returnIntent = intent.getParcelableExtra<Intent>("show_private_chat_return_intent")
                onShowPrivateChat(userInfo, backBehavior, openKeyboard, returnIntent)
            }

            "show_profile" -> onShowProfile(
                intent.getStringExtra("show_profile_user_id"),
                intent.getBooleanExtra("hide_keyboard", false)
            )

            "replay_feature_guide" -> onReplayFeatureGuide()
            "show_address_book" -> onShowAddressBook()
            "start_club_chat" -> {
                // ClubInfo is read back as Serializable, matching how startClubChat stored it.
                onStartClubChat(intent.getSerializableExtra("start_club_chat_info") as? ClubInfo)
            }
        }
    }
}
