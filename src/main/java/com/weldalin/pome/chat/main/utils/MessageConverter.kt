/*
 * Converts incoming chat data (Smack IQ and Message stanzas, server MessageModel records and
 * stranger messages) into MessageTransformModel, and turns a MessageTransformModel back into an
 * outgoing Smack Message. Every inbound path reduces its input to a payload string and hands it to
 * MessageParser. parseCommonContent then resolves sender, recipient and club profiles through
 * UserInfoManager and ClubInfoManager, and substitutes placeholder objects when a lookup returns
 * null. A payload without a body, or an exception on the common path, yields a model typed
 * "unknown". Outbound, toXmppMessage attaches the extension JSON and an origin id, and writes a
 * generated id back into the model it was given.
 */
package com.weldalin.pome.chat.main.utils

import ui.util.Logger as LogUtils
import com.google.gson.Gson
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel
import com.weldalin.pome.chat.model.message.MessageMediaModel
import com.weldalin.pome.chat.model.message.MessageReplyModel
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.chat.usercenter.manager.UserInfoManager
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.message.MessageModel
import com.weldalin.pome.network.dto.message.StrangerMessageModel
import com.weldalin.pome.network.dto.user.UserInfo
import app.prefs.ChatSettings
import java.util.Date
import java.util.UUID
import kotlin.random.Random
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.json.packet.JsonPacketExtension
import org.jivesoftware.smackx.sid.element.OriginIdElement

/**
 * 消息转换器，负责将不同类型的XMPP消息转换为统一的MessageTransformModel
 */
object MessageConverter {
    
    /**
     * 统一消息转换入口
     */
    suspend fun convert(message: Any): MessageTransformModel {
        // Dispatches on the runtime type. A stranger message without a body becomes an "unknown"
        // model rather than null, and any other input type throws instead of returning a result.
        return when (message) {
            is IQ -> convertIq(message)
            is Message -> convertMessage(message)
            is MessageModel -> convertMessageModel(message)
            is StrangerMessageModel -> transformStranger(message) ?: MessageTransformModel(type = "unknown")

            else -> throw IllegalArgumentException("Unsupported message type")
        }
    }

    /**
     * 陌生人消息转换，无body时返回null
     **/
    fun transformStranger(model: StrangerMessageModel): MessageTransformModel? {
        // A null payload is parsed as an empty string. Unlike parseCommonContent, this path looks
        // up no user or club profiles and catches no exceptions.
        val parsed = MessageParser.parseMessage(model.payload ?: "")
        //只处理有body的消息
        if (!parsed.hasBody()) return null
        return MessageTransformModel(
            type = parsed.type,
            originId = model.messageId?.takeIf { it.isNotBlank() } ?: parsed.id,
            toIds = parsed.recipients,
            fromId = parsed.fromUser,
            body = parsed.body,
            json = parsed.extension,
            timestamp = model.timestamp,
            fromUserInfo = model.senderUser
        )
    }

    fun createUnknownClub(clubId: String): ClubInfo {
        return ClubInfo().also {
            it.id = clubId
            it.interestName = "未知club"
            it.icon = ""
        }
    }

    fun createUnknownUser(userId: String): UserInfo {
        return UserInfo().also {
            it.id = userId
            it.nickname = "未知用户"
            it.avatar = ""
        }
    }

    /**
     * Concatenates the current millisecond clock with a six-digit random value from 100000 to
     * 999998, since the upper bound is exclusive. For example, 1000000000000 and 123456 give the
     * long 1000000000000123456.
     */
    fun createOriginId() = ("${System.currentTimeMillis()}${Random.nextInt(100000, 999999)}").toLong()

    suspend fun getClubInfoWithFallback(clubId: String): ClubInfo {
        return ClubInfoManager.getInstance().getClubInfo(clubId) ?: createUnknownClub(clubId)
    }

    suspend fun getUserInfoWithFallback(userId: String): UserInfo {
        // A blank id skips the manager lookup entirely and goes straight to the placeholder user.
        if (userId.isBlank()) return createUnknownUser(userId)
        return UserInfoManager.getOrCreate().getUserInfo(userId) ?: createUnknownUser(userId)
    }

    /**
     * MessageModel消息转换
     */
    suspend fun convertMessageModel(message: MessageModel): MessageTransformModel {
        return parseCommonContent(
            payload = message.payload ?: "",
            messageType = message.messageType,
            toIdsProvider = {
                if (message.messageType == "club") {
                    // For club messages, the single club id stands in as the recipient list and
                    // becomes empty when clubId is null. Other types use toUserIds.
                    listOfNotNull(message.clubId)
                } else {
                    message.toUserIds ?: emptyList()
                }
            },
            ejabberdMessageId = if (message.messageType == "club") message.ejabberdMessageId else null,
            timestamp = message.timestamp,
            deletedAt = message.deletedAt,
            banned = message.isBanned
        )
    }

