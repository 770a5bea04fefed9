/*
 * Feed row that holds one vivid notice DTO unchanged.
 */
package app.feed

import com.weldalin.pome.data.dto.VividNoticeDto

class VividNoticeItem(dto: VividNoticeDto) : FeedItem {
    val notice: VividNoticeDto = dto
}
