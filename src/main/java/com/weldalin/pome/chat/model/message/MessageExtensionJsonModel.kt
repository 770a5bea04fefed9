/*
 * Models a chat message's JSON extension, with type defaulting to "simple"; getNotificationRoute
 * scans its actions to pick a notification route.
 */
package com.weldalin.pome.chat.model.message

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessageExtensionJsonModel(
    var type: String? = "simple",
    var event: String? = null,
    var capabilities: Map<String, Int>? = null,
    @SerializedName("message_reply_model")
    var messageReplyModel: MessageReplyModel? = null,
    @SerializedName("mention_user_ids")
    var mentionUserIds: List<String>? = null,
    var template: String? = null,
    var actions: List<MessageActionModel>? = null,
    var media: List<MessageMediaModel>? = null,
    var mentions: List<MentionInfo>? = null,
    var clientMsgId: String? = null,
    var card: MessageCardModel? = null,
    @SerializedName("notice_receipt")
    val noticeReceipt: String? = null,
) : Serializable {
    fun getNotificationRoute(): String? {
        // Takes the first action of type "click" whose target type is "route" and whose target id
        // is not blank, and returns that id; a null or empty actions list, or no match, gives
        // null.
        return actions.orEmpty()
            .firstOrNull { action ->
                action.type == "click" &&
                        action.target?.type == "route" &&
                        !action.target?.id.isNullOrBlank()
            }
            ?.target
            ?.id
    }
}
