/*
 * One-off effects for going back, going home or showing a toast.
 */
package ui.mvi

import com.weldalin.pome.base.mvi.MviEffect

sealed class UiEffect : MviEffect {
    object NavigateBack : UiEffect()
    object NavigateHome : UiEffect()
    data class ShowToast(val message: String) : UiEffect()
}
