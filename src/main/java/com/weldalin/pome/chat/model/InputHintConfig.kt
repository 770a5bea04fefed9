/*
 * Input hint strings for chat contexts such as club, group or self; each is nullable, defaults to
 * null, and three map snake_case JSON keys.
 */
package com.weldalin.pome.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InputHintConfig constructor(
    val default: String? = null,
    val club: String? = null,
    @SerializedName("robot_private") val robotPrivate: String? = null,
    @SerializedName("private_profile") val privateProfile: String? = null,
    val self: String? = null,
    @SerializedName("private_prefix") val privatePrefix: String? = null,
    val group: String? = null
): Serializable
