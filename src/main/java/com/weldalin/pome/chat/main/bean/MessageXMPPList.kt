/*
 * Wraps a nullable mutable list of message models in one container.
 */
package com.weldalin.pome.chat.main.bean

data class MessageXMPPList(
    var messageList: MutableList<MessageTransformModel>? = null
)
