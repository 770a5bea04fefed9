/*
 * Allows every check: each check method logs and then invokes its callback at once. parseBans
 * clears the ban state whatever the list holds, so isBanned stays false unless hasBan is set
 * directly.
 */
package app.chat.support

import ui.util.Logger

object UserLimitationMock {
    private const val TAG = "UserLimitationManagerMock"
    @JvmField
    var limit = 999
    @JvmField
    var banInfo = ""
    @JvmField
    var hasBan = false

    fun parseBans(bans: List<*>) {
        Logger.i(TAG, "mock parseBansInfo size=${bans.size}")
        // The list contents are ignored and only its size is logged.
        banInfo = ""
        hasBan = false
    }

    fun isBanned(): Boolean = hasBan

    fun getBanInfo(): String = banInfo

    fun checkPrivateChat(
        onResult: () -> Unit
    ) {
        mockAllow("checkPrivateChat", onResult)
    }

    fun checkMultiSelectStranger(
        onResult: () -> Unit
    ) {
        mockAllow("checkMultipleSelectStranger", onResult)
    }

    fun checkInputMsg(
        type: String,
        onResult: () -> Unit
    ) {
        mockAllow("checkInputMsg type=$type", onResult)
    }

    fun mockAllow(tag: String, onResult: () -> Unit) {
        Logger.i(TAG, "mock allow $tag")
        // onResult runs synchronously on the caller's thread before mockAllow returns.
        onResult()
    }
}
