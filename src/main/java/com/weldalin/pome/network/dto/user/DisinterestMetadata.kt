package com.weldalin.pome.network.dto.user

import com.google.gson.annotations.SerializedName

/**
 * 免打扰列表游标信息
 */
data class DisinterestMetadata(
    /**
     * 下一页游标（可为空）
     */
    @SerializedName("after")
    val after: String?,

    /**
     * 后端附带的 has_next 标志（可选）
     */
    @SerializedName("has_next")
    val hasNext: Boolean? = null
)
