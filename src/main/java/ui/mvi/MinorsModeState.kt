/*
 * Holds an immutable snapshot of the minors mode screen. By default it starts on the LOADING
 * screen, disabled, with no password set, no age group and a 60-minute daily limit.
 */
package ui.mvi

import com.weldalin.pome.base.mvi.MviState
import com.weldalin.pome.kit.minorsmode.MinorsModeAgeGroup
import com.weldalin.pome.mvi.contract.MinorsModeContract

data class MinorsModeState(
    val screen: MinorsModeContract.Screen = MinorsModeContract.Screen.LOADING,
    val enabled: Boolean = false,
    val passwordSet: Boolean = false,
    val ageGroup: MinorsModeAgeGroup? = null,
    val dailyLimitMinutes: Int = 60,
    val submitting: Boolean = false
) : MviState {
    // 输出沿用 State(...) 格式
    override fun toString(): String =
        "State(screen=$screen, enabled=$enabled, passwordSet=$passwordSet, ageGroup=$ageGroup, " +
            "dailyLimitMinutes=$dailyLimitMinutes, submitting=$submitting)"
}
