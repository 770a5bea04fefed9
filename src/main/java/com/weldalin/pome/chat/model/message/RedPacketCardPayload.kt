package com.weldalin.pome.chat.model.message

import java.io.Serializable

/**
 * 红包卡片载荷
 */
data class RedPacketCardPayload(
        var id: String? = null,
        var title: String? = null,
        var status: String? = null,
) : Serializable
