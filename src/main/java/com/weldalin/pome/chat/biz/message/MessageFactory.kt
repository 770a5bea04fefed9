/*
 * Builds outgoing chat messages from the message composer's send parameters. The text, image and
 * audio entry points each fill a MessageMediaModel and pass it to buildMessage. buildMessage works
 * out the receivers, an optional reply quote and the message kind, then wraps them in an extension
 * model with a fresh random client id. It returns a MessageTransformModel with the current account
 * as sender. The object keeps no state of its own: the sender and current user are read from
 * AccountHolder on every call.
 */
package com.weldalin.pome.chat.biz.message

import android.net.Uri
import android.text.SpannableString
import android.util.Log
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MentionHelper
import com.weldalin.pome.chat.main.utils.MessageTextExtractor
import com.weldalin.pome.chat.model.message.MentionInfo
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.weldalin.pome.chat.model.message.MessageMediaModel
import com.weldalin.pome.chat.model.message.MessageReplyModel
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import app.prefs.AccountHolder
import app.prefs.LocalUserProvider
import java.util.UUID

object MessageFactory {

    /**
     * A reply together with any mentions gives "mixed". A null mention list and an empty one both
     * count as no mentions.
     */
    fun resolveMessageType(
        replyModel: MessageReplyModel?,
        mentionInfoList: List<MentionInfo>?
    ): String {
        val hasReply = replyModel != null
        val hasMention = !mentionInfoList.isNullOrEmpty()
        return when {
            hasReply && hasMention -> "mixed"
            hasReply -> "reply"
            hasMention -> "mention"
            else -> "simple"
        }
    }

    fun buildMessage(
        sendBody: String,
        msgMediaModel: MessageMediaModel,
        buildParam: MsgBuildParamWrapper
    ): MessageTransformModel {
        val receiverInfo = this.buildReceiverInfo(buildParam)
        val replyModel = this.buildReplyModel(buildParam)
        // Only text media carry mentions. An image or audio message with picked mentions still
        // resolves to "reply" or "simple".
        val mentions = if (msgMediaModel.type == "text") buildParam.mentionInfoList else null
        val type = resolveMessageType(replyModel, mentions)

        val extensionModel = MessageExtensionJsonModel().apply {
            this.type = type
            messageReplyModel = replyModel
            this.mentions = mentions
            template = this@MessageFactory.getTemplate()
            media = listOf(msgMediaModel)
            clientMsgId = UUID.randomUUID().toString()
        }

        // An empty send body becomes a single space. That value is the stored body for the
        // "simple" and "mention" kinds.
        val dbBody = sendBody.ifEmpty { " " }

        // The "reply" and "mixed" kinds convert the original sendBody, not the space-padded
        // dbBody, to plain text.
        val textContent = when (type) {
            "reply", "mixed" -> MentionHelper.toPlainText(SpannableString(sendBody))
            else -> dbBody
        }
        return MessageTransformModel().apply {
            this.type = receiverInfo.type
            // Duplicates and the current user are removed here. A message with no picked users is
            // addressed to the current user, so it ends with an empty toIds list while its type
            // stays "private".
            toIds = this@MessageFactory.excludeSelfIds(receiverInfo.userIds).toMutableList()
            json = extensionModel
            body = textContent
            fromId = AccountHolder.getCurrentUserId()
            fromUserInfo = AccountHolder.getCurrentUserInfo()
            toUserInfos = receiverInfo.userInfos.toMutableList()
            // Milliseconds times 1000 gives microseconds. For example, 1,500 ms is stored as
            // 1,500,000.
            timestamp = System.currentTimeMillis() * 1000
            clubInfo = receiverInfo.clubInfo
        }
    }

