/*
 * Runs the minors-mode settings screen as an MVI view model. Each intent goes to a private handler
 * that checks input, lock state and the network. The handler then writes MinorsModeSettings
 * locally, sends the change to the server through AppApiClient, and publishes a new
 * MinorsModeState plus toast effects. Local settings seed the initial state, and they are read
 * again after loadConfig merges the server config into them. The cached password field marks the
 * session as unlocked, and it decides whether the user may disable the mode or move to the content
 * screen.
 */
package com.weldalin.pome.mvi.viewmodel

import androidx.lifecycle.viewModelScope
import hybrid.AppContextHolder
import com.weldalin.pome.R
import com.weldalin.pome.base.mvi.BaseMVIViewModel
import com.weldalin.pome.data.dto.MinorsModeConfigDto
import com.weldalin.pome.data.dto.SetMinorsModePasswordRequest
import com.weldalin.pome.data.dto.UpdateMinorsModeRequest
import com.weldalin.pome.data.dto.VerifyMinorsModePasswordRequest
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.minorsmode.MinorsModeAgeGroup
import com.weldalin.pome.kit.minorsmode.MinorsModeSettings
import com.weldalin.pome.mvi.contract.MinorsModeContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.mvi.MinorsModeIntent
import ui.mvi.MinorsModeState
import ui.mvi.ToastEffect
import app.minors.DailyLimitOptions
import app.minors.VerificationResolver
import network.NetworkChecker

class MinorsModeViewModel : BaseMVIViewModel<MinorsModeState, MinorsModeIntent, ToastEffect>() {
    /**
     * Holds the server's passwordSet flag from applyConfig and is also set after submitPassword;
     * loadConfig ORs it with the local hasPassword, so either source leads to password
     * verification.
     */
    private var passwordSet = false
    /**
     * Stays null until a password is set, verified or changed in this view model; isUnlocked
     * treats non-null as unlocked, and updateModeConfig sends it when disabling.
     */
    private var password: String? = null

    /**
     * Reads the starting values synchronously from local settings; the screen keeps the state's
     * default until loadConfig picks one.
     */
    override fun createInitialState(): MinorsModeState {
        val settings = MinorsModeSettings
        return MinorsModeState(
            enabled = settings.isEnabled(),
            passwordSet = settings.hasPassword(),
            ageGroup = settings.getAgeGroup(),
            dailyLimitMinutes = settings.getCurrentDailyLimitMinutes()
        )
    }

    override fun handleIntent(intent: MinorsModeIntent) {
        when (intent) {
            // Cancel reloads the config only while the screen is LOADING; on any other screen it
            // does nothing.
            MinorsModeIntent.OnCancel -> if (state.screen == MinorsModeContract.Screen.LOADING) {
                loadConfig()
            }
            is MinorsModeIntent.SetPassword -> submitPassword(intent.password, intent.confirmation)
            is MinorsModeIntent.VerifyPassword -> verifyPasswordInput(intent.password)
            is MinorsModeIntent.ToggleMode -> toggleMode(intent.enabled)
            is MinorsModeIntent.UpdateAgeGroup -> updateAgeGroup(intent.ageGroup)
            is MinorsModeIntent.UpdateDailyLimit -> updateDailyLimit(intent.minutes)
            // Opens the change-password screen only when a password exists; otherwise retry is
            // ignored.
            MinorsModeIntent.OnRetry -> if (state.passwordSet) {
                setState { copy(screen = MinorsModeContract.Screen.CHANGE_PASSWORD) }
            }
            // Submit and Back both lead to CONTENT only when unlocked, that is, when no password
            // is set or one was verified in this session.
            MinorsModeIntent.OnSubmit -> if (isUnlocked()) {
                setState { copy(screen = MinorsModeContract.Screen.CONTENT) }
            }
            MinorsModeIntent.OnBack -> if (isUnlocked()) {
                setState { copy(screen = MinorsModeContract.Screen.CONTENT) }
            }
            is MinorsModeIntent.ChangePassword -> changePassword(intent.currentPassword, intent.password, intent.confirmation)
        }
    }

