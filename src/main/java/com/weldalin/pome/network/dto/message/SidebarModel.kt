/*
 * Models one sidebar entry: either a "message" conversation or a group whose newFriends are nested
 * entries. For groups, messageIds and messageCount are worked out from the children on every read.
 * hasSameIdentity pairs entries by id alone, and needsCellReload then compares only what a cell
 * shows, so a list diff can match entries before deciding whether to redraw them.
 */
package com.weldalin.pome.network.dto.message

import com.google.gson.annotations.SerializedName
import com.weldalin.pome.network.dto.user.UserInfo
import java.io.Serializable

data class SidebarModel(
    var id: String? = null,
    var timestamp: Long = 0,
    var type: String? = null,
    var name: String? = null,
    @SerializedName("sender_id")
    var senderId: String? = null,
    var newFriends: MutableList<SidebarModel> = mutableListOf(),
    var userInfo: UserInfo? = null,
    var isHangUp: Boolean = true,
    var isInStranger: Boolean = false,
    var isPrivateChat: Boolean = false,
    var showUnreadDot: Boolean = false
) : Serializable {
    /**
     * Entries that are not "message" ignore their own stored list and flatten their children's
     * ids, recursing through nested groups; Gson reads and writes the backing field directly.
     */
    @SerializedName("message_ids")
    var messageIds: List<String> = listOf()
        get() = if (this.type == "message") field else newFriends.flatMap { it.messageIds }

    /**
     * For entries that are not "message", this counts the children that have any messages rather
     * than summing them: children with 2, 0 and 5 give 2.
     */
    var messageCount = 0
        get() = if (this.type == "message") field else newFriends.count { it.messageCount != 0 }

    /**
     * Java serialization skips transient fields, so this value and localIconRes stay local only.
     */
    @Transient
    var localEntryOwner: String? = null

    @Transient
    var localIconRes: Int = 0

    @SerializedName("_remote_bar_id")
    var remoteBarId: String? = null

    @SerializedName("_remote_message_ids")
    var remoteMessageIds: List<String>? = null

    @SerializedName("club_message_ids")
    var clubMessageIds: List<String>? = null

    fun hasSameIdentity(other: SidebarModel): Boolean = id == other.id

    /**
     * Data class equality covers only constructor properties, so this also compares the derived
     * display values directly.
     */
    fun needsCellReload(comparedTo: SidebarModel): Boolean {
        return type != comparedTo.type ||
            localEntryOwner != comparedTo.localEntryOwner ||
            localIconRes != comparedTo.localIconRes ||
            displayTitle() != comparedTo.displayTitle() ||
            displayAvatar() != comparedTo.displayAvatar() ||
            showsUnreadDot() != comparedTo.showsUnreadDot() ||
            displayNewFriendCount() != comparedTo.displayNewFriendCount()
    }

    private fun displayTitle(): String? {
        return when (type) {
            "message" -> userInfo?.displayName()
            else -> name
        }
    }

    private fun displayAvatar(): String? {
        return when (type) {
            "message" -> userInfo?.avatar
            else -> null
        }
    }

    /**
     * A message entry shows the dot whenever it has messages, even when showUnreadDot is false.
     */
    private fun showsUnreadDot(): Boolean {
        return showUnreadDot || (type == "message" && messageCount > 0)
    }

    private fun displayNewFriendCount(): Int {
        return when (type) {
            "stranger" -> newFriends.size
            else -> 0
        }
    }

    override fun toString(): String {
        return "SidebarModel(id=$id, timestamp=$timestamp, type=$type, name=$name, senderId=$senderId, " +
            "newFriends=$newFriends, userInfo=$userInfo, isHangUp=$isHangUp, isInStranger=$isInStranger, " +
            "showUnreadDot=$showUnreadDot, messageCount=$messageCount, messageIds=$messageIds)"
    }

}
