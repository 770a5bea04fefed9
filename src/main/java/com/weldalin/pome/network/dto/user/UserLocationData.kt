package com.weldalin.pome.network.dto.user

/**
 * 用户位置信息数据类
 */
data class UserLocationData(
    val user_id: String = "",    // 用户ID
    val loc_latitude: Float,     // 纬度
    val loc_longitude: Float,    // 经度
    val loc_update_at: String    // 位置更新时间
)
