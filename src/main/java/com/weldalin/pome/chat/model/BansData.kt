/*
 * Holds the ban list that sits under BansResponse's data field.
 */
package com.weldalin.pome.chat.model

import java.io.Serializable

class BansData(
        val bans: List<BanModel>
) : Serializable
