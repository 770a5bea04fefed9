package com.weldalin.pome.chat.model.message

import java.io.Serializable

/**
 * 消息回复
 */
data class MessageReplyModel(
        /** 消息 ID */
        var messageId: String? = null,
        var type: String? = null,
        /** 用户 ID */
        var fromId: String? = null,
        /** 用户名 */
        var fromUserName: String? = null,
        /** 消息内容 */
        var media: MessageMediaModel? = null,
        var mentions: List<MentionInfo>? = null,
) : Serializable
