package com.weldalin.pome.chat.model.message

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson maps "card_type" and "red_packet" by annotation; other fields use their Kotlin names. Each
 * payload field is nullable, and version defaults to 1 when built in code.
 */
data class MessageCardModel(
    @SerializedName("card_type") var cardType: String? = null,
    var version: Int? = 1,
    var todo: TodoCardPayload? = null,
    var map: MapCardPayload? = null,
    @SerializedName("red_packet") var redPacket: RedPacketCardPayload? = null,
) : Serializable
