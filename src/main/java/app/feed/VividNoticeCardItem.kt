/*
 * Card-style feed row that holds one vivid notice DTO unchanged.
 */
package app.feed

import com.weldalin.pome.data.dto.VividNoticeDto

class VividNoticeCardItem(dto: VividNoticeDto) : FeedItem {
    val notice: VividNoticeDto = dto
}