    private fun loadConfig() {
        // When offline, the network check shows a toast and returns, so the screen stays as it is.
        if (!ensureNetworkAvailable()) {
            return
        }
        viewModelScope.launch {
            try {
                val response = AppApiClient.getAppHttp().getMinorsModeConfig()
                if (response.isSuccess) {
                    response.data?.let { dto -> applyConfig(dto) }
                } else {
                    response.info.isBlank()
                }
            } catch (e: Throwable) {
                // The failure message is discarded; the screen choice below still runs on whatever
                // local settings hold.
                translateException(e)
            }
            val local = MinorsModeSettings
            // Example: the server reports passwordSet=true while nothing is stored locally, so the
            // screen becomes VERIFY_PASSWORD; with no password from either source it becomes
            // CONTENT.
            val next = if (local.hasPassword() || passwordSet) {
                MinorsModeContract.Screen.VERIFY_PASSWORD
            } else {
                MinorsModeContract.Screen.CONTENT
            }
            setState {
                copy(
                    screen = next,
                    enabled = local.isEnabled(),
                    passwordSet = local.hasPassword() || this@MinorsModeViewModel.passwordSet,
                    ageGroup = local.getAgeGroup(),
                    dailyLimitMinutes = local.getCurrentDailyLimitMinutes(),
                    submitting = false
                )
            }
        }
    }

    /**
     * Merges server values into local settings, but only in the direction of adding restrictions;
     * it never clears a local value.
     */
    private fun applyConfig(dto: MinorsModeConfigDto) {
        passwordSet = dto.passwordSet
        val group = MinorsModeAgeGroup.fromValue(dto.ageGroup)
        // Keeps the limit only when it is one of the allowed options; any other value becomes null
        // and leaves the local limit untouched.
        val limit = dto.dailyLimitMinutes?.takeIf { it in DailyLimitOptions.allowedMinutes() }
        // Only switches the mode on; a server value of false does not disable it locally.
        if (dto.enabled) {
            MinorsModeSettings.setEnabled(true)
        }
        if (group != null) {
            val local = MinorsModeSettings
            local.setAgeGroup(group)
            // The limit is written only together with a recognized age group, so an unknown
            // ageGroup with a valid limit changes neither value.
            if (limit != null) {
                local.setDailyLimitMinutes(limit)
            }
        }
    }

    private fun toggleMode(enabled: Boolean) {
        // Ignored while another request is in flight.
        if (state.submitting) return
        // Disabling needs an unlocked session; a locked user is sent to verification, and the mode
        // stays on.
        if (!enabled && !isUnlocked()) {
            setState { copy(screen = MinorsModeContract.Screen.VERIFY_PASSWORD) }
            return
        }
        if (enabled && state.ageGroup == null) {
            showMessage("请先设置使用年龄")
            return
        }
        if (!ensureNetworkAvailable()) return
        // The first enable without a password goes to SET_PASSWORD, and submitPassword finishes
        // enabling the mode after saving the password.
        if (enabled && !state.passwordSet) {
            setState { copy(screen = MinorsModeContract.Screen.SET_PASSWORD) }
            return
        }
        viewModelScope.launch {
            // The local setting and the state change before the server call; updateModeConfig's
            // error result is not checked, so the local value stands even if sync fails.
            MinorsModeSettings.setEnabled(enabled)
            setState { copy(enabled = enabled, submitting = true) }
            updateModeConfig(enabled = enabled)
            setState { copy(submitting = false) }
            showMessage(if (enabled) "未成年人模式已开启" else "未成年人模式已关闭")
        }
    }

    private fun updateAgeGroup(group: MinorsModeAgeGroup) {
        // Choosing the current group again is a no-op.
        if (state.submitting || state.ageGroup == group) return
        if (!ensureNetworkAvailable()) return
        viewModelScope.launch {
            val currentLimit = state.dailyLimitMinutes
            val recommendedLimit = group.recommendedDailyLimitMinutes
            // The first age-group choice takes the group's recommended limit, and later changes
            // keep the user's limit. For example, going from null to a group recommending 40 gives
            // 40, while switching groups at 60 keeps 60.
            val nextLimit = if (state.ageGroup == null) recommendedLimit else currentLimit
            val local = MinorsModeSettings
            local.setAgeGroup(group)
            local.setDailyLimitMinutes(nextLimit)
            setState { copy(ageGroup = group, dailyLimitMinutes = nextLimit, submitting = true) }
            // syncModeConfig reads state, so setState must run first for the new values to be
            // sent.
            syncModeConfig()
            setState { copy(submitting = false) }
            showMessage("使用年龄已设置")
        }
    }

