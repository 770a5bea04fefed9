package com.weldalin.pome.chat.model.message

import java.io.Serializable

data class MessageActionPayload(
    var ai: AIStatusPayload? = null,
    var todo: TodoCardUpdatePayload? = null
) : Serializable
