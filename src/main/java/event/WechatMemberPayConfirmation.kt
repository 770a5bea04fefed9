package event

import com.weldalin.pome.data.dto.PayResult

/**
 * 用途：微信会员支付确认
 */
data class WechatMemberPayConfirmation(val orderNo: String, val autoRenew: Boolean, val sdkPayResult: PayResult)