    /**
     * A club takes precedence: the club id is the only receiver and userInfos stays empty.
     * Otherwise the picked users are used, falling back to the current user when none are picked.
     * The type is "private" only for exactly one id. Counting happens before de-duplication, so
     * the same user picked twice gives "multicast".
     */
    fun buildReceiverInfo(wrapper: MsgBuildParamWrapper): MsgReceiverInfo {
        val userIds = ArrayList<String>()
        val userInfos = ArrayList<UserInfo>()
        val type: String
        val clubInfo: ClubInfo?

        if (wrapper.clubInfo != null) {
            type = "club"
            clubInfo = wrapper.clubInfo
            userIds.add(wrapper.clubInfo.id)
        } else {
            clubInfo = null
            for (userInfo in wrapper.pickedUserList) {
                userIds.add(userInfo.id)
                userInfos.add(userInfo)
            }
            if (userIds.isEmpty()) {
                // 当接受消息人为空时，设置为本地用户
                userIds.add(AccountHolder.getCurrentUserId())
                val currentUserInfo = AccountHolder.getCurrentUserInfo()
                if (currentUserInfo != null) userInfos.add(currentUserInfo)
            }
            type = if (userIds.size == 1) "private" else "multicast"
        }
        Log.e("键盘输入 发送消息", userIds.toString())
        Log.e("键盘输入 发送消息 消息类型", type)
        return MsgReceiverInfo(
            type = type,
            userIds = userIds,
            userInfos = userInfos,
            clubInfo = clubInfo
        )
    }

    /**
     * Only MessageTransformModel reply data is quoted. Any other payload returns null, so the
     * message is not treated as a reply.
     */
    fun buildReplyModel(wrapper: MsgBuildParamWrapper): MessageReplyModel? {
        if (wrapper.replyInfo == null) return null
        return when (val data = wrapper.replyInfo.data) {
            is MessageTransformModel -> toReplyModel(data)
            else -> null
        }
    }

    fun toReplyModel(model: MessageTransformModel?): MessageReplyModel? {
        if (model == null) return null
        val replyModel = MessageReplyModel().apply {
            messageId = model.originId
            type = "message"
            fromId = model.fromId
            fromUserName = model.fromUserInfo?.nickname
            mentions = model.json?.mentions
        }
        // The quoted media is chosen in order: the extractor's checklist text if it is non-null,
        // else the original's first media, else a text media built from the original body.
        val textContent = MessageTextExtractor.formatTodoChecklist(model)
        replyModel.media = if (textContent != null) {
            MessageMediaModel("text", textContent)
        } else {
            model.json?.media?.firstOrNull() ?: MessageMediaModel("text", model.body)
        }
        return replyModel
    }

    fun getTemplate(): String? {
        return null
    }

    /**
     * The audio entry point uses sendBody both as the media content and as the message body.
     */
    fun buildAudioMessage(
        sendBody: String,
        filePath: String,
        buildParam: MsgBuildParamWrapper
    ): MessageTransformModel {
        return MessageMediaModel().run {
            type = "audio";
            content = sendBody;
            this.localFilePath = filePath
            buildMessage(sendBody, this, buildParam)
        }
    }

    /**
     * The image entry point stores the URI string as the local path. It uses the same placeholder
     * text for the content and the body.
     */
    fun buildImageMessage(
        uri: Uri,
        buildParam: MsgBuildParamWrapper
    ): MessageTransformModel {
        return MessageMediaModel().run {
            type = "image";
            localFilePath = uri.toString();
            content = "[图片]"
            buildMessage("[图片]", this, buildParam)
        }
    }

    fun buildTextMessage(
        sendBody: String,
        buildParam: MsgBuildParamWrapper
    ): MessageTransformModel {
        return MessageMediaModel().run {
            type = "text";
            content = sendBody;
            buildMessage(sendBody, this, buildParam)
        }
    }

    data class MsgReceiverInfo(
        val type: String,
        val userIds: List<String>,
        val userInfos: List<UserInfo>,
        val clubInfo: ClubInfo?
    )

    /**
     * Ids keep the order of their first occurrence. The current user id is looked up again for
     * each id.
     */
    fun excludeSelfIds(userIds: List<String>): List<String> {
        val result = ArrayList<String>()
        for (id in userIds.distinct()) {
            if (id != AccountHolder.getCurrentUserId()) {
                result.add(id)
            }
        }
        return result
    }
}
