/*
 * Feed row that holds one user target DTO unchanged.
 */
package app.feed

import com.weldalin.pome.data.dto.UserTargetDto

class UserTargetItem(dto: UserTargetDto) : FeedItem {
    val target: UserTargetDto = dto
}
