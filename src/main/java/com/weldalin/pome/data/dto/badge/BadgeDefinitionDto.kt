/*
 * Gson model of one badge definition, with its texts, icon and animation links, activity window,
 * gift flag and numeric type, sort, access and availability codes.
 */
package com.weldalin.pome.data.dto.badge

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, which Gson uses, and
 * absent keys keep these defaults; tier has no SerializedName, so Gson reads it only from a JSON
 * key named tier.
 */
data class BadgeDefinitionDto(
    @SerializedName("badge_id") val badgeId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("badge_description") val badgeDescription: String? = "",
    @SerializedName("obtained_description") val obtainedDescription: String? = "",
    @SerializedName("twin_description") val twinDescription: String? = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("sort_order") val sortOrder: Int = 0,
    @SerializedName("access_level") val accessLevel: Int = 0,
    @SerializedName("availability") val availability: Int = 0,
    /** 勋章静态图标（必有）。 */
    @SerializedName("icon_url") val iconUrl: String = "",
    /** 勋章原画。 */
    @SerializedName("icon_origin_url") val iconOriginUrl: String? = null,
    /** 勋章动画。 */
    @SerializedName("animation_url") val animationUrl: String? = null,
    @SerializedName("act_start_at") val startAt: String? = null,
    @SerializedName("act_end_at") val endAt: String? = null,
    /** 是否允许赠送。 */
    @SerializedName("giftable") val giftable: Boolean = false,
    /** 展示档位，由 BadgeMapper 按类型算出。 */
    val tier: Int = 0,
)
