package app.badge

/** Outcome of the payment app: code is PayResult's result (1 paid, 2 failed, 3 cancelled). */
data class PaymentResult(val code: Int, val message: String?)
