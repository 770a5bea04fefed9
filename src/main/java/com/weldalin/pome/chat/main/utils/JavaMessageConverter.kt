/*
 * Lets Java callers run the suspending MessageConverter.convert either asynchronously, with the
 * callback invoked on the main thread, or by blocking the calling thread.
 */
package com.weldalin.pome.chat.main.utils

import com.weldalin.pome.chat.main.bean.MessageTransformModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object JavaMessageConverter {
    @JvmStatic
    fun convertAsync(message: Any, callback: (MessageTransformModel?) -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            val result = MessageConverter.convert(message)
            withContext(Dispatchers.Main.immediate) {
                callback(result)
            }
        }
    }

    fun convertBlocking(message: Any): MessageTransformModel? {
        return runBlocking { MessageConverter.convert(message) }
    }
}
