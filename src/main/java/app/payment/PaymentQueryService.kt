/*
 * Polls the server for a payment order's outcome and wraps order creation, turning responses into
 * results or exceptions through PaymentStatusMapper. queryPaymentResult sleeps on the calling
 * thread between attempts, so callers run it in the background, as MemberPayController does.
 */
package app.payment

import android.os.SystemClock
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.data.dto.PayResult
import com.weldalin.pome.data.dto.WechatPaymentOrderDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.exception.AppException
import event.WechatMemberPayResult

class PaymentQueryService {
    fun queryPaymentResult(orderNo: String, autoRenew: Boolean): WechatMemberPayResult {
        // Makes up to 8 requests: attempts 0 to 7, with a 1000 ms sleep after each of the first
        // seven, so about 7 s of waiting before the fallback result.
        repeat(PAYMENT_QUERY_MAX_ATTEMPTS) { attempt ->
            try {
                val status = AppApiClient.getAppHttp().getWechatPaymentStatus(orderNo)
                // A non-null mapping returns from queryPaymentResult at once; null means the
                // status is neither success nor failed, so polling continues.
                PaymentStatusMapper.mapPaymentStatus(status.paymentStatus, status.contractStatus, autoRenew)?.let { return it }
            } catch (e: Throwable) {
                // Keep querying until we exhaust retries.
            }
            // There is no sleep after the last attempt, so the fallback returns straight away.
            if (attempt < PAYMENT_QUERY_MAX_ATTEMPTS - 1) {
                SystemClock.sleep(PAYMENT_QUERY_DELAY_MS)
            }
        }
        // Reached only when every attempt either threw or reported an unmapped status; the
        // fallback keeps the caller's autoRenew flag.
        return WechatMemberPayResult(
            PayResult.withError(
                1,
                "支付结果确认中，请稍后刷新会员状态"
            ),
            autoRenew
        )
    }

    @Throws(ApiException::class, AppException::class)
    fun createOrder(goodsId: String, autoRenew: Boolean): WechatPaymentOrderDto {
        return try {
            AppApiClient.getAppHttp().createWechatOrder(goodsId, autoRenew)
        } catch (error: ApiException) {
            val apiResponse = error.response
            // Prefers the server's info text and falls back to the exception message.
            val serverMessage = apiResponse?.info?.takeIf { it != null } ?: error.message
            val friendlyMessage = PaymentStatusMapper.mapContractError(error.code, serverMessage)
            // Only auto-renew orders get the mapped message, as an AppException. For example, code
            // 409 with blank info raises AppException with the default text, while the same error
            // on a non-renewing order rethrows the original ApiException.
            if (autoRenew && friendlyMessage != null) {
                throw AppException(friendlyMessage)
            }
            throw error
        }
    }

    companion object {
        private const val PAYMENT_QUERY_MAX_ATTEMPTS = 8
        private const val PAYMENT_QUERY_DELAY_MS = 1000L
    }
}
