/*
 * Serializable action holding a type, a label and an optional MessageActionModelTarget.
 */
package com.weldalin.pome.chat.model.message

import java.io.Serializable

data class MessageActionModel(
    var type: String? = null,
    var label: String? = null,
    var target: MessageActionModelTarget? = null
) : Serializable
