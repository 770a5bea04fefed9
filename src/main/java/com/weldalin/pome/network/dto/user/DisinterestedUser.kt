package com.weldalin.pome.network.dto.user

import com.google.gson.annotations.SerializedName

/**
 * 免打扰名单中的用户摘要信息
 */
data class DisinterestedUser(
    /**
     * 用户ID
     */
    @SerializedName("id")
    val id: String,

    /**
     * 昵称（可选）
     */
    @SerializedName("nickname")
    val nickname: String?,

    /**
     * 备注名（可选）
     */
    @SerializedName("remark")
    val remark: String?,

    /**
     * 头像URL（可选）
     */
    @SerializedName("avatar")
    val avatar: String?,

    /**
     * 用户是否可用（后端可能返回）
     */
    @SerializedName("is_available")
    val isAvailable: Boolean? = null,

    /**
     * 添加到免打扰名单的时间
     */
    @SerializedName("disinterested_at")
    val disinterestedAt: String? = null
)