    private fun updateDailyLimit(minutes: Int) {
        if (state.submitting || minutes == state.dailyLimitMinutes) return
        // Values outside the allowed options are silently ignored.
        if (minutes !in DailyLimitOptions.allowedMinutes()) return
        if (!ensureNetworkAvailable()) return
        viewModelScope.launch {
            MinorsModeSettings.setDailyLimitMinutes(minutes)
            setState { copy(dailyLimitMinutes = minutes, submitting = true) }
            syncModeConfig()
            setState { copy(submitting = false) }
            showMessage("每日使用时长已设置")
        }
    }

    private fun submitPassword(password: String, confirmation: String) {
        val err = validatePassword(password, confirmation)
        if (err != null) {
            showMessage(err)
            return
        }
        if (!ensureNetworkAvailable()) {
            return
        }
        viewModelScope.launch {
            setState { copy(submitting = true) }
            // The local password is written on the IO dispatcher before the in-memory copy, which
            // unlocks the session.
            withContext(Dispatchers.IO) {
                MinorsModeSettings.setPassword(password)
            }
            this@MinorsModeViewModel.password = password
            passwordSet = true
            // Neither sync result is checked; the mode is enabled locally and in state whatever
            // the server returns.
            syncPassword(oldPassword = null, password = password)
            updateModeConfig(enabled = true)
            MinorsModeSettings.setEnabled(true)
            setState { copy(screen = MinorsModeContract.Screen.CONTENT, enabled = true, passwordSet = true, submitting = false) }
            showMessage("未成年人模式已开启")
        }
    }

    private fun verifyPasswordInput(password: String) {
        // The format is checked before the network, so malformed input never reaches the server.
        if (!isFourDigitPassword(password)) {
            showMessage("请输入4位数字密码")
            return
        }
        if (!ensureNetworkAvailable()) {
            return
        }
        viewModelScope.launch {
            setState { copy(submitting = true) }
            if (verifyPasswordWithFallback(password)) {
                // Caching the password unlocks the session for later toggles, Submit and Back.
                this@MinorsModeViewModel.password = password
                setState { copy(screen = MinorsModeContract.Screen.CONTENT, submitting = false) }
            } else {
                setState { copy(submitting = false) }
                showMessage("密码错误，请重新输入")
            }
        }
    }

    private fun changePassword(currentPassword: String, password: String, confirmation: String) {
        val err = validatePassword(password, confirmation)
        if (err != null) {
            showMessage(err)
            return
        }
        if (!ensureNetworkAvailable()) return
        viewModelScope.launch {
            setState { copy(submitting = true) }
            // The current password goes through the same server-then-local check before anything
            // is written.
            if (!verifyPasswordWithFallback(currentPassword)) {
                setState { copy(submitting = false) }
                showMessage("当前密码错误")
                return@launch
            }
            withContext(Dispatchers.IO) {
                MinorsModeSettings.setPassword(password)
            }
            this@MinorsModeViewModel.password = password
            // The screen and local password update before the server sync, and a sync failure is
            // not reported.
            setState { copy(screen = MinorsModeContract.Screen.CONTENT, submitting = false) }
            syncPassword(currentPassword, password)
            showMessage("密码修改成功")
        }
    }

    // The locally stored password is only checked when the server rejects the input.
    private suspend fun verifyPasswordWithFallback(password: String): Boolean {
        val serverVerified = verifyServerPassword(password)
        // A local password must exist for the local check to run; with none, localVerified is
        // false.
        val localVerified = if (!serverVerified && MinorsModeSettings.hasPassword()) {
            withContext(Dispatchers.IO) {
                MinorsModeSettings.verifyPassword(password)
            }
        } else {
            false
        }
        // VerificationResolver makes the final decision from both flags.
        return VerificationResolver.resolve(serverVerified, localVerified)
    }

