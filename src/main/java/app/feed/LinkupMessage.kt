package app.feed

/**
 * 消息页的联动分类条目。类型：1 系统通知，2 互动通知，3 聊天；count 为未读数。
 */
class LinkupMessage(val type: Int, count: Int) : CountedItem(type.toString(), count) {

    fun hasUnread(): Boolean = hasCount()

    fun unreadCount(): Int = count
}
