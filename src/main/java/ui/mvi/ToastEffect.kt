/*
 * One-off effect asking the view to show a toast message.
 */
package ui.mvi

import com.weldalin.pome.base.mvi.MviEffect

sealed class ToastEffect : MviEffect {
    data class ShowToast(val message: String) : ToastEffect()
}
