/*
 * Holds a user's WeChat subscription and derives from it the authorization guide and whether
 * notifications are available; isWechatAuthorized feeds hasAvailableAuthorization, which
 * isNotificationEnabled also requires.
 */
package com.weldalin.pome.data.dto

data class WechatSubscriptionDto(
    val enabled: Boolean? = null,
    val bound: Boolean = false,
    val subscribed: Boolean = false,
    val subscribeUrl: String = "",
    val authorizationStatus: String? = null,
    @Transient val wxPush: Int? = null
) {

    enum class AuthorizationGuide {
        NONE,
        FIRST,
        REAUTHORIZE,
        GENERIC
    }

    /**
     * Listed statuses decide directly; any other status, null included, gives NONE only when bound
     * and subscribed, and GENERIC otherwise.
     */
    fun authorizationGuide(): AuthorizationGuide {
        return when (authorizationStatus) {
            "not_authorized", "unbound" -> AuthorizationGuide.FIRST
            "revoked", "blocked" -> AuthorizationGuide.REAUTHORIZE
            "disabled", "available" -> AuthorizationGuide.NONE
            else -> if (bound && subscribed) AuthorizationGuide.NONE else AuthorizationGuide.GENERIC
        }
    }

    fun hasAvailableAuthorization(): Boolean = bound && isWechatAuthorized

    val isNotificationEnabled: Boolean
        get() = wxPush == 1 && hasAvailableAuthorization()

    /**
     * A null status counts as available, so being subscribed is enough in that case.
     */
    val isWechatAuthorized: Boolean
        get() = subscribed && (authorizationStatus == null || authorizationStatus == "available")
}
