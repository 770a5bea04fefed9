package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

/**
 * 个人页徽章项
 */
data class MyBadgeItemDto(
    @SerializedName("badge")
    val badge: BadgeDefinitionDto? = null,

    @SerializedName("status")
    val status: String = "locked",

    @SerializedName("granted_at")
    val grantedAt: String? = null,

    @SerializedName("expires_at")
    val expiresAt: String? = null,

    @SerializedName("source")
    val source: String? = null,

    @SerializedName("can_gift")
    val canGift: Boolean = false,

    /**
     * 有效期剩余天数
     */
    @SerializedName("days_until_expire")
    val daysUntilExpire: Int? = null,

    /**
     * 徽章序列信息
     */
    @SerializedName("serial")
    val serial: BadgeSerialDto? = null
)
