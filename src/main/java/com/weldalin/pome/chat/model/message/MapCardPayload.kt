package com.weldalin.pome.chat.model.message

import java.io.Serializable

/**
 * 地图卡片
 */
data class MapCardPayload(
    var title: String? = null,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
) : Serializable
