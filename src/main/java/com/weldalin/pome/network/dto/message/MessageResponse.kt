/*
 * Top-level wrapper whose data field holds the message page; it is Serializable like MessageModel.
 */
package com.weldalin.pome.network.dto.message

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MessageResponse constructor(
    @SerializedName(value = "data") var data: MessageResponseData
) : Serializable
