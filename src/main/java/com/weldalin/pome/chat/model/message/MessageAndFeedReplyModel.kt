/*
 * Wraps one optional Serializable payload of type T under the JSON key "data".
 */
package com.weldalin.pome.chat.model.message

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessageAndFeedReplyModel<T : Serializable>(
    @SerializedName("data")
    var data: T? = null,
) : Serializable
