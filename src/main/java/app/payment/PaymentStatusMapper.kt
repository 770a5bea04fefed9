/*
 * Turns raw server status strings and error codes into results or user-facing messages; a null
 * return means no mapping applies.
 */
package app.payment

import com.weldalin.pome.data.dto.PayResult
import event.WechatMemberPayResult

internal object PaymentStatusMapper {
    fun mapPaymentStatus(
        paymentStatus: String,
        contractStatus: String?,
        autoRenew: Boolean
    ): WechatMemberPayResult? = when {
        // On success, contract status is kept only for auto-renew orders; on failure it is passed
        // through unchanged.
        paymentStatus == "success" -> WechatMemberPayResult(
            PayResult.withSuccess(1),
            autoRenew,
            if (autoRenew) contractStatus else null
        )

        paymentStatus == "failed" -> WechatMemberPayResult(
            PayResult.withError(1, "支付未完成"),
            autoRenew,
            contractStatus
        )

        else -> null
    }

    fun mapContractError(code: Int, serverMessage: String?): String? = when (code) {
        // Code 409 yields the server message unless it is null or blank, in which case the fixed
        // text is used; every other code yields null.
        409 -> serverMessage?.takeIf { it.isNotBlank() } ?: "自动续费开通失败，请稍后再试"
        else -> null
    }

}
