package com.weldalin.pome.badge.ui

/** 首页出品卡片数据。 */
data class HomeProductContent(
    val badgeId: String,
    val name: String,
    val imageUrl: String,
    val fallbackUrl: String,
    val priceCent: Int?,
    val status: String,
    val highlighted: Boolean
)
