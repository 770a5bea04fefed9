package com.weldalin.pome.network.dto.app

import com.google.gson.annotations.SerializedName

/**
 * app 数据层中的 XMPP token payload。
 */
data class XmppTokenDto(
    val jid: String? = null,
    @SerializedName(value = "username", alternate = ["userName"])
    val username: String? = null,
    val domain: String? = null,
    @SerializedName(value = "host", alternate = ["xmppHost", "xmpp_host", "server"])
    val host: String? = null,
    @SerializedName(value = "port", alternate = ["xmppPort", "xmpp_port"])
    val port: Int? = null,
    @SerializedName(value = "xmppToken", alternate = ["xmpp_token", "token"])
    val xmppToken: String? = null,
    @SerializedName(value = "expiresIn", alternate = ["expires_in"])
    val expiresIn: Long? = null,
    @SerializedName(value = "expiresAt", alternate = ["expires_at"])
    val expiresAt: Long? = null
)
