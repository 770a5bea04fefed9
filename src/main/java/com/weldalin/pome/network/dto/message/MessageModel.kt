/*
 * One chat message with its sender, recipients, club, payload and ban and deletion state. It
 * implements java.io.Serializable, so every field type must stay serializable.
 */
package com.weldalin.pome.network.dto.message

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class MessageModel(
    var timestamp: Long = 0,
    @SerializedName(value = "message_id")
    var messageId: Int = 0,
    @SerializedName(value = "is_sender") var isSender: Boolean = false,
    @SerializedName(value = "message_type") var messageType: String? = null,
    @SerializedName(value = "payload") var payload: String? = null,
    @SerializedName(value = "ejabberd_created_at") var ejabberdCreatedAt: String? = null,
    @SerializedName(value = "ejabberd_message_id") var ejabberdMessageId: String? = null,
    @SerializedName(value = "from_user_id") var fromUserId: String? = null,
    @SerializedName(value = "to_user_ids") var toUserIds: List<String>? = null,
    @SerializedName(value = "club_id") var clubId: String? = null,
    @SerializedName(value = "deleted_at") var deletedAt: Date? = null,
    @SerializedName(value = "is_banned") var isBanned: Boolean = false,
) : Serializable
