/*
 * Holds a context and a list of Any; checkTag returns Unit.
 */
package com.weldalin.pome.chat.todo

import android.content.Context

class TodoUserList(val context: Context, val users: List<Any>) {
    fun checkTag(tag: String) = Unit
}
