/*
 * Carries the goods id, pay type and auto-renew flag into startPayment.
 */
package app.payment

data class MemberPaymentRequest(
    val goodsId: String,
    val payType: Int,
    val autoRenew: Boolean
)
