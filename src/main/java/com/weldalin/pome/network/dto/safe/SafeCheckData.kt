package com.weldalin.pome.network.dto.safe

/**
 * @Description: 安全检测
 */

data class SafeCheckData(
    val passed:Boolean
)
