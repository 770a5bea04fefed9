package com.weldalin.pome.network.dto.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 分页信息：下一页游标与总数。
 */
data class MetaData(
    val after: String? = null,
    @SerializedName(value = "total_count", alternate = ["totalCount"])
    val totalCount: Int = 0,
    @SerializedName(value = "has_next", alternate = ["hasNext"])
    val hasNext: Boolean = false,
) : Serializable
