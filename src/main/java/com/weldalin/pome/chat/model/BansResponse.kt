/*
 * Top-level ban list reply: a numeric code plus nested BansData.
 */
package com.weldalin.pome.chat.model

import java.io.Serializable

class BansResponse(
    val code: Int,
    val data: BansData
) : Serializable
