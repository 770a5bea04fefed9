/*
 * Turns a map of route parameters into a ChatRouteTarget. The message type decides whether the
 * target is an aggregate chat, and the first non-blank value among several user-identifier keys
 * becomes userId.
 */
package app.route

import java.util.Locale

data class ChatRouteTarget(
    val aggregate: Boolean,
    val userId: String?
) {
    companion object {
        fun parse(params: Map<String, String?>): ChatRouteTarget {
            // The camelCase key wins. A blank value counts as missing, so a blank messageType
            // falls back to message_type.
            val messageType = params["messageType"].takeIfNotBlank() ?: params["message_type"].takeIfNotBlank()
            val normalizedType = messageType?.trim()?.lowercase(Locale.ROOT)
            // Keys are tried in this order; for example, with both userCode and peer_id set,
            // userCode is used. If none is set, userId is null.
            val userId = sequenceOf(
                "userId",
                "userCode",
                "user_id",
                "user_code",
                "peerId",
                "peer_id",
                "senderId",
                "sender_id",
                "fromUser",
                "from_user",
                "fromUserId",
                "from_user_id"
            )
                .mapNotNull { params[it].takeIfNotBlank() }
                .firstOrNull()

            // Only "multicast" or "club" sets aggregate, in any case and with surrounding spaces;
            // a missing type gives false.
            return ChatRouteTarget(
                aggregate = normalizedType == "multicast" || normalizedType == "club",
                userId = userId
            )
        }
    }
}

/** 空白视为没有值 */
private fun String?.takeIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }
