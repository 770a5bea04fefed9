package app.badge

/** A badge order as the purchase screens show it. */
data class OrderRecord(
    val badgeId: String,
    val orderNo: String,
    val amountCent: Int?,
    val badgeName: String,
    val imageUrl: String,
    val createdAt: Long?
)
