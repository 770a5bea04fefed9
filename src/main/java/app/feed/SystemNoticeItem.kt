package app.feed

import com.weldalin.pome.data.dto.SystemNoticeDto

/**
 * Wraps one notice so it can sit in the feed list beside other items.
 */
class SystemNoticeItem(val notice: SystemNoticeDto) : FeedItem
