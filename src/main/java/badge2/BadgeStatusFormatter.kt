/*
 * Maps purchase status codes to fixed Chinese labels for display.
 */
package badge2

object BadgeStatusFormatter {

    fun statusLabel(status: String): String {
        // Matching is exact and case-sensitive, so any other code, including empty, gets the
        // fallback label.
        return when (status) {
            "pending_payment" -> "待支付确认"
            "processing" -> "权益发放中"
            "succeeded" -> "购买成功"
            "failed" -> "权益发放异常"
            "closed" -> "订单已关闭"
            else -> "状态待确认"
        }
    }
}
