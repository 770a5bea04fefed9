package event

import com.weldalin.pome.data.dto.PayResult

/**
 * 用途：微信支付结果
 */
data class WechatMemberPayResult(val payResult: PayResult,
								 val autoRenew: Boolean = false,
								 val contractStatus: String? = null)
