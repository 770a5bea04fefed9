/*
 * Bundles a badge definition with an optional user badge and an equipped flag.
 */
package badge2

import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.data.dto.badge.UserBadgeDto

data class BadgeDisplay(
    val definition: BadgeDefinitionDto,
    val userBadge: UserBadgeDto? = null,
    var isEquipped: Boolean = false
)
