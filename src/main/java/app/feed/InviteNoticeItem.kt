/*
 * Feed row that holds one invite notice DTO unchanged.
 */
package app.feed

import com.weldalin.pome.data.dto.NoticeInviteDto

class InviteNoticeItem(dto: NoticeInviteDto) : FeedItem {
    val invite: NoticeInviteDto = dto
}
