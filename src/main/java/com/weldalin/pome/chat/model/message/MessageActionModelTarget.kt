/*
 * Serializable target of a MessageActionModel, naming a type, id, event and payload.
 */
package com.weldalin.pome.chat.model.message

import java.io.Serializable

data class MessageActionModelTarget(
    var type: String? = null,
    var id: String? = null,
    var event: String? = null,
    var payload: MessageActionPayload? = null
) : Serializable
