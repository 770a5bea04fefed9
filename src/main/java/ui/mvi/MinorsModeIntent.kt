/*
 * Lists the user actions sent to the minors mode handler. Singleton objects cover argument-free
 * actions, and data classes carry entered values such as passwords, confirmations, the current
 * password, the age group and the daily limit in minutes.
 */
package ui.mvi

import com.weldalin.pome.kit.minorsmode.MinorsModeAgeGroup

sealed class MinorsModeIntent {
    object OnBack : MinorsModeIntent()
    object OnSubmit : MinorsModeIntent()
    object OnCancel : MinorsModeIntent()
    object OnRetry : MinorsModeIntent()
    data class ToggleMode(val enabled: Boolean) : MinorsModeIntent()
    data class VerifyPassword(val password: String) : MinorsModeIntent()
    data class SetPassword(val password: String, val confirmation: String) : MinorsModeIntent()
    data class ChangePassword(
        val currentPassword: String,
        val password: String,
        val confirmation: String
    ) : MinorsModeIntent()

    data class UpdateAgeGroup(val ageGroup: MinorsModeAgeGroup) : MinorsModeIntent()
    data class UpdateDailyLimit(val minutes: Int) : MinorsModeIntent()
}
