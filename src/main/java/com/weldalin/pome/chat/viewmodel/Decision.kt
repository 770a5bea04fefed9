/*
 * Three outcomes a check can yield: allow, deny with a message, or ignore.
 */
package com.weldalin.pome.chat.viewmodel

sealed class Decision {
    object Allow : Decision()
    data class Denied(val message: String) : Decision()
    object Ignored : Decision()
}
