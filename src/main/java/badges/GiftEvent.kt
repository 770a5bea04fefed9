/*
 * The only MviEffect subtype here, carrying a badge name and the recipient user.
 */
package badges

import app.badge.CurrentUserState
import com.weldalin.pome.base.mvi.MviEffect

sealed class GiftEvent : MviEffect {

    data class GiftSuccess(val badgeName: String, val recipient: CurrentUserState) : GiftEvent()
}
