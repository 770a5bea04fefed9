/*
 * Immutable state in which every field has a default, so GiftState() is the empty starting point
 * and changes are made with copy(). Each operation has its own busy flag and its own error text,
 * so loading, searching, paging, submitting and checking are tracked independently.
 */
package badges

import app.badge.CurrentUserState
import badge2.BadgeDisplay
import com.weldalin.pome.base.mvi.MviState

data class GiftState(
    val initialized: Boolean = false,
    val badges: List<BadgeDisplay> = emptyList(),
    val recipient: CurrentUserState? = null,
    val users: List<CurrentUserState> = emptyList(),
    val query: String = "",
    val nextCursor: String? = null,
    val loading: Boolean = false,
    val searching: Boolean = false,
    val loadingMore: Boolean = false,
    val loadMoreError: String? = null,
    val submitting: Boolean = false,
    val checking: Boolean = false,
    val loadError: String? = null,
    val searchError: String? = null,
    val giftMessage: String? = null,
    val selectedBadge: BadgeDisplay? = null,
    val showConfirm: Boolean = false,
    val uncertain: Boolean = false
) : MviState
