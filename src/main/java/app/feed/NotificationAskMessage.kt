package app.feed

/**
 * 消息页顶部提醒打开通知权限的条目。
 */
class NotificationAskMessage : FeedItem
