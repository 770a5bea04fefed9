/*
 * A sealed set of inputs, so a when over them can be exhaustive: setup with a target user id,
 * refresh, check, load-more, search text, picking a recipient or a badge id, clear, submit and
 * dismiss.
 */
package badges

import app.badge.CurrentUserState

sealed class GiftAction {

    data class Initialize(val targetUserId: String) : GiftAction()

    object Refresh : GiftAction()

    object Check : GiftAction()

    object LoadMore : GiftAction()

    data class Search(val query: String) : GiftAction()

    data class SelectRecipient(val user: CurrentUserState) : GiftAction()

    object Clear : GiftAction()

    data class SelectBadge(val badgeId: String) : GiftAction()

    object Submit : GiftAction()

    object Dismiss : GiftAction()

}