    /**
     * IQ消息转换
     */
    suspend fun convertIq(iq: IQ): MessageTransformModel {
        // The stanza is serialized to XML and parsed like a stored payload. No toIdsProvider is
        // passed, so recipients come from the parsed payload.
        return parseCommonContent(payload = iq.toXML("").toString())
    }

    /**
     * XMPP Message转换
     */
    suspend fun convertMessage(message: Message): MessageTransformModel {
        return parseCommonContent(payload = message.toXML("").toString())
    }

    /**
     * 解析通用内容并转换为目标模型
     */
    suspend fun parseCommonContent(
        payload: String?,
        messageType: String? = null,
        toIdsProvider: (() -> List<String>)? = null,
        ejabberdMessageId: String? = null,
        timestamp: Long? = null,
        deletedAt: Date? = null,
        banned: Boolean = false,
    ): MessageTransformModel {
        val parsed = MessageParser.parseMessage(payload)
        return try {
            if (!parsed.hasBody()) {
                return MessageTransformModel().also { it.type = "unknown" }
            }

            var toIds = parsed.recipients
            // When a provider is given, its list replaces the recipients parsed from the payload.
            if (toIdsProvider != null) {
                toIds = toIdsProvider()
            }
            var clubInfo: ClubInfo? = null
            var targetUserInfo: ArrayList<UserInfo>? = null

            // A message counts as a club message if either the parsed type or the caller's
            // messageType says "club". If the recipient list is empty here, toIds[0] throws, and
            // the catch below turns that into the failure model.
            if (parsed.type == "club" || messageType == "club") {
                clubInfo = getClubInfoWithFallback(toIds[0])
            } else {
                targetUserInfo = arrayListOf()
                // Lookups run one after another in recipient order, so toUserInfos lines up index
                // by index with toIds.
                toIds.forEach { id ->
                    targetUserInfo.add(
                        getUserInfoWithFallback(id)
                    )
                }
            }
            LogUtils.d(
                "MessageConverter",
                "最终模型:originId:${parsed.id}---toIds:${toIds}---body${parsed.body}"
            )

            MessageTransformModel().also {
                it.body = parsed.body
                // The parsed type takes priority, and the caller's messageType is only used when
                // parsing yields none.
                it.type = parsed.type ?: messageType
                // An ejabberd id is only supplied for club MessageModel records, and when present
                // it overrides the parsed id.
                it.originId = ejabberdMessageId ?: parsed.id
                it.fromId = parsed.fromUser
                it.toIds = toIds
                it.json = parsed.extension
                it.fromUserInfo = getUserInfoWithFallback(parsed.fromUser)
                it.toUserInfos = targetUserInfo
                it.clubInfo = clubInfo
                it.timestamp = timestamp
                it.isBanned = banned
                it.deleteAt = deletedAt
            }

        } catch (e: Exception) {
            // Failures are not rethrown. The caller receives an "unknown" model whose body carries
            // the exception's localized message.
            LogUtils.d("MessageConverter", "Parse failed", e)
            MessageTransformModel().also {
                it.type = "unknown"
                it.body = "消息解析失败: ${e.localizedMessage}" // 错误信息存入body
            }
        }
    }

    fun copyExtensionJson(json: MessageExtensionJsonModel?): MessageExtensionJsonModel? {
        if (json == null) return null

        // Rebuilds the media list and the reply model with their own copy calls. This way,
        // toXmppMessage edits capabilities on the copy and not on the object held by
        // messageModel.json.
        return json.copy(
            media = json.media?.map { mediaItem ->
                mediaItem.copy()
            },
            messageReplyModel = json.messageReplyModel?.let { replyModel ->
                replyModel.copy(
                    media = replyModel.media?.copy()
                )
            }
        )
    }

    fun toXmppMessage(messageModel: MessageTransformModel): Message {
        val message = Message()
        message.stanzaId = UUID.randomUUID().toString()// 生成唯一的message id
        message.body = messageModel.body

        val gson = Gson()
        val extensionJsonModel = copyExtensionJson(messageModel.json) ?: MessageExtensionJsonModel()
        // The ai_status capability is added only for a private message whose recipients are
        // exactly the single id ChatSettings.ahUserId. The map "+" keeps any existing capabilities
        // and replaces an earlier ai_status value.
        if (messageModel.type == "private" && messageModel.toIds == listOf(ChatSettings.ahUserId)) {
            extensionJsonModel.capabilities =
                (extensionJsonModel.capabilities ?: emptyMap()) + ("ai_status" to 1)
        }
        message.addExtension(JsonPacketExtension(gson.toJson(extensionJsonModel)))
        val originId =
            messageModel.originId?.takeIf { it.isNotBlank() } ?: createOriginId().toString()
        // A missing or blank originId is replaced, and the new value is written back into
        // messageModel, so the caller's model and the sent stanza share the same origin id.
        messageModel.originId = originId
        message.addExtension(OriginIdElement(originId))
        return message
    }


}
