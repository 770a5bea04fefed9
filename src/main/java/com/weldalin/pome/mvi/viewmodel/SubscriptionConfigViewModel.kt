/*
 * Drives the subscription settings screen. It loads the server config, cleans up typed prices,
 * binds an Alipay account and saves the default price and description. Intents reach handlers
 * through handleIntent. Both writes run inside updateConfig, whose updating flag allows only one
 * request at a time. Each accepted server config goes through applyConfig, which stores it in
 * SessionManager and in state. Failures reach the user as ShowToast effects.
 */
package com.weldalin.pome.mvi.viewmodel

import android.text.Editable
import androidx.lifecycle.viewModelScope
import account.SessionManager
import com.weldalin.pome.base.mvi.BaseMVIViewModel
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.kit.api.AppApiClient
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import ui.mvi.SubscriptionIntent
import ui.mvi.SubscriptionState
import ui.mvi.UiEffect
import ui.mvi.ValidPriceState

class SubscriptionConfigViewModel :
    BaseMVIViewModel<SubscriptionState, SubscriptionIntent, UiEffect>() {
    override fun createInitialState(): SubscriptionState = SubscriptionState()

    /**
     * Refresh can run again after a load. A failed or late response shows a toast only while no
     * config has been loaded yet.
     */
    private fun loadConfig() {
        viewModelScope.launch {
            val resp = try {
                AppApiClient.getAppHttp().getSubscriptionConfig()
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                if (state.config == null) emitError("营业设置加载失败，请重新打开")
                return@launch
            }
            // A config that is already loaded is not replaced
            if (state.config != null) return@launch
            if (resp.isSuccess) {
                // A successful response without data is treated as SubscriptionConfigDto(false),
                // so the screen still gets a config.
                applyConfig(resp.data ?: SubscriptionConfigDto(false))
            } else {
                emitError(resp.info.ifBlank { "营业设置加载失败，请重新打开" })
            }
        }
    }

    /**
     * Null or empty messages are dropped with no effect.
     */
    private fun emitError(info: String?) {
        if (!info.isNullOrEmpty()) setEffect { UiEffect.ShowToast(info) }
    }

    /**
     * A call made while another is running is ignored, not queued. The finally block clears
     * updating after success, failure or cancellation, so later calls are not blocked.
     */
    fun updateConfig(action: suspend () -> Unit) {
        if (state.updating) return
        setState { copy(updating = true) }
        viewModelScope.launch {
            try {
                action()
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                emitError("请求失败，请重试")
            } finally {
                setState { copy(updating = false) }
            }
        }
    }

    fun onPriceEdited(editable: Editable?) {
        val current = editable.toString()
        // Text equal to the last published price is skipped, so the price this method itself wrote
        // to state is not formatted again.
        if (current != state.validPrice?.price) {
            formatPriceInput(editable) { price ->
                val validPrice = ValidPriceState(System.currentTimeMillis(), price)
                setState { copy(validPrice = validPrice) }
            }
        }
    }

    // Keeps at most 8 integer digits and 2 decimal digits
    fun formatPriceInput(editable: Editable?, onResult: (index: String) -> Unit) {
        if (editable == null) return
        var temp = editable.toString()
        if (temp.startsWith(".")) {
            temp = "0$temp"
        }
        var posDot = temp.indexOf(".")
        // Only the final character is removed when a second dot appears, so "1.2." becomes "1.2".
        if (posDot >= 0 && temp.indexOf(".", posDot + 1) > 0) {
            temp = temp.substring(0, temp.length - 1)
        }
        // Keeps two decimals, so "12.345" becomes "12.34".
        if (posDot >= 0 && (temp.length - posDot - 1) > 2) {
            temp = temp.substring(0, posDot + 3)
        }
        // && binds tighter than ||. "123456789" becomes "12345678", and "123456789.5" becomes
        // "12345678.5".
        if (posDot > 8 || posDot == -1 && temp.length > 8) {
            temp = if (posDot >= 0)
                temp.substring(0, 8) + temp.substring(posDot)
            else temp.substring(0, 8)
        }
        onResult(temp)
    }

    fun parsePriceCents(str: String?): Int {
        if (str.isNullOrEmpty()) return 0
        return try {
            // toInt drops any fraction of a cent, so "12.345" gives 1234. Blank or unparsable text
            // gives 0.
            BigDecimal(str).multiply(BigDecimal(100)).toInt()
        } catch (_: Exception) {
            0
        }
    }

    /**
     * The config is saved to SessionManager before state changes, so both hold the same value.
     */
    fun applyConfig(config: SubscriptionConfigDto) {
        SessionManager.saveSubscriptionConfig(config)
        setState { copy(config = config) }
    }

    fun handleAlipayBind(authCode: String) {
        updateConfig {
            // The auth code is first exchanged for an open_id, and that open_id is then written as
            // alipay_account.
            val oauth = AppApiClient.getAppHttp().getAlipayOpenId(authCode)
            val account = oauth.data?.open_id
            if (!oauth.isSuccess) {
                emitError(oauth.info.ifBlank { "未获取到支付宝账户，请重新绑定" })
                return@updateConfig
            }
            if (account.isNullOrBlank()) {
                emitError("未获取到支付宝账户，请重新绑定")
                return@updateConfig
            }
            val result = AppApiClient.getAppHttp()
                .updateSubscriptionConfig(mapOf("alipay_account" to account))
            val config = result.data
            if (!result.isSuccess) {
                emitError(result.info.ifBlank { "绑定未完成，请重试" })
                return@updateConfig
            }
            // The bind counts as done only when the returned config echoes the exact account that
            // was sent.
            if (config == null || config.alipay_account != account) {
                emitError("绑定未完成，请重试")
                return@updateConfig
            }
            applyConfig(config)
            setEffect { UiEffect.NavigateBack }
        }
    }

    override fun handleIntent(intent: SubscriptionIntent) {
        when (intent) {
            is SubscriptionIntent.OnRefresh -> loadConfig()
            is SubscriptionIntent.PriceChange -> onPriceEdited(intent.price)
            is SubscriptionIntent.AlipayBind -> handleAlipayBind(intent.authCode)
            is SubscriptionIntent.SaveConfig -> handleSaveConfig(intent.price, intent.description)
        }
    }

    fun handleSaveConfig(priceInput: String, description: String) {
        val setPrice = parsePriceCents(priceInput)
        // An empty price is accepted only while no default price is set
        val allowEmpty = priceInput.isBlank() && state.config?.default_price?:0 == 0
        // Limits are in cents, from 500 to 299900. "4.99" gives 499 and is rejected, "2999" gives
        // 299900 and is accepted, and "2999.01" is rejected.
        if (!allowEmpty && (500 > setPrice || setPrice >= 299900 + 1)) {
            setEffect { UiEffect.ShowToast("价格必须在 5~2999 之间") }
            return
        }
        updateConfig {
            val result = AppApiClient.getAppHttp()
                .updateSubscriptionConfig(mapOf("default_price" to setPrice, "description" to description))
            val data = result.data
            if (!result.isSuccess || data == null) {
                emitError(result.info.ifBlank { "保存失败，请重试" })
                return@updateConfig
            }
            applyConfig(data)
            setEffect { UiEffect.NavigateHome }
        }
    }

    companion object
}
