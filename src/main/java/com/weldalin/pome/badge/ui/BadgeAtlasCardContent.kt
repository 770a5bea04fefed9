package com.weldalin.pome.badge.ui

/** 图鉴卡片展示数据。 */
data class BadgeAtlasCardContent(
    val badgeId: String,
    val name: String,
    val imageUrl: String,
    val fallbackUrl: String,
    val preview: Boolean,
    val dimmed: Boolean,
    val priceCent: Int?,
    val status: String,
    val highlighted: Boolean,
    val obtained: Boolean
)
