/*
 * Resolves a chat link into one of three places: the aggregate chat page, a private chat with one
 * user, or the mixed chat screen. A minors check runs first and can end the route. When the user
 * is logged out, the private chat opens at once. When logged in, the profile is loaded on the IO
 * dispatcher, and the chat opens on the main thread only if the same account is still signed in.
 */
package com.weldalin.pome.kit.route.handler

import core.AppContextHolder
import com.weldalin.pome.chat.biz.PrivateChatBackBehavior
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.network.dto.user.UserInfo
import app.minors.MinorsGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.support.MainPageJumpManager
import app.route.ChatRouteTarget
import app.route.DeepLinkRouter
import account.SessionManager

class RouteChat : DeepLinkRouter.RouteHandler {
    /**
     * SupervisorJob keeps one failed profile lookup from cancelling other launches in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun getRoute(): String {
        return "chat"
    }

    override fun handle(activity: RouteLinkActivity, param: Map<String, Any?>) {
        if (MinorsGuard.rejectIfMinor(activity)) {
            return
        }
        // Each value is turned into a string with toString before parsing; null values stay null.
        val target = ChatRouteTarget.parse(param.mapValues { it.value?.toString() })
        if (target.aggregate) {
            MainPageJumpManager.showAggregateChat(activity)
            return
        }

        val userId = target.userId
        if (!userId.isNullOrBlank()) {
            // When logged out, no lookup is made; the chat opens at once with a UserInfo built
            // from 0 and the userId.
            if (!SessionManager.isLoggedIn()) {
                MainPageJumpManager.showPrivateChat(
                    activity,
                    UserInfo(0, userId),
                    PrivateChatBackBehavior.FINISH_MIX_CHAT
                )
                return
            }
            // Captured before the async step so that the identity check after the lookup can tell
            // whether the account changed meanwhile.
            val account = SessionManager.getCurrentAccount()
            scope.launch {
                val userInfo = UserInfoManager.getOrCreate().getUserInfo(userId)
                withContext(Dispatchers.Main) {
                    // Only open the chat if the same account is still logged in
                    if (SessionManager.getCurrentAccount() === account && SessionManager.isLoggedIn()) {
                        MainPageJumpManager.showPrivateChat(
                            AppContextHolder.getContext(),
                            userInfo,
                            PrivateChatBackBehavior.FINISH_MIX_CHAT
                        )
                    }
                }
            }
            return
        }

        // Reached only when the link is not aggregate and carries no non-blank userId.
        MixChatActivity.start(activity)
    }
}