    private suspend fun verifyServerPassword(password: String): Boolean {
        return try {
            val response = AppApiClient.getAppHttp().verifyMinorsModePassword(
                VerifyMinorsModePasswordRequest(password = password)
            )
            // True only when the request succeeds and data.verified is true; null data or an
            // exception counts as a rejection and lets the local fallback run.
            response.isSuccess && response.data?.verified == true
        } catch (_: Throwable) {
            false
        }
    }

    private suspend fun updateModeConfig(enabled: Boolean): String? {
        return try {
            // Returns null on success, otherwise the server's non-blank info or a fixed fallback
            // text; exceptions map through translateException. The password is sent only when
            // disabling, and age group and limit come from the current state.
            val response = AppApiClient.getAppHttp().updateMinorsModeConfig(
                UpdateMinorsModeRequest(
                    enabled = enabled,
                    password = if (enabled) null else password,
                    ageGroup = state.ageGroup?.value,
                    dailyLimitMinutes = state.dailyLimitMinutes
                )
            )
            if (response.isSuccess) null else response.info.takeIf { it.isBlank().not() } ?: "账号同步失败"
        } catch (e: Throwable) {
            translateException(e)
        }
    }

    /**
     * oldPassword is null for a first-time set and holds the verified current password for a
     * change; the error reporting matches updateModeConfig.
     */
    private suspend fun syncPassword(oldPassword: String?, password: String): String? {
        return try {
            val response = AppApiClient.getAppHttp().setMinorsModePassword(
                SetMinorsModePasswordRequest(currentPassword = oldPassword, password = password)
            )
            if (response.isSuccess) null else response.info.takeIf { it.isBlank().not() } ?: "账号同步失败"
        } catch (e: Throwable) {
            translateException(e)
        }
    }

    /**
     * Sends the current state's enabled flag, age group and limit without a password; every
     * failure is swallowed, so callers always go on to clear submitting.
     */
    private suspend fun syncModeConfig() {
        try {
            AppApiClient.getAppHttp().updateMinorsModeConfig(
                UpdateMinorsModeRequest(
                    enabled = state.enabled,
                    ageGroup = state.ageGroup?.value,
                    dailyLimitMinutes = state.dailyLimitMinutes
                )
            )
        } catch (_: Throwable) {
        }
    }

    /**
     * Uses the callback's message for the error when it is non-blank, else the same fallback text
     * as the sync methods.
     */
    private fun translateException(error: Throwable): String {
        return AppApiClient.Callbacks.messageOf(error).takeIf { it.isBlank().not() } ?: "账号同步失败"
    }

    /**
     * Returns the first problem found, format before mismatch, or null when both inputs are four
     * matching digits.
     */
    private fun validatePassword(password: String, confirmation: String): String? {
        if (!isFourDigitPassword(password)) {
            return "请输入4位数字密码"
        }
        if (password != confirmation) {
            return "两次输入的密码不一致"
        }
        return null
    }

    /**
     * Unlocked when state says no password is set, or when a password was cached in this session.
     */
    private fun isUnlocked(): Boolean {
        return !state.passwordSet || password != null
    }

    private fun isFourDigitPassword(value: String): Boolean {
        // Exactly four characters that Char.isDigit accepts; that test covers Unicode decimal
        // digits, not only ASCII 0–9.
        return value.length == 4 && value.all(Char::isDigit)
    }

    /**
     * Returns false after showing the no-network toast, so every caller can simply return.
     */
    private fun ensureNetworkAvailable(): Boolean {
        val context = AppContextHolder.context
        if (NetworkChecker.isNetworkAvailable(context)) {
            return true
        }
        showMessage(context.getString(R.string.string_no_available_network_and_checking))
        return false
    }

    /**
     * Messages reach the UI only as ShowToast effects, not through state.
     */
    private fun showMessage(message: String) {
        setEffect { ToastEffect.ShowToast(message) }
    }

    companion object
}
