package ui.mvi

import com.weldalin.pome.base.mvi.MviState
import com.weldalin.pome.data.dto.SubscriptionConfigDto

/**
 * 订阅配置的 MVI 状态
 */
data class SubscriptionState(
    val config: SubscriptionConfigDto? = null,
    val validPrice: ValidPriceState? = null,
    val updating: Boolean = false
) : MviState {
    // 输出沿用 State(...) 格式
    override fun toString(): String =
        "State(config=$config, validPrice=$validPrice, updating=$updating)"
}
