package com.weldalin.pome.network.dto.user

import com.google.gson.annotations.SerializedName

/**
 * 免打扰列表响应结构
 */
data class DisinterestPage(
    /**
     * 当前页用户列表
     */
    @SerializedName("disinterest_list")
    val users: List<DisinterestedUser>,

    /**
     * 分页信息（下一页游标）
     */
    @SerializedName("metadata")
    val metadata: DisinterestMetadata
)
