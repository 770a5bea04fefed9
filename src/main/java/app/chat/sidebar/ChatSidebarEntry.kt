/*
 * Immutable value for one chat sidebar row, compared by all six fields.
 */
package app.chat.sidebar

data class ChatSidebarEntry(
    val id: String,
    val ownerId: String,
    val title: String,
    val iconRes: Int,
    val hasUnread: Boolean,
    val timestamp: Long
)
