/*
 * Serializable bot-run status, nested as MessageActionPayload.ai.
 */
package com.weldalin.pome.chat.model.message

import java.io.Serializable

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor.
 */
data class AIStatusPayload(
    var botUserCode: String? = null,
    var runId: String? = null,
    var sourceMessageIds: List<String>? = null,
    var revision: Long = 0,
    var state: String? = null,
    var expiresAt: String? = null
) : Serializable
