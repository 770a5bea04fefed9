package com.weldalin.pome.network.dto.user

/**
 * 微信绑定码数据类
 */
data class WechatBindingCodeDto(
    val bindingCode: String = ""  // 绑定码
)
